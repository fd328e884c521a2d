/*
 * Declares the multi-cluster lifecycle: registering, leaving and deleting clusters, failover and
 * switchover, locking and unlocking OB clusters and tenants, and starting demo tasks remotely.
 */
package com.veldevel.ocp.ha.mc;

import com.veldevel.ocp.core.common.OcpClusterView;
import com.veldevel.ocp.core.mc.operation.model.McObCluster;
import com.veldevel.ocp.core.mc.operation.model.McObTenant;
import com.veldevel.ocp.core.task.engine.model.TaskInstance;
import com.veldevel.ocp.ha.mc.constants.DemoTaskType;
import com.veldevel.ocp.ha.mc.model.CurrentOcpClusterView;
import com.veldevel.ocp.ha.mc.model.OcpOperationPreCheckResult;
import com.veldevel.ocp.ha.mc.model.RegisterOcpClusterParam;

import java.util.List;

public interface OcpMultiClusterService {
    void register(RegisterOcpClusterParam param);

    void leave();

    CurrentOcpClusterView getCurrentOcpCluster();

    List<OcpClusterView> listAllOcpClusters();

    void lockObClusters(List<McObCluster> clusters);

    void unlockObClusters(List<McObCluster> clusters);

    void lockObTenants(List<McObTenant> tenants);

    void unlockObTenants(List<McObTenant> tenants);

    /**
     * Failover, switchover and the remote demo task return a TaskInstance for the started task
     * instead of void.
     */
    TaskInstance failover();

    TaskInstance switchover();

    void delete(Long id);

    /**
     * Each pre-check pairs with leave, failover, switchover or delete. deletePreCheck takes a
     * primitive long, so a null Long id fails when it is unboxed at the call.
     */
    OcpOperationPreCheckResult leavePreCheck();

    OcpOperationPreCheckResult failoverPreCheck();

    OcpOperationPreCheckResult switchoverPreCheck();

    OcpOperationPreCheckResult deletePreCheck(long id);

    TaskInstance startRemoteDemoTask(Long id, DemoTaskType taskType);
}
