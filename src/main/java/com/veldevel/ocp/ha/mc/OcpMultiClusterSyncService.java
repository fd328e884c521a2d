/*
 * Syncs OB clusters, tenants and proxy clusters for one given OCP cluster, each through its own
 * call.
 */
package com.veldevel.ocp.ha.mc;

import com.veldevel.ocp.core.mc.management.model.OcpCluster;

public interface OcpMultiClusterSyncService {
    void syncMcObCluster(OcpCluster cluster);

    void syncMcObTenant(OcpCluster cluster);

    void syncMcObProxyCluster(OcpCluster cluster);
}
