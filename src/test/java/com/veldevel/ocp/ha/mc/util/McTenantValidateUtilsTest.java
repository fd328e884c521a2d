/*
 * Checks that McTenantValidateUtils.validateTenantStatusEquals accepts tenants from different OCP
 * clusters when all have the given status. It expects an IllegalArgumentException with
 * OB_TENANT_STATUS_NOT_NORMAL when one tenant differs, and the error's arguments carry that
 * tenant's name.
 */
package com.veldevel.ocp.ha.mc.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.veldevel.ocp.core.constant.ob.tenant.TenantStatus;
import com.veldevel.ocp.core.exception.IllegalArgumentException;
import com.veldevel.ocp.core.i18n.ErrorCodes;
import com.veldevel.ocp.core.mc.operation.model.McTenantKey;
import com.veldevel.ocp.ha.mc.example.RemoteTaskExample;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class McTenantValidateUtilsTest {

    @BeforeAll
    static void registerTenants() {
        RemoteTaskExample.startHost();
        // Tenant id 1 exists in both metadbs with different names, so a match depends on looking
        // in the right OCP cluster.
        RemoteTaskExample.LOCAL_METADB.toJdbcTemplate().update(
            "INSERT INTO ob_tenant (id, name, status) VALUES (1, 't1', 'NORMAL')");
        // Cluster 2 holds t2, which is NORMAL, and t3 with id 2, which is LOCKED.
        RemoteTaskExample.EXECUTOR_METADB.toJdbcTemplate().update(
            "INSERT INTO ob_tenant (id, name, status) VALUES (1, 't2', 'NORMAL'), (2, 't3', 'LOCKED')");
    }

    @Test
    void tenantsAcrossOcpClustersMustShareTheStatus() {
        McTenantValidateUtils.validateTenantStatusEquals(
            List.of(new McTenantKey(1L, 1L), new McTenantKey(2L, 1L)), TenantStatus.NORMAL);

        // The second key points at t3, the only LOCKED tenant, so the check fails on it.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
            () -> McTenantValidateUtils.validateTenantStatusEquals(
                List.of(new McTenantKey(1L, 1L), new McTenantKey(2L, 2L)), TenantStatus.NORMAL));
        assertEquals(ErrorCodes.OB_TENANT_STATUS_NOT_NORMAL, e.getErrorCode());
        assertArrayEquals(new Object[] {"t3"}, e.getArgs());
    }
}
