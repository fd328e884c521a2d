/*
 * Builds operation managers bound to the metadb of one OCP cluster. It finds the cluster through
 * the OcpClusterManager bean, turns the cluster's connect properties into a fresh JdbcTemplate,
 * and wraps that template in a new manager on every call.
 */
package com.veldevel.ocp.core.mc.operation;

import com.veldevel.ocp.core.mc.OcpClusterManager;
import com.veldevel.ocp.core.mc.management.model.OcpCluster;
import com.veldevel.ocp.core.util.BeanUtils;

/**
 * Hands out the operation managers that read the metadb of an OCP cluster of the group.
 */
public class OcpMultiClusterOperationManagers {

    public static McObClusterOperationManager getLeaderMcObClusterOperationManager() {
        // Requires BeanUtils to already hold the Spring context and exactly one leader row to
        // exist.
        OcpCluster leader = BeanUtils.getBean(OcpClusterManager.class).getLeaderOcpCluster();
        return new McObClusterOperationManager(leader.getConnectProperties().toJdbcTemplate());
    }

    public static ObClusterOperationManager getObClusterOperationManager(OcpCluster ocpCluster) {
        // Uses the cluster as given, without a lookup.
        return new ObClusterOperationManager(ocpCluster.getConnectProperties().toJdbcTemplate());
    }

    public static ObTenantOperationManager getObTenantOperationManager(Long ocpClusterId) {
        // Throws when no cluster has this id.
        OcpCluster ocpCluster = BeanUtils.getBean(OcpClusterManager.class).getOcpCluster(ocpClusterId);
        return new ObTenantOperationManager(ocpCluster.getConnectProperties().toJdbcTemplate());
    }
}
