// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.invocation;

import com.hp.asi.core.api.common.NotAuthenticatedException;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The core's job runner, bound as "InvocationFactory" in its RMI registry.
 */
public interface InvocationFactory extends Remote {
    void invokeJob(String sessionId, String jobId) throws NotAuthenticatedException, RemoteException, CancellingException, AlreadyCompletedException, NoSuchJobException, RunningException, AnotherJobInProgressException;

    void invokeJobStep(String sessionId, String jobStepId) throws NotAuthenticatedException, RemoteException, NoSuchJobException, AlreadyCompletedException, RunningException, CancellingException, NotNextStepException, AnotherJobInProgressException;

    void cancelJob(String sessionId, String jobId) throws NotAuthenticatedException, RemoteException, CancellingException, AlreadyCompletedException, NoSuchJobException, RunningException;

    void stopJob(String sessionId, String jobId) throws NotAuthenticatedException, RemoteException, CancellingException, AlreadyCompletedException, NoSuchJobException;
}
