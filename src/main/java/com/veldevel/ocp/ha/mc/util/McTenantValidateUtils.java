/*
 * Checks that each listed tenant currently has a required status, reading every tenant through the
 * operation manager of the OCP cluster that holds it. A null or empty list passes without any
 * lookup. The first tenant whose status differs stops the loop with OB_TENANT_STATUS_NOT_NORMAL
 * naming that tenant.
 */
package com.veldevel.ocp.ha.mc.util;

import com.veldevel.ocp.core.constant.ob.tenant.TenantStatus;
import com.veldevel.ocp.core.i18n.ErrorCodes;
import com.veldevel.ocp.core.mc.operation.ObTenantOperationManager;
import com.veldevel.ocp.core.mc.operation.OcpMultiClusterOperationManagers;
import com.veldevel.ocp.core.mc.operation.model.McTenantKey;
import com.veldevel.ocp.core.metadb.repo.ob.entity.ObTenantEntity;
import com.veldevel.ocp.core.util.ExceptionUtils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class McTenantValidateUtils {

    public static void validateTenantStatusEquals(List<McTenantKey> tenants, TenantStatus status) {
        if (CollectionUtils.isEmpty(tenants)) {
            return;
        }
        for (McTenantKey tenant : tenants) {
            ObTenantOperationManager obTenantOperationManager =
                    OcpMultiClusterOperationManagers.getObTenantOperationManager(tenant.getOcpClusterId());
            ObTenantEntity obTenant = obTenantOperationManager.getObTenant(tenant.getTenantId());
            // Because the comparison starts from the expected status, a tenant whose status is
            // null fails the check instead of throwing NullPointerException.
            ExceptionUtils.require(status.equals(obTenant.getStatus()),
                    ErrorCodes.OB_TENANT_STATUS_NOT_NORMAL, obTenant.getName());
        }
    }
}
