/*
 * Declares five overloads that create an ObAccessor, from a user with a JDBC URL template or
 * cluster id, or from cluster or tenant identifiers with optional credentials.
 */
package com.veldevel.ocp.ha.mc;

import com.veldevel.ocp.obsdk.accessor.ObAccessor;

public interface McObTenantAccessorFactory {
    ObAccessor createObAccessor(String username, String jdbcUrlTemplate);

    ObAccessor createObAccessor(String username, Long obClusterId);

    ObAccessor createObAccessor(Long obClusterId, Long primaryTenantId);

    ObAccessor createObAccessor(String obTenantName, Long obTenantId, String username, String password);

    ObAccessor createObAccessor(Long obClusterId, Long obTenantId, String username, String password);
}
