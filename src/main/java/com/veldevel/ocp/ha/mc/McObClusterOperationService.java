/*
 * Declares cluster-level operations across primary and standby clusters: membership queries,
 * listing and filtering of McObCluster objects, upgrades, and switchover, failover and standby
 * disconnection. Each pre-check returns an ObClusterPreCheckResult, while upgradeCluster,
 * switchover, failover and disconnectStandbyCluster return a TaskInstance.
 */
package com.veldevel.ocp.ha.mc;

import com.veldevel.ocp.core.mc.operation.model.McObCluster;
import com.veldevel.ocp.core.metadb.repo.ob.entity.ObClusterEntity;
import com.veldevel.ocp.core.task.engine.model.TaskInstance;
import com.veldevel.ocp.obops.common.model.ObClusterPreCheckResult;
import com.veldevel.ocp.obops.common.model.UpgradePath;
import com.veldevel.ocp.obops.common.param.DisconnectStandbyClusterParam;
import com.veldevel.ocp.obops.common.param.UpgradeObClusterBinaryParam;
import com.veldevel.ocp.obops.common.param.UpgradeObClusterParam;

import java.util.List;

public interface McObClusterOperationService {
    boolean isMultiCluster(Long clusterId);

    boolean isPrimaryInOtherCluster(Long primaryClusterId);

    ObClusterPreCheckResult switchoverPreCheck(Long standbyClusterId);

    UpgradePath getUpgradePath(Long obClusterId, UpgradeObClusterParam upgradeParam);

    /**
     * The two upgradeCluster overloads differ only in the parameter type, so a null second
     * argument needs a cast to choose one.
     */
    TaskInstance upgradeCluster(Long obClusterId, UpgradeObClusterParam upgradeObClusterParam);

    TaskInstance upgradeCluster(Long obClusterId, UpgradeObClusterBinaryParam upgradeObClusterParam);

    /**
     * Overloaded by cluster name and by cluster id.
     */
    boolean inMultiClusters(String clusterName);

    boolean inMultiClusters(Long obClusterId);

    List<McObCluster> getLocalMcObClusters(Long standbyClusterId);

    List<McObCluster> getRemoteMcObClusters(Long standbyClusterId);

    McObCluster getPrimaryMcObCluster(Long primaryClusterId);

    List<McObCluster> getStandbyMcObClusters(Long primaryClusterId);

    /**
     * Both filters take a list of McObCluster and return a list of the same type.
     */
    List<McObCluster> filterLocalMcObClusters(List<McObCluster> mcObClusters);

    List<McObCluster> filterRemoteMcObClusters(List<McObCluster> mcObClusters);

    List<McObCluster> getAllPrimaryStandbyMcObClustersWithId(Long mcObClusterId);

    ObClusterEntity getObCluster(McObCluster mcObCluster);

    ObClusterPreCheckResult failoverPreCheck(Long clusterId);

    TaskInstance switchover(Long clusterId);

    TaskInstance failover(Long clusterId);

    ObClusterPreCheckResult disconnectStandbyClusterPreCheck(Long standbyClusterId, DisconnectStandbyClusterParam param);

    TaskInstance disconnectStandbyCluster(Long standbyClusterId, DisconnectStandbyClusterParam param);
}
