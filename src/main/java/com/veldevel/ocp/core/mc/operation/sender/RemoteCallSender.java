package com.veldevel.ocp.core.mc.operation.sender;

import com.veldevel.ocp.core.mc.operation.enums.RemoteCallStatus;
import com.veldevel.ocp.core.mc.operation.model.OcpClusterRemoteCall;
import com.veldevel.ocp.core.mc.operation.model.RemoteCallTaskRequest;
import com.veldevel.ocp.core.task.common.Context;

import java.util.function.Function;

/**
 * Sends remote calls to one executor OCP cluster and follows them by their uuid.
 */
public interface RemoteCallSender {

    /**
     * Stores the call for the executor and returns its uuid.
     */
    String send(RemoteCallTaskRequest request);

    /**
     * Asks the executor to undo the call and returns without waiting for it.
     */
    void rollback(String remoteCallUuid);

    /**
     * Submits the same call again under its existing uuid rather than storing a new one.
     */
    void retry(String remoteCallUuid);

    RemoteCallStatus getRemoteCallStatus(String remoteCallUuid);

    /**
     * Becomes true once the status is SUCCESSFUL, FAILED or ROLLED_BACK.
     */
    boolean isFinished(String remoteCallUuid);

    /**
     * Polls the call every intervalSeconds, at most maxTimes rounds, until it finishes, or only until
     * its remote task exists when untilRemoteTaskStarted; the remote task URL from remoteTaskUrlGetter
     * is written once into the log of the local subtask.
     */
    void keepSession(String remoteCallUuid, boolean untilRemoteTaskStarted,
        Function<String, String> remoteTaskUrlGetter, int intervalSeconds, int maxTimes);

    OcpClusterRemoteCall getRemoteCall(String remoteCallUuid);

    /**
     * The context stored when the call was sent, read back from the leader's metadb.
     */
    Context getRemoteCallContext(String remoteCallUuid);

    /**
     * The context of the task that runs the call on the executor; null while there is none.
     */
    Context getRemoteCallTaskContext(String remoteCallUuid);
}
