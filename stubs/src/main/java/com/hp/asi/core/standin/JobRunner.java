// Stand-in for the core: its job runner, bound as "InvocationFactory". Not the core itself.
package com.hp.asi.core.standin;

import com.hp.asi.core.api.invocation.InvocationFactory;

/**
 * Runs the jobs of the stand-in core.
 */
final class JobRunner implements InvocationFactory {

    private final CoreState state;

    JobRunner(CoreState state) {
        this.state = state;
    }

    @Override
    public void invokeJob(String sessionId, String jobId) {
        throw new UnsupportedOperationException("Jobs are not run yet");
    }

    @Override
    public void invokeJobStep(String sessionId, String jobStepId) {
        throw new UnsupportedOperationException("Jobs are not run yet");
    }

    @Override
    public void cancelJob(String sessionId, String jobId) {
        throw new UnsupportedOperationException("Jobs are not run yet");
    }

    @Override
    public void stopJob(String sessionId, String jobId) {
        throw new UnsupportedOperationException("Jobs are not run yet");
    }
}
