/*
 * Drives DemoRemoteTask against a host started once per class and an executor object, built with
 * 2L and the two metadbs, that is started before each test and closed after it. Each test checks
 * what lands in the local metadb: the call's status row, the row count, the subtask log, the
 * context keys the task writes, and the task's outcome field. The cases covered are success,
 * failure then retry, a missing caller id, rollback without and with a recorded call, retry with
 * no recorded call, and a call that nobody picks up until it times out.
 */
package com.veldevel.ocp.ha.mc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.veldevel.ocp.common.json.JsonUtils;
import com.veldevel.ocp.core.exception.IllegalArgumentException;
import com.veldevel.ocp.core.exception.TimeoutException;
import com.veldevel.ocp.core.i18n.ErrorCodes;
import com.veldevel.ocp.core.metadb.repo.task.SubtaskLogRepository;
import com.veldevel.ocp.core.task.common.Context;
import com.veldevel.ocp.core.task.common.ContextKey;
import com.veldevel.ocp.core.util.BeanUtils;
import com.veldevel.ocp.ha.mc.example.RemoteTaskExample;
import com.veldevel.ocp.ha.mc.example.RemoteTaskExample.DemoRemoteTask;
import com.veldevel.ocp.ha.mc.util.McObOperationTaskUtils;
import com.veldevel.ocp.stub.ExecutorOcpClusterStandIn;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AbstractRemoteTaskTest {
    /**
     * Static because JUnit makes a new instance for each test method; each context gets its own
     * subtask id and so its own log lines.
     */
    private static long nextSubTaskId = 1000;
    /**
     * Replaced before every test and closed after it, so a test that stops it early cannot affect
     * the next one.
     */
    private ExecutorOcpClusterStandIn executor;

    @BeforeAll
    static void startHost() {
        RemoteTaskExample.startHost();
    }

    @BeforeEach
    void startExecutor() {
        executor = new ExecutorOcpClusterStandIn(2L, RemoteTaskExample.LOCAL_METADB, RemoteTaskExample.EXECUTOR_METADB);
        executor.start();
    }

    @AfterEach
    void stopExecutor() {
        // Closes whichever executor was last started; in the timeout test that is the second one,
        // since the first was already closed and then dropped.
        executor.close();
    }

    private static Context newContext() {
        return RemoteTaskExample.remoteSubtaskContext(nextSubTaskId++);
    }

    private static String remoteCallStatus(String remoteCallUuid) {
        // Reads the status text straight from the table rather than through the sender, so the
        // check does not depend on the sender's parsing.
        return RemoteTaskExample.LOCAL_METADB.toJdbcTemplate().queryForObject(
            "SELECT status FROM ocp_cluster_remote_call WHERE remote_call_uuid = ?", String.class, remoteCallUuid);
    }

    private static int remoteCallCount() {
        // Counts the rows of every test so far, so tests compare the count before and after
        // instead of against a fixed number.
        return RemoteTaskExample.LOCAL_METADB.toJdbcTemplate().queryForObject(
            "SELECT COUNT(*) FROM ocp_cluster_remote_call", Integer.class);
    }

    @Test
    void runEndsInSuccessHandlerWithRemoteTaskContextMerged() {
        Context context = newContext();
        DemoRemoteTask task = new DemoRemoteTask();
        // The checks below expect run to return only after the call has finished.
        task.run(context);

        assertEquals("success", task.outcome);
        String remoteCallUuid = McObOperationTaskUtils.getCurrentSubTaskRemoteUuid(context);
        // The context must map this subtask's instance id to the uuid of the call it sent, stored
        // as JSON.
        assertEquals(Map.of(context.get(ContextKey.SUB_TASK_INSTANCE_ID), remoteCallUuid),
            JsonUtils.fromJson(context.get(ContextKey.MC_OPERATION_SUB_TASK_ID_REMOTE_CALL_UUID_MAP), Map.class));
        assertEquals("SUCCESSFUL", remoteCallStatus(remoteCallUuid));
        // The local subtask id stored for the call must equal the subtask's own instance id.
        assertEquals(context.get(ContextKey.SUB_TASK_INSTANCE_ID), context.get(ContextKey.MC_OPERATION_LOCAL_SUB_TASK_ID));
        String remoteTaskUrl = "http://ocp2.example/task/" + context.get(ContextKey.MC_OPERATION_REMOTE_TASK_ID);
        assertEquals(remoteTaskUrl, task.getRemoteTaskUrl(remoteCallUuid));
        // Exactly one log line is expected, although keepSession may see the URL in several
        // rounds.
        assertEquals(List.of("remote task: " + remoteTaskUrl), BeanUtils.getBean(SubtaskLogRepository.class)
            .findBySubtaskId(context.getLong(ContextKey.SUB_TASK_INSTANCE_ID)));
    }

    @Test
    void failedCallEndsInFailureHandlerAndRetryRunsItAgain() {
        Context context = newContext();
        DemoRemoteTask task = new DemoRemoteTask();
        // With failing calls, run must still return normally, with the outcome set to failure.
        executor.setFailingCalls(true);
        task.run(context);
        assertEquals("failure", task.outcome);

        executor.setFailingCalls(false);
        // The status checked below belongs to whatever call the context records for this subtask
        // after the retry.
        task.retry(context);
        assertEquals("success", task.outcome);
        assertEquals("SUCCESSFUL", remoteCallStatus(McObOperationTaskUtils.getCurrentSubTaskRemoteUuid(context)));
    }

    @Test
    void missingCallerIdFailsBeforeAnythingIsSent() {
        Context context = newContext();
        // Stores null in place of the caller id; the task must reject this before any call row is
        // written.
        context.put(ContextKey.MC_OPERATION_REMOTE_CALL_CALLER_ID, null);
        int sent = remoteCallCount();

        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
            () -> new DemoRemoteTask().run(context));
        assertEquals(ErrorCodes.MC_OPERATION_REQUIRE_REMOTE_CALL_CALLER_ID, e.getErrorCode());
        // An unchanged row count shows that nothing was sent.
        assertEquals(sent, remoteCallCount());
    }

    @Test
    void rollbackActsOnlyOnARecordedCall() {
        Context context = newContext();
        DemoRemoteTask task = new DemoRemoteTask();
        int sent = remoteCallCount();
        // With no call recorded, rollback must neither write a row nor reach a handler, so outcome
        // stays null.
        task.rollback(context);
        assertNull(task.outcome);
        assertEquals(sent, remoteCallCount());

        task.run(context);
        // Cleared so that the check below shows the rollback itself set the success outcome.
        task.outcome = null;
        task.rollback(context);
        assertEquals("ROLLED_BACK", remoteCallStatus(McObOperationTaskUtils.getCurrentSubTaskRemoteUuid(context)));
        assertEquals("success", task.outcome);
        // The URL goes into the subtask log once for each wait, the run's and the rollback's.
        assertEquals(2, BeanUtils.getBean(SubtaskLogRepository.class)
            .findBySubtaskId(context.getLong(ContextKey.SUB_TASK_INSTANCE_ID)).size());
    }

    @Test
    void retryWithoutRecordedCallSendsIt() {
        Context context = newContext();
        DemoRemoteTask task = new DemoRemoteTask();
        // With no call recorded yet, retry must act like a first run and end in success.
        task.retry(context);

        assertEquals("success", task.outcome);
        assertEquals("SUCCESSFUL", remoteCallStatus(McObOperationTaskUtils.getCurrentSubTaskRemoteUuid(context)));
    }

    @Test
    void callNobodyPicksUpTimesOutWithoutUrlAndRetryWaitsForIt() {
        // With no executor running, the call stays unpicked and no remote task ever appears.
        executor.close();
        Context context = newContext();
        // Lowers getMaxWaitTimes to 1 for this task only.
        DemoRemoteTask task = new DemoRemoteTask() {
            @Override
            public int getMaxWaitTimes() {
                return 1;
            }
        };
        TimeoutException e = assertThrows(TimeoutException.class, () -> task.run(context));
        String remoteCallUuid = McObOperationTaskUtils.getCurrentSubTaskRemoteUuid(context);
        assertEquals(ErrorCodes.MC_OPERATION_REMOTE_CALL_TIMEOUT, e.getErrorCode());
        // The second argument is null, like getRemoteTaskUrl below, since no remote task ever
        // appeared.
        assertArrayEquals(new Object[] {remoteCallUuid, null}, e.getArgs());
        assertNull(task.getRemoteTaskUrl(remoteCallUuid));

        // Starts a new executor for the rest of this test; the closed one is not reused.
        startExecutor();
        DemoRemoteTask patientTask = new DemoRemoteTask();
        // A task with the default wait retries on the same context; the URL check below uses the
        // uuid recorded before the timeout.
        patientTask.retry(context);
        assertEquals("success", patientTask.outcome);
        assertEquals("http://ocp2.example/task/" + context.get(ContextKey.MC_OPERATION_REMOTE_TASK_ID),
            patientTask.getRemoteTaskUrl(remoteCallUuid));
    }
}
