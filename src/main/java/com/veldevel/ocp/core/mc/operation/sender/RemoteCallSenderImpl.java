/*
 * Keeps each remote call as a row of ocp_cluster_remote_call in the leader's metadb, found by a
 * random uuid. Send inserts the row as SUBMITTED; rollback and retry only rewrite its status, and
 * every read fetches and parses the row again. keepSession polls through a URL getter that the
 * caller supplies, and logs the URL once into the local subtask log. The remote task's own context
 * comes from task_instance in the executor's metadb.
 */
package com.veldevel.ocp.core.mc.operation.sender;

import com.veldevel.ocp.common.json.JsonUtils;
import com.veldevel.ocp.core.mc.connection.OcpMetadbConnectProperties;
import com.veldevel.ocp.core.mc.operation.enums.RemoteCallStatus;
import com.veldevel.ocp.core.mc.operation.model.OcpClusterRemoteCall;
import com.veldevel.ocp.core.mc.operation.model.RemoteCallTaskRequest;
import com.veldevel.ocp.core.metadb.repo.task.SubtaskLogRepository;
import com.veldevel.ocp.core.task.common.Context;
import com.veldevel.ocp.core.task.common.ContextKey;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import lombok.extern.slf4j.Slf4j;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stores remote calls in the leader's metadb and reads the remote tasks from the executor's.
 */
@Slf4j
public class RemoteCallSenderImpl implements RemoteCallSender {
    private final JdbcTemplate leaderMetadb;
    /**
     * Used only by getRemoteCallTaskContext.
     */
    private final JdbcTemplate executorMetadb;
    private final SubtaskLogRepository subtaskLogRepository;

    public RemoteCallSenderImpl(OcpMetadbConnectProperties leaderProperties,
        OcpMetadbConnectProperties executorProperties, SubtaskLogRepository subtaskLogRepository) {
        this.leaderMetadb = leaderProperties.toJdbcTemplate();
        this.executorMetadb = executorProperties.toJdbcTemplate();
        this.subtaskLogRepository = subtaskLogRepository;
    }

    @Override
    public String send(RemoteCallTaskRequest request) {
        // Every other method finds the call only by this uuid, so the caller must keep it.
        String uuid = UUID.randomUUID().toString();
        // The context is stored as Jackson JSON, which getRemoteCall parses back into a Context.
        leaderMetadb.update("INSERT INTO ocp_cluster_remote_call (remote_call_uuid, executor_id, task_name, status, "
                + "context) VALUES (?, ?, ?, ?, ?)", uuid, request.getExecutorId(), request.getTaskName(),
            RemoteCallStatus.SUBMITTED.name(), JsonUtils.toJsonString(request.getRemoteCallContext()));
        log.info("remote call {} sent to ocp cluster {}", uuid, request.getExecutorId());
        return uuid;
    }

    @Override
    public void rollback(String remoteCallUuid) {
        // Only the status changes; an unknown uuid updates no row and passes silently.
        updateStatus(remoteCallUuid, RemoteCallStatus.ROLLBACK_SUBMITTED);
    }

    @Override
    public void retry(String remoteCallUuid) {
        updateStatus(remoteCallUuid, RemoteCallStatus.SUBMITTED);
    }

    private void updateStatus(String remoteCallUuid, RemoteCallStatus status) {
        // Unconditional: the current status is not checked and the updated row count is ignored.
        leaderMetadb.update("UPDATE ocp_cluster_remote_call SET status = ? WHERE remote_call_uuid = ?",
            status.name(), remoteCallUuid);
    }

    @Override
    public RemoteCallStatus getRemoteCallStatus(String remoteCallUuid) {
        return getRemoteCall(remoteCallUuid).getStatus();
    }

    @Override
    public boolean isFinished(String remoteCallUuid) {
        // SUBMITTED, RUNNING and ROLLBACK_SUBMITTED count as unfinished.
        return getRemoteCallStatus(remoteCallUuid).isFinished();
    }

    @Override
    public void keepSession(String remoteCallUuid, boolean untilRemoteTaskStarted,
        Function<String, String> remoteTaskUrlGetter, int intervalSeconds, int maxTimes) {
        Long localSubTaskId = getRemoteCallContext(remoteCallUuid).getLong(ContextKey.MC_OPERATION_LOCAL_SUB_TASK_ID);
        // Limits the URL to one log line per keepSession call, however many rounds see it.
        boolean urlLogged = false;
        // A maxTimes of 0 or less returns at once; running out of rounds also returns without
        // error, so the caller must check the status itself.
        for (int i = 0; i < maxTimes; i++) {
            String remoteTaskUrl = remoteTaskUrlGetter.apply(remoteCallUuid);
            if (remoteTaskUrl != null && !urlLogged) {
                subtaskLogRepository.append(localSubTaskId, "remote task: " + remoteTaskUrl);
                urlLogged = true;
            }
            // Trace with untilRemoteTaskStarted true: no URL in round 1 and a URL in round 2 give
            // one sleep, one log line and a return, whatever the status.
            if (untilRemoteTaskStarted ? remoteTaskUrl != null : isFinished(remoteCallUuid)) {
                return;
            }
            try {
                // Also sleeps after the last round; maxTimes 3 with intervalSeconds 5 sleeps at
                // most 15 seconds.
                TimeUnit.SECONDS.sleep(intervalSeconds);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller and stops polling without an error.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    @Override
    public OcpClusterRemoteCall getRemoteCall(String remoteCallUuid) {
        return leaderMetadb.queryForObject("SELECT executor_id, status, context FROM ocp_cluster_remote_call "
            + "WHERE remote_call_uuid = ?", (rs, rowNum) -> {
                OcpClusterRemoteCall call = new OcpClusterRemoteCall();
                call.setExecutorId(rs.getLong("executor_id"));
                // The stored status must be an exact constant name, or valueOf throws.
                call.setStatus(RemoteCallStatus.valueOf(rs.getString("status")));
                call.setContext(JsonUtils.fromJson(rs.getString("context"), Context.class));
                return call;
            }, remoteCallUuid);
    }

    @Override
    public Context getRemoteCallContext(String remoteCallUuid) {
        return getRemoteCall(remoteCallUuid).getContext();
    }

    @Override
    public Context getRemoteCallTaskContext(String remoteCallUuid) {
        // Null until the call's stored context holds a remote task id.
        Long remoteTaskId = getRemoteCallContext(remoteCallUuid).getLong(ContextKey.MC_OPERATION_REMOTE_TASK_ID);
        if (remoteTaskId == null) {
            return null;
        }
        // Reads the executor's metadb; once the id is known, its row must exist, or queryForObject
        // throws.
        String json = executorMetadb.queryForObject("SELECT context FROM task_instance WHERE id = ?", String.class,
            remoteTaskId);
        return JsonUtils.fromJson(json, Context.class);
    }
}
