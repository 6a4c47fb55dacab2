// Stand-in for the core: its job runner, bound as "InvocationFactory". Not the core itself.
package com.hp.asi.core.standin;

import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.Progress;
import com.hp.asi.core.api.config.CfgJobStep;
import com.hp.asi.core.api.invocation.AlreadyCompletedException;
import com.hp.asi.core.api.invocation.AnotherJobInProgressException;
import com.hp.asi.core.api.invocation.CancellingException;
import com.hp.asi.core.api.invocation.InvocationFactory;
import com.hp.asi.core.api.invocation.NoSuchJobException;
import com.hp.asi.core.api.invocation.NotNextStepException;
import com.hp.asi.core.api.invocation.RunningException;
import com.hp.asi.core.standin.CoreState.StoredJob;

import java.util.Date;

/**
 * Runs jobs one at a time, each on a thread of its own: the steps in order, each automatic step
 * taking the configured delay, and each user step waiting until invokeJobStep names it. Nothing is
 * done to any host or array; the steps only report what they would do.
 */
final class JobRunner implements InvocationFactory {

    private final CoreState state;

    JobRunner(CoreState state) {
        this.state = state;
    }

    @Override
    public void invokeJob(String sessionId, String jobId) throws NotAuthenticatedException, CancellingException,
            AlreadyCompletedException, NoSuchJobException, RunningException, AnotherJobInProgressException {
        synchronized (state) {
            state.user(sessionId);
            StoredJob job = job(jobId);
            if (job.isRunning()) {
                throw new RunningException("Job " + job.job.getName() + " is running");
            }
            requireNotEnded(job);
            StoredJob running = state.runningJob();
            if (running != null) {
                throw new AnotherJobInProgressException("Job " + running.job.getName() + " is running");
            }
            job.cancelRequested = false;
            job.stopRequested = false;
            job.startedStepId = null;
            job.job.setStatus(Progress.IN_PROGRESS);
            job.job.setStartTime(new Date());
            job.job.setEndTime(null);
            Thread runner = new Thread(() -> run(job), "stand-in job " + job.job.getName());
            runner.setDaemon(true);
            runner.start();
        }
    }

    @Override
    public void invokeJobStep(String sessionId, String jobStepId) throws NotAuthenticatedException,
            NoSuchJobException, AlreadyCompletedException, CancellingException, NotNextStepException {
        synchronized (state) {
            state.user(sessionId);
            for (StoredJob job : state.jobs.values()) {
                for (CfgJobStep step : job.steps) {
                    if (step.getId().equals(jobStepId)) {
                        requireNotEnded(job);
                        if (step.getStatus() != Progress.WAITING) {
                            throw new NotNextStepException("Job " + job.job.getName() + " is not waiting at step "
                                    + step.getName());
                        }
                        job.startedStepId = jobStepId;
                        // The step leaves WAITING at once, so a caller polling right after this
                        // call does not see the step it has just started as still waiting.
                        step.setStatus(Progress.IN_PROGRESS);
                        job.job.setStatus(Progress.IN_PROGRESS);
                        state.notifyAll();
                        return;
                    }
                }
            }
            throw new NoSuchJobException("No job has a step with id " + jobStepId);
        }
    }

    @Override
    public void cancelJob(String sessionId, String jobId) throws NotAuthenticatedException, CancellingException,
            AlreadyCompletedException, NoSuchJobException {
        synchronized (state) {
            state.user(sessionId);
            StoredJob job = job(jobId);
            requireNotEnded(job);
            job.cancelRequested = true;
            job.job.setStatus(job.isRunning() ? Progress.CANCELLING : Progress.CANCELLED);
            state.notifyAll();
        }
    }

    @Override
    public void stopJob(String sessionId, String jobId) throws NotAuthenticatedException, CancellingException,
            AlreadyCompletedException, NoSuchJobException {
        synchronized (state) {
            state.user(sessionId);
            StoredJob job = job(jobId);
            requireNotEnded(job);
            job.stopRequested = true;
            if (!job.isRunning()) {
                job.job.setStatus(Progress.FAILED);
            }
            state.notifyAll();
        }
    }

    private StoredJob job(String jobId) throws NoSuchJobException {
        StoredJob job = state.jobs.get(jobId);
        if (job == null) {
            throw new NoSuchJobException("No job with id " + jobId);
        }
        return job;
    }

    private static void requireNotEnded(StoredJob job) throws AlreadyCompletedException, CancellingException {
        if (job.isFinished()) {
            throw new AlreadyCompletedException("Job " + job.job.getName() + " has ended " + job.job.getStatus());
        }
        if (job.job.getStatus() == Progress.CANCELLING) {
            throw new CancellingException("Job " + job.job.getName() + " is being cancelled");
        }
    }

    /**
     * Runs the steps in order. A cancel ends the current step at once and the job CANCELLED; a
     * stop lets the current step finish and leaves the job FAILED.
     */
    private void run(StoredJob job) {
        synchronized (state) {
            try {
                for (CfgJobStep step : job.steps) {
                    if (job.cancelRequested || job.stopRequested) {
                        break;
                    }
                    if (needsUser(step)) {
                        step.setStatus(Progress.WAITING);
                        step.setMessage("Waiting for the user to start " + step.getName());
                        job.job.setStatus(Progress.WAITING);
                        while (!step.getId().equals(job.startedStepId) && !job.cancelRequested && !job.stopRequested) {
                            state.wait();
                        }
                        if (job.cancelRequested || job.stopRequested) {
                            end(step, job.cancelRequested ? Progress.CANCELLED : Progress.FAILED,
                                    "Not started: the job was " + (job.cancelRequested ? "cancelled" : "stopped"));
                            break;
                        }
                    }
                    step.setStatus(Progress.IN_PROGRESS);
                    step.setStartTime(new Date());
                    step.setMessage("Started " + step.getName());
                    if (!job.cancelRequested) {
                        job.job.setStatus(Progress.IN_PROGRESS);
                    }
                    long until = System.currentTimeMillis() + state.stepDelayMillis;
                    for (long left = state.stepDelayMillis; left > 0 && !job.cancelRequested;
                            left = until - System.currentTimeMillis()) {
                        state.wait(left);
                    }
                    if (job.cancelRequested) {
                        end(step, Progress.CANCELLED, step.getMessage() + "\nCancelled " + step.getName());
                        break;
                    }
                    end(step, Progress.COMPLETED, step.getMessage() + "\n" + work(job, step) + "\nCompleted "
                            + step.getName());
                }
                job.job.setStatus(job.cancelRequested ? Progress.CANCELLED
                        : job.stopRequested ? Progress.FAILED : Progress.COMPLETED);
            } catch (InterruptedException e) {
                job.job.setStatus(Progress.FAILED);
            }
            job.job.setEndTime(new Date());
        }
    }

    private static void end(CfgJobStep step, Progress status, String message) {
        step.setStatus(status);
        step.setMessage(message);
        step.setEndTime(new Date());
    }

    /** Steps named "[User] ...", the copy made on user request, and user exits that ask for it. */
    private boolean needsUser(CfgJobStep step) {
        if (step.isUserExit()) {
            return state.userExits.get(step.getUserExitId()).isUserIntervention();
        }
        return step.getName().startsWith("[User]") || step.getName().equals("Create Point-in-Time Copy on User Request");
    }

    private String work(StoredJob job, CfgJobStep step) {
        if (step.isUserExit()) {
            return "Ran " + state.userExits.get(step.getUserExitId()).getCommand() + " on host "
                    + state.userExits.get(step.getUserExitId()).getHostId();
        }
        CoreState.StoredConfiguration configuration = state.configurations.get(job.job.getConfigurationId());
        return step.getName() + " for configuration " + configuration.name + " of job " + job.job.getName();
    }
}
