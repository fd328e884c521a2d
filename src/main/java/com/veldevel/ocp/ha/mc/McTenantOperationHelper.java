/*
 * Declares tenant operations used across clusters: log completeness and resource pool lookups,
 * standby sync delay, building a switchover context, finding subtree tenants, batch updates of
 * service name and status, and a license option check on a standalone cluster.
 */
package com.veldevel.ocp.ha.mc;

import com.veldevel.ocp.core.constant.ob.cluster.ObLicenseOption;
import com.veldevel.ocp.core.constant.ob.tenant.ServiceNameStatus;
import com.veldevel.ocp.core.constant.ob.tenant.TenantStatus;
import com.veldevel.ocp.core.mc.operation.model.McObTenant;
import com.veldevel.ocp.core.mc.operation.model.McTenantKey;
import com.veldevel.ocp.core.metadb.repo.ob.entity.ObClusterEntity;
import com.veldevel.ocp.core.task.common.Context;
import com.veldevel.ocp.obops.tenant.model.ResourcePool;
import com.veldevel.ocp.obops.tenant.param.SwitchoverObTenantParam;
import com.veldevel.ocp.obsdk.accessor.standby.model.LogTransportMode;
import com.veldevel.ocp.obsdk.operator.TenantOperator;

import java.util.List;
import java.util.Optional;

public interface McTenantOperationHelper {
    Boolean isTenantLogComplete(McObTenant obTenant);

    List<ResourcePool> listResourcePoolList(McObTenant obTenant);

    /**
     * Takes two separate TenantOperator instances. The result is an Optional, so callers must
     * handle the empty case rather than expect a number.
     */
    Optional<Long> getStandbyTenantSyncDelayTime(String clusterName, String obTenantName,
        TenantOperator opsTenantOperator, TenantOperator accessorTenantOperator);

    Context buildSwitchoverContext(
        Long clusterId, SwitchoverObTenantParam param, LogTransportMode logTransportMode);

    /**
     * This overload also receives a tenant list, while the one-argument form below takes only the
     * starting tenant.
     */
    List<McObTenant> findSubtreeTenants(McObTenant obTenant,
        List<McObTenant> tenants);

    List<McObTenant> findSubtreeTenants(McObTenant obTenant);

    /**
     * Both batch updates act on a list of McTenantKey values and set one shared value, passed as a
     * single parameter, for the whole list.
     */
    void batchUpdateTenantServiceName(List<McTenantKey> keys, String serviceName,
        ServiceNameStatus serviceNameStatus);

    void batchUpdateTenantStatus(List<McTenantKey> keys,
        TenantStatus tenantStatus);

    void validateStandaloneClusterRequiredOption(
        ObClusterEntity standaloneCluster,
        ObLicenseOption requiredOption);
}
