/*
 * Resolves OB cluster entities and remote-call identifiers from a task Context for multi-cluster
 * operations. Cluster lookups first ask the leader multi-cluster manager for every primary and
 * standby cluster that shares the context's cluster name. The entry whose obClusterId matches is
 * then turned by transfer into the entity held by the OCP cluster that owns it. The two public
 * nullSafeObCluster variants differ only in where the id comes from: a plain context value or a
 * parallel value parsed as a Long. Every lookup reads CLUSTER_NAME from the context, so that key
 * must be set beforehand.
 */
package com.veldevel.ocp.ha.mc.util;

import com.veldevel.ocp.common.json.JsonUtils;
import com.veldevel.ocp.common.util.StringUtils;
import com.veldevel.ocp.core.exception.NotFoundException;
import com.veldevel.ocp.core.i18n.ErrorCodes;
import com.veldevel.ocp.core.mc.OcpClusterManager;
import com.veldevel.ocp.core.mc.management.model.OcpCluster;
import com.veldevel.ocp.core.mc.operation.McObClusterOperationManager;
import com.veldevel.ocp.core.mc.operation.ObClusterOperationManager;
import com.veldevel.ocp.core.mc.operation.OcpMultiClusterOperationManagers;
import com.veldevel.ocp.core.mc.operation.model.McObCluster;
import com.veldevel.ocp.core.metadb.repo.ob.entity.ObClusterEntity;
import com.veldevel.ocp.core.task.common.Context;
import com.veldevel.ocp.core.task.common.ContextKey;
import com.veldevel.ocp.core.util.BeanUtils;
import com.veldevel.ocp.core.util.ContextUtils;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public class McObOperationTaskUtils {

    /**
     * Reads a JSON object from the context that maps local sub-task ids to remote-call UUIDs, and
     * returns the entry for the current sub-task id, or null when there is no map or no entry.
     */
    public static String getCurrentSubTaskRemoteUuid(Context context) {
        String localSubTaskIdStr = context.get(ContextKey.SUB_TASK_INSTANCE_ID);
        String uuIdMapJson = context.get(ContextKey.MC_OPERATION_SUB_TASK_ID_REMOTE_CALL_UUID_MAP);
        if (StringUtils.isEmpty(uuIdMapJson)) {
            // 如果是不带 MC_OPERATION_SUB_TASK_ID_REMOTE_CALL_UUID_MAP 运行
            return null;
        } else {
            // Keys are compared as strings, so the sub-task id must match the JSON key text
            // exactly.
            Map<String, String> localSubTaskIdUuidMap = JsonUtils.fromJson(uuIdMapJson, Map.class);
            return localSubTaskIdUuidMap.get(localSubTaskIdStr);
        }
    }

    /**
     * Shared lookup behind both public variants: lists the clusters with this name, picks the one
     * with this id, and converts it to the remote side's entity.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private static ObClusterEntity nullSafeObCluster(String clusterName,
        Long obClusterId) {
        List<McObCluster> allMcObClustersByName =
            getAllPrimaryStandbyMcObClustersWithName(clusterName);
        // Comparison uses equals, so a null obClusterId matches nothing and ends in
        // NotFoundException; with duplicate ids, findAny may return any of them.
        Optional<McObCluster> clusterMatch =
            allMcObClustersByName.stream().filter(cluster -> cluster.getObClusterId().equals(obClusterId)).findAny();
        // No cluster with this id under the name: the error carries both the name and the id.
        if (!clusterMatch.isPresent()) {
            throw new NotFoundException(ErrorCodes.OB_CLUSTER_NAME_ID_NOT_FOUND, clusterName, obClusterId);
        } else {
            // A match that the remote side has no entity for maps to an empty Optional, so get()
            // throws NoSuchElementException.
            return clusterMatch.map(McObOperationTaskUtils::transfer).get();
        }
    }

    /**
     * Always queries the leader manager, not a local one, so the result is whatever cluster list
     * the leader holds for this name.
     */
    public static List<McObCluster> getAllPrimaryStandbyMcObClustersWithName(String obClusterName) {
        McObClusterOperationManager obClusterOperationManager =
            OcpMultiClusterOperationManagers.getLeaderMcObClusterOperationManager();
        return obClusterOperationManager.getOcpObClustersByName(obClusterName);
    }

    public static ObClusterEntity nullSafeObClusterFromParallel(Context context, ContextKey contextKey) {
        // Parallel values are strings; for example "12" becomes 12L, while a non-numeric or
        // missing value makes Long.valueOf throw NumberFormatException.
        Long obClusterId = Long.valueOf(context.getParallelValue(contextKey.getValue()));
        String clusterName = ContextUtils.getContextValue(context, ContextKey.CLUSTER_NAME);
        return nullSafeObCluster(clusterName, obClusterId);
    }

    @SuppressWarnings("SpellCheckingInspection")
    public static ObClusterEntity nullSafeObCluster(Context context, ContextKey contextKey) {
        // Here the id is read directly as a Long stored under the given key.
        Long obClusterId = context.getLong(contextKey);
        String clusterName = ContextUtils.getContextValue(context, ContextKey.CLUSTER_NAME);
        return nullSafeObCluster(clusterName, obClusterId);
    }

    /**
     * Reads CLUSTER_NAME with a plain get instead of ContextUtils and returns every matching
     * cluster, unfiltered by id.
     */
    public static List<McObCluster> getMcObClusters(Context context) {
        String clusterName = context.get(ContextKey.CLUSTER_NAME);
        return getAllPrimaryStandbyMcObClustersWithName(clusterName);
    }

    /**
     * Two hops: the OCP cluster id locates the owning OCP cluster, and that cluster's own manager
     * is then asked for the entity by its local cluster id.
     */
    public static ObClusterEntity transfer(McObCluster mcObCluster) {
        OcpClusterManager ocpClusterManager = BeanUtils.getBean(OcpClusterManager.class);
        OcpCluster ocpCluster = ocpClusterManager.getOcpCluster(mcObCluster.getOcpClusterId());
        ObClusterOperationManager remoteObClusterOperationManager =
            OcpMultiClusterOperationManagers.getObClusterOperationManager(ocpCluster);
        // Returns null rather than throwing when the owning side has no entity for that id.
        return remoteObClusterOperationManager.getObClusterEntity(mcObCluster.getOcpObClusterId()).orElse(null);
    }
}
