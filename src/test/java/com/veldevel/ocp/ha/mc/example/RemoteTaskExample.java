/*
 * Runs a remote subtask end to end over two in-memory H2 metadbs. startHost builds the Spring
 * context on cluster 1's metadb and records clusters 1 and 2 there. remoteSubtaskContext supplies
 * the ids the remote call needs. DemoRemoteTask turns that context into a request for cluster 2
 * and records whether the call succeeded. ExecutorOcpClusterStandIn plays cluster 2 and moves the
 * call through its states. The static metadb fields are shared with the other test classes, which
 * call startHost in their own setup.
 */
package com.veldevel.ocp.ha.mc.example;

import com.veldevel.ocp.core.mc.OcpClusterManager;
import com.veldevel.ocp.core.mc.connection.OcpMetadbConnectProperties;
import com.veldevel.ocp.core.mc.operation.model.RemoteCallTaskRequest;
import com.veldevel.ocp.core.metadb.repo.task.SubtaskLogRepository;
import com.veldevel.ocp.core.task.common.Context;
import com.veldevel.ocp.core.task.common.ContextKey;
import com.veldevel.ocp.core.util.BeanUtils;
import com.veldevel.ocp.ha.mc.AbstractRemoteTask;
import com.veldevel.ocp.ha.mc.util.McObOperationTaskUtils;
import com.veldevel.ocp.stub.ExecutorOcpClusterStandIn;

import javax.sql.DataSource;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * Does the host program's part: OCP cluster 1 (leader and caller) runs a remote subtask on OCP
 * cluster 2, whose server is the stand-in; each cluster's metadb is an H2 database in memory.
 */
public class RemoteTaskExample {
    /**
     * Built once when the class loads, so every user in the JVM sees the same two databases.
     */
    public static final OcpMetadbConnectProperties LOCAL_METADB = metadb("ocp1");
    public static final OcpMetadbConnectProperties EXECUTOR_METADB = metadb("ocp2");

    public static OcpMetadbConnectProperties metadb(String name) {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
        // so later JdbcTemplates reach the same data. MODE=MySQL makes H2 accept MySQL syntax.
        OcpMetadbConnectProperties properties =
            new OcpMetadbConnectProperties("jdbc:h2:mem:" + name + ";MODE=MySQL;DB_CLOSE_DELAY=-1", "sa", "");
        // Every metadb gets the same schema.sql, so both clusters have identical tables.
        new ResourceDatabasePopulator(new ClassPathResource("schema.sql"))
            .execute(properties.toJdbcTemplate().getDataSource());
        return properties;
    }

    /**
     * Starts the Spring context over the local metadb and registers the two OCP clusters in it.
     */
    public static AnnotationConfigApplicationContext startHost() {
        AnnotationConfigApplicationContext spring = new AnnotationConfigApplicationContext();
        // The context's DataSource is the local metadb, so the registered repositories and manager
        // read cluster 1's tables.
        spring.registerBean(DataSource.class, () -> LOCAL_METADB.toJdbcTemplate().getDataSource());
        spring.register(BeanUtils.class, OcpClusterManager.class, SubtaskLogRepository.class);
        spring.refresh();
        JdbcTemplate localMetadb = LOCAL_METADB.toJdbcTemplate();
        // Clearing the table first means each call leaves exactly the two rows below, even when
        // several tests call startHost.
        localMetadb.update("DELETE FROM ocp_cluster");
        // Each row holds an id, an address, the metadb connection and a leader flag. Cluster 1 is
        // the leader on the local metadb, and cluster 2 uses the executor's metadb.
        for (Object[] cluster : new Object[][] {{1L, "http://ocp1.example", LOCAL_METADB, true},
            {2L, "http://ocp2.example", EXECUTOR_METADB, false}}) {
            OcpMetadbConnectProperties properties = (OcpMetadbConnectProperties) cluster[2];
            localMetadb.update("INSERT INTO ocp_cluster (id, address, metadb_url, metadb_username, metadb_password, "
                    + "is_leader) VALUES (?, ?, ?, ?, ?, ?)", cluster[0], cluster[1], properties.getUrl(),
                properties.getUsername(), properties.getPassword(), cluster[3]);
        }
        return spring;
    }

    /**
     * A subtask context as the task engine of cluster 1 hands it to a remote subtask.
     */
    public static Context remoteSubtaskContext(long subTaskInstanceId) {
        Context context = new Context();
        // Context values are strings, so the numeric ids are stored in text form.
        context.put(ContextKey.SUB_TASK_INSTANCE_ID, Long.toString(subTaskInstanceId));
        // Leader and caller are both cluster 1 and the executor is cluster 2, matching the rows
        // written by startHost.
        context.put(ContextKey.MC_OPERATION_REMOTE_CALL_LEADER_ID, "1");
        context.put(ContextKey.MC_OPERATION_REMOTE_CALL_CALLER_ID, "1");
        context.put(ContextKey.MC_OPERATION_REMOTE_CALL_EXECUTOR_ID, "2");
        context.put(ContextKey.CLUSTER_NAME, "demo_cluster");
        return context;
    }

    /**
     * Asks cluster 2 to run the "demo" task with the cluster name of the local context.
     */
    public static class DemoRemoteTask extends AbstractRemoteTask {
        public String outcome;

        @Override
        public RemoteCallTaskRequest buildRemoteCallRequest(Context c) {
            RemoteCallTaskRequest request = new RemoteCallTaskRequest();
            // The executor id comes from the local context: "2" for the context built above.
            request.setExecutorId(c.getLong(ContextKey.MC_OPERATION_REMOTE_CALL_EXECUTOR_ID));
            request.setTaskName("demo");
            Context remoteCallContext = new Context();
            // Only the cluster name is copied into the remote context; the subtask and caller ids
            // stay local.
            remoteCallContext.put(ContextKey.CLUSTER_NAME, c.get(ContextKey.CLUSTER_NAME));
            request.setRemoteCallContext(remoteCallContext);
            return request;
        }

        @Override
        public boolean isSuccessful(String remoteCallUuid, Context controlContext, Context taskContext) {
            // Any status other than failed counts as success here, including a status that has not
            // yet ended.
            return !remoteCallSender.getRemoteCallStatus(remoteCallUuid).isFailed();
        }

        @Override
        public void executeAfterSuccess(String remoteCallUuid, Context controlContext, Context taskContext) {
            outcome = "success";
        }

        @Override
        public void executeAfterFailure(String remoteCallUuid, Context controlContext, Context taskContext) {
            outcome = "failure";
        }

        @Override
        public int getHeartBeatIntervalSeconds() {
            return 1;
        }

        @Override
        public int getMaxWaitTimes() {
            return 10;
        }
    }

    public static void main(String[] args) {
        try (AnnotationConfigApplicationContext host = startHost();
             ExecutorOcpClusterStandIn executor = new ExecutorOcpClusterStandIn(2L, LOCAL_METADB, EXECUTOR_METADB)) {
            executor.start();
            Context context = remoteSubtaskContext(101L);
            DemoRemoteTask task = new DemoRemoteTask();
            task.run(context);
            // The uuid is looked up from the map in the context, keyed by this subtask's id, 101.
            String remoteCallUuid = McObOperationTaskUtils.getCurrentSubTaskRemoteUuid(context);
            System.out.println("outcome: " + task.outcome);
            System.out.println("local context: " + context.getStringMap());
            System.out.println("remote task URL: " + task.getRemoteTaskUrl(remoteCallUuid));
            // The log is read with the same subtask id, 101, that was put in the context.
            System.out.println("subtask log: " + host.getBean(SubtaskLogRepository.class).findBySubtaskId(101L));
        }
    }
}
