package com.veldevel.ocp.stub;

import com.veldevel.ocp.common.json.JsonUtils;
import com.veldevel.ocp.core.mc.connection.OcpMetadbConnectProperties;
import com.veldevel.ocp.core.mc.operation.enums.RemoteCallStatus;
import com.veldevel.ocp.core.task.common.Context;
import com.veldevel.ocp.core.task.common.ContextKey;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

/**
 * Stand-in for the executor OCP cluster, another OCP server that in a real group runs the task of
 * each remote call addressed to it. This one polls the leader's metadb for those calls: it starts a
 * task for a submitted call in its own metadb and writes the task id into the call's context; in its
 * next round the task ends, with the call's context as its own, and so does the call. A rollback
 * rolls both back. It fails calls only while a test has set failingCalls.
 */
@Slf4j
public class ExecutorOcpClusterStandIn implements AutoCloseable {
    private final Long ocpClusterId;
    private final JdbcTemplate leaderMetadb;
    private final JdbcTemplate ownMetadb;
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    @Setter
    private volatile boolean failingCalls;

    public ExecutorOcpClusterStandIn(Long ocpClusterId, OcpMetadbConnectProperties leaderMetadb,
        OcpMetadbConnectProperties ownMetadb) {
        this.ocpClusterId = ocpClusterId;
        this.leaderMetadb = leaderMetadb.toJdbcTemplate();
        this.ownMetadb = ownMetadb.toJdbcTemplate();
    }

    public void start() {
        scheduler.scheduleWithFixedDelay(this::actOnCalls, 0, 100, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() {
        scheduler.shutdownNow();
    }

    private void actOnCalls() {
        try {
            for (Map<String, Object> call : leaderMetadb.queryForList("SELECT remote_call_uuid, task_name, status, "
                    + "context FROM ocp_cluster_remote_call WHERE executor_id = ? AND status IN (?, ?, ?)",
                ocpClusterId, RemoteCallStatus.SUBMITTED.name(), RemoteCallStatus.RUNNING.name(),
                RemoteCallStatus.ROLLBACK_SUBMITTED.name())) {
                act((String) call.get("remote_call_uuid"), (String) call.get("task_name"),
                    RemoteCallStatus.valueOf((String) call.get("status")),
                    JsonUtils.fromJson((String) call.get("context"), Context.class));
            }
        } catch (RuntimeException e) {
            log.warn("executor ocp cluster {} failed to act on its remote calls", ocpClusterId, e);
        }
    }

    private void act(String uuid, String taskName, RemoteCallStatus status, Context context) {
        RemoteCallStatus next;
        if (status == RemoteCallStatus.SUBMITTED) {
            next = RemoteCallStatus.RUNNING;
            if (context.get(ContextKey.MC_OPERATION_REMOTE_TASK_ID) == null) {
                context.put(ContextKey.MC_OPERATION_REMOTE_TASK_ID, startTask(taskName).toString());
            }
        } else if (status == RemoteCallStatus.RUNNING) {
            next = failingCalls ? RemoteCallStatus.FAILED : RemoteCallStatus.SUCCESSFUL;
        } else {
            next = RemoteCallStatus.ROLLED_BACK;
        }
        String json = JsonUtils.toJsonString(context);
        ownMetadb.update("UPDATE task_instance SET status = ?, context = ? WHERE id = ?", next.name(), json,
            context.getLong(ContextKey.MC_OPERATION_REMOTE_TASK_ID));
        leaderMetadb.update("UPDATE ocp_cluster_remote_call SET status = ?, context = ? WHERE remote_call_uuid = ?",
            next.name(), json, uuid);
        log.info("remote call {}: {} -> {}", uuid, status, next);
    }

    private Long startTask(String taskName) {
        KeyHolder keyHolder = new GeneratedKeyHolder();
        ownMetadb.update(connection -> {
            PreparedStatement statement = connection.prepareStatement(
                "INSERT INTO task_instance (name, status) VALUES (?, ?)", Statement.RETURN_GENERATED_KEYS);
            statement.setString(1, taskName);
            statement.setString(2, RemoteCallStatus.RUNNING.name());
            return statement;
        }, keyHolder);
        return keyHolder.getKey().longValue();
    }
}
