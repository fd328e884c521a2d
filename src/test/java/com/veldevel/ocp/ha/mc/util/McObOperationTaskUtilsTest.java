/*
 * Checks how McObOperationTaskUtils resolves context values across the OCP clusters of a group. It
 * covers reading the current subtask's remote call uuid from a JSON map in the context, and
 * finding an OB cluster by group-wide id through the mc_ob_cluster mapping. It also covers listing
 * a cluster name's members in order and picking the id for a parallel branch by its index. The
 * setup registers cluster c1 in both OCP clusters so that lookups must reach the right metadb.
 */
package com.veldevel.ocp.ha.mc.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.veldevel.ocp.core.exception.NotFoundException;
import com.veldevel.ocp.core.i18n.ErrorCodes;
import com.veldevel.ocp.core.mc.operation.model.McObCluster;
import com.veldevel.ocp.core.task.common.Context;
import com.veldevel.ocp.core.task.common.ContextKey;
import com.veldevel.ocp.ha.mc.example.RemoteTaskExample;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class McObOperationTaskUtilsTest {
    // Any key can hold the OB cluster id that is looked up.
    private static final ContextKey OB_CLUSTER_ID_KEY = ContextKey.MC_OPERATION_REMOTE_TASK_ID;

    @BeforeAll
    static void registerObClusters() {
        // startHost provides the Spring context and the two ocp_cluster rows that the lookups rely
        // on.
        RemoteTaskExample.startHost();
        // Group-wide id 100 maps to OCP cluster 1 with local id 11, and id 200 maps to OCP cluster
        // 2 with local id 21.
        RemoteTaskExample.LOCAL_METADB.toJdbcTemplate().update("INSERT INTO mc_ob_cluster "
            + "(name, ob_cluster_id, ocp_cluster_id, ocp_ob_cluster_id) VALUES ('c1', 100, 1, 11), ('c1', 200, 2, 21)");
        RemoteTaskExample.LOCAL_METADB.toJdbcTemplate().update("INSERT INTO ob_cluster (id, name) VALUES (11, 'c1')");
        // Row 21 exists only in the executor's metadb, so finding it shows the lookup went to
        // cluster 2.
        RemoteTaskExample.EXECUTOR_METADB.toJdbcTemplate().update("INSERT INTO ob_cluster (id, name) VALUES (21, 'c1')");
    }

    private static Context clusterContext() {
        Context context = new Context();
        context.put(ContextKey.CLUSTER_NAME, "c1");
        return context;
    }

    @Test
    void currentSubTaskRemoteUuidIsReadFromTheMap() {
        Context context = new Context();
        context.put(ContextKey.SUB_TASK_INSTANCE_ID, "7");
        // With no uuid map in the context yet, the result is null rather than an error.
        assertNull(McObOperationTaskUtils.getCurrentSubTaskRemoteUuid(context));

        // The map is keyed by subtask id in text form, so subtask "7" picks "uuid-7" and skips
        // entry "6".
        context.put(ContextKey.MC_OPERATION_SUB_TASK_ID_REMOTE_CALL_UUID_MAP, "{\"6\":\"other\",\"7\":\"uuid-7\"}");
        assertEquals("uuid-7", McObOperationTaskUtils.getCurrentSubTaskRemoteUuid(context));
    }

    @Test
    void obClusterIsFoundInTheOcpClusterThatManagesIt() {
        Context context = clusterContext();
        context.put(OB_CLUSTER_ID_KEY, "200");
        // Id 200 leads to OCP cluster 2 and its local id 21.
        assertEquals(21L, McObOperationTaskUtils.nullSafeObCluster(context, OB_CLUSTER_ID_KEY).getId());

        List<McObCluster> clusters = McObOperationTaskUtils.getMcObClusters(context);
        assertEquals(List.of(1L, 2L), clusters.stream().map(McObCluster::getOcpClusterId).toList());
        // The first entry belongs to cluster 1, so transfer resolves it to local id 11.
        assertEquals(11L, McObOperationTaskUtils.transfer(clusters.get(0)).getId());
    }

    @Test
    void unknownObClusterIdIsNotFound() {
        Context context = clusterContext();
        context.put(OB_CLUSTER_ID_KEY, "300");
        NotFoundException e = assertThrows(NotFoundException.class,
            () -> McObOperationTaskUtils.nullSafeObCluster(context, OB_CLUSTER_ID_KEY));
        assertEquals(ErrorCodes.OB_CLUSTER_NAME_ID_NOT_FOUND, e.getErrorCode());

        // The list for the key holds one id per parallel branch, and setParallelIdx picks which
        // one is read.
        context.setListMap(Map.of(OB_CLUSTER_ID_KEY.getValue(), List.of("100", "300")));
        context.setParallelIdx(0);
        // Index 0 reads "100", which maps to local id 11. Index 1 reads "300", which is not
        // registered.
        assertEquals(11L, McObOperationTaskUtils.nullSafeObClusterFromParallel(context, OB_CLUSTER_ID_KEY).getId());
        context.setParallelIdx(1);
        assertThrows(NotFoundException.class,
            () -> McObOperationTaskUtils.nullSafeObClusterFromParallel(context, OB_CLUSTER_ID_KEY));
    }
}
