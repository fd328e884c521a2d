/*
 * Runs a subtask by handing its work to another cluster as a remote call and waiting for that call
 * to end. run asks the subclass for a request, tags it with the local subtask id, sends it and
 * stores the local-subtask-id-to-call-uuid pair in the context. rollback and retry look that uuid
 * up again. Every path ends in checkProgress, which waits on the call, picks the success or
 * failure hook and merges the remote task context into the local one. init builds the sender
 * lazily from cluster ids in the context, so it must precede any sender use.
 */
package com.veldevel.ocp.ha.mc;

import com.veldevel.ocp.common.json.JsonUtils;
import com.veldevel.ocp.core.exception.TimeoutException;
import com.veldevel.ocp.core.i18n.ErrorCodes;
import com.veldevel.ocp.core.mc.OcpClusterManager;
import com.veldevel.ocp.core.mc.connection.OcpMetadbConnectProperties;
import com.veldevel.ocp.core.mc.operation.enums.RemoteCallStatus;
import com.veldevel.ocp.core.mc.operation.model.OcpClusterRemoteCall;
import com.veldevel.ocp.core.mc.operation.model.RemoteCallTaskRequest;
import com.veldevel.ocp.core.mc.operation.sender.RemoteCallSender;
import com.veldevel.ocp.core.mc.operation.sender.RemoteCallSenderImpl;
import com.veldevel.ocp.core.metadb.repo.task.SubtaskLogRepository;
import com.veldevel.ocp.core.task.common.Context;
import com.veldevel.ocp.core.task.common.ContextKey;
import com.veldevel.ocp.core.task.runtime.Subtask;
import com.veldevel.ocp.core.util.BeanUtils;
import com.veldevel.ocp.core.util.ExceptionUtils;
import com.veldevel.ocp.ha.mc.util.McObOperationTaskUtils;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

@Slf4j
public abstract class AbstractRemoteTask implements Subtask {

    /**
     * Null until init builds it from the context. run, rollback and retry each call init before
     * touching it, but run calls buildRemoteCallRequest earlier still, so on a fresh instance that
     * hook cannot rely on this field.
     */
    protected RemoteCallSender remoteCallSender = null;

    /**
     * Resolves cluster ids to metadb connect properties in init and to the executor address in
     * getRemoteTaskUrl.
     */
    private OcpClusterManager ocpClusterManager
        = BeanUtils.getBean(OcpClusterManager.class);

    /**
     * Only handed on to the sender that init creates.
     */
    private SubtaskLogRepository subtaskLogRepository = BeanUtils.getBean(SubtaskLogRepository.class);

    @Override
    public Context run(Context c) {
        RemoteCallTaskRequest request = buildRemoteCallRequest(c);
        init(c);
        // The subtask instance id must be present and numeric, or Long.valueOf throws
        // NumberFormatException before anything is sent.
        final Long localSubTaskId = Long.valueOf(c.get(ContextKey.SUB_TASK_INSTANCE_ID));

        // Whether or not the request brought its own remote context, it ends up carrying the local
        // subtask id as a string; an existing context keeps its other entries.
        if (ObjectUtils.isEmpty(request.getRemoteCallContext())) {
            Context remoteCallContext = new Context();
            remoteCallContext.put(ContextKey.MC_OPERATION_LOCAL_SUB_TASK_ID, localSubTaskId.toString());
            request.setRemoteCallContext(remoteCallContext);
        } else {
            request.getRemoteCallContext().put(ContextKey.MC_OPERATION_LOCAL_SUB_TASK_ID, localSubTaskId.toString());
        }

        // The returned uuid is the only handle on the remote call; rollback, retry and the
        // progress checks all go through it.
        String remoteCallUuid = remoteCallSender.send(request);


        // The map lives in the context as a JSON string, so several subtasks sharing one context
        // each keep an entry. For example, a stored entry for subtask 5 plus subtask 7's new call
        // leaves entries for both.
        if (StringUtils.isEmpty(c.get(ContextKey.MC_OPERATION_SUB_TASK_ID_REMOTE_CALL_UUID_MAP))) {
            Map<Long, String> localSubTaskIdUuidMap = new HashMap<>();
            localSubTaskIdUuidMap.put(localSubTaskId, remoteCallUuid);
            c.put(ContextKey.MC_OPERATION_SUB_TASK_ID_REMOTE_CALL_UUID_MAP,
                JsonUtils.toJsonString(localSubTaskIdUuidMap));
            log.debug("localSubTaskIdUuidMap={}, {}", localSubTaskIdUuidMap, JsonUtils.toJsonString(localSubTaskIdUuidMap));
        } else {
            final Map<Long, String> localSubTaskIdUuidMap =
                JsonUtils.fromJson(c.get(ContextKey.MC_OPERATION_SUB_TASK_ID_REMOTE_CALL_UUID_MAP), Map.class);
            localSubTaskIdUuidMap.put(localSubTaskId, remoteCallUuid);
            c.put(ContextKey.MC_OPERATION_SUB_TASK_ID_REMOTE_CALL_UUID_MAP,
                JsonUtils.toJsonString(localSubTaskIdUuidMap));
            log.debug("localSubTaskIdUuidMap={}, {}", localSubTaskIdUuidMap, JsonUtils.toJsonString(localSubTaskIdUuidMap));
        }
        // Blocks until the call ends or the wait budget runs out; a timeout surfaces as an
        // exception from run.
        checkProgress(remoteCallUuid, c);
        return c;
    }

    @Override
    public Context rollback(Context c) {
        init(c);
        String remoteCallUuid = McObOperationTaskUtils.getCurrentSubTaskRemoteUuid(c);
        // With no uuid recorded for this subtask there is no remote call to undo, so the context
        // comes back unchanged.
        if (StringUtils.isEmpty(remoteCallUuid)) {
            return c;
        }
        remoteCallSender.rollback(remoteCallUuid);
        // Waits on the rollback exactly as on a normal run, so the success or failure hook also
        // runs for it.
        checkProgress(remoteCallUuid, c);
        return c;
    }

    @Override
    public void cancel() {

    }
    @Override
    public Context retry(Context c) {
        init(c);
        String remoteCallUuid = McObOperationTaskUtils.getCurrentSubTaskRemoteUuid(c);
        // With no recorded uuid, retry falls back to a full run that sends a new request.
        if (StringUtils.isEmpty(remoteCallUuid)) {
            return run(c);
        }
        RemoteCallStatus remoteCallStatus = remoteCallSender.getRemoteCallStatus(remoteCallUuid);
        // Only a failed call is resent; a call in any other status is just waited on again.
        if (remoteCallStatus.isFailed()) {
            remoteCallSender.retry(remoteCallUuid);
        }
        checkProgress(remoteCallUuid, c);
        return c;
    }

    /**
     * Passes keepSession the heartbeat interval and the maximum check count. With the defaults
     * that is 30 seconds times 1000 checks, 30000 seconds or about 8 hours 20 minutes.
     */
    private void checkProgress(String remoteCallUuid, Context localContext) {
        remoteCallSender.keepSession(remoteCallUuid, false, uuid -> getRemoteTaskUrl(uuid),
            getHeartBeatIntervalSeconds(), getMaxWaitTimes());
        // A call still unfinished after keepSession returns becomes a TimeoutException carrying
        // the uuid and the remote task URL, which may be null.
        if (!remoteCallSender.isFinished(remoteCallUuid)) {
            log.error("remote call task is not yet finished after {} check times", getMaxWaitTimes());
            throw new TimeoutException(
                ErrorCodes.MC_OPERATION_REMOTE_CALL_TIMEOUT, remoteCallUuid, getRemoteTaskUrl(remoteCallUuid));
        }

        log.info("remote call task is finished!");

        // Both contexts are read only once the call has finished. They go to isSuccessful and then
        // to exactly one of the two hooks.
        Context controlContext = remoteCallSender.getRemoteCallContext(remoteCallUuid);
        Context taskContext = remoteCallSender.getRemoteCallTaskContext(remoteCallUuid);

        log.info("controlContext={},taskContext={}", controlContext, taskContext);
        if (isSuccessful(remoteCallUuid, controlContext, taskContext)) {
            executeAfterSuccess(remoteCallUuid, controlContext, taskContext);
        } else {
            executeAfterFailure(remoteCallUuid, controlContext, taskContext);
        }

        // Reached only if the chosen hook returns normally; a hook that throws leaves the local
        // context without the remote task values.
        localContext.mergeWithOverrideLocalStrategy(taskContext);
    }

    /**
     * Builds the sender once per instance. Leader, caller and executor ids must all be non-empty
     * in the context, or ExceptionUtils.require fails with the matching error code. The lock is
     * the class object, so init calls on all instances run one at a time.
     */
    private void init(Context context) {
        synchronized (AbstractRemoteTask.class) {
            if (remoteCallSender == null) {
                String leaderIdStr = context.get(ContextKey.MC_OPERATION_REMOTE_CALL_LEADER_ID);
                ExceptionUtils.require(StringUtils.isNotEmpty(leaderIdStr),
                    ErrorCodes.MC_OPERATION_REQUIRE_REMOTE_CALL_LEADER_ID);
                String callerIdStr =  context.get(ContextKey.MC_OPERATION_REMOTE_CALL_CALLER_ID);
                ExceptionUtils.require(StringUtils.isNotEmpty(callerIdStr),
                    ErrorCodes.MC_OPERATION_REQUIRE_REMOTE_CALL_CALLER_ID);
                String executorIdStr = context.get(ContextKey.MC_OPERATION_REMOTE_CALL_EXECUTOR_ID);
                ExceptionUtils.require(StringUtils.isNotEmpty(executorIdStr),
                    ErrorCodes.MC_OPERATION_REQUIRE_REMOTE_CALL_EXECUTOR_ID);

                // The leader and executor cluster ids become the metadb connect properties the
                // sender is built from.
                OcpMetadbConnectProperties leaderProperties =
                    ocpClusterManager.getOcpCluster(Long.valueOf(leaderIdStr)).getConnectProperties();
                OcpMetadbConnectProperties executorProperties =
                    ocpClusterManager.getOcpCluster(Long.valueOf(executorIdStr)).getConnectProperties();

                remoteCallSender = new RemoteCallSenderImpl(leaderProperties, executorProperties, subtaskLogRepository);
                log.info("init remoteCallSender successfully!");
            }
        }

    }

    /**
     * Joins the executor cluster address, "/task/" and the remote task id from the call's control
     * context; for example, address A and id 42 give A/task/42. Returns null while the control
     * context holds no task id.
     */
    public String getRemoteTaskUrl(String remoteCallUuid) {
        OcpClusterRemoteCall remoteCall = remoteCallSender.getRemoteCall(remoteCallUuid);
        Context controlContext = remoteCall.getContext();
        String remoteTaskIdStr = controlContext.get(ContextKey.MC_OPERATION_REMOTE_TASK_ID);

        String remoteTaskUrl = null;
        if (!StringUtils.isEmpty(remoteTaskIdStr)) {
            remoteTaskUrl = ocpClusterManager
                .getOcpCluster(remoteCall.getExecutorId())
                .getAddress()
                .concat("/task/")
                .concat(remoteTaskIdStr);
        }
        return remoteTaskUrl;
    }

    /**
     * Overridable count of checks checkProgress allows before it times out.
     */
    public int getMaxWaitTimes() {
        return 1000;
    }

    /**
     * Overridable spacing of those checks, in seconds.
     */
    public int getHeartBeatIntervalSeconds() {
        return 30;
    }

    /**
     * Builds the request to send; run calls it before init.
     */
    public abstract RemoteCallTaskRequest buildRemoteCallRequest(Context c);

    /**
     * Decides from the finished call's contexts which of the two hooks runs.
     */
    public abstract boolean isSuccessful(String remoteCallUuid, Context controlContext, Context taskContext);

    public abstract void executeAfterSuccess(String remoteCallUuid,  Context controlContext, Context taskContext);

    /**
     * Runs instead of executeAfterSuccess; anything it throws propagates out of run, rollback or
     * retry.
     */
    public abstract void executeAfterFailure(String remoteCallUuid, Context controlContext, Context taskContext);
}
