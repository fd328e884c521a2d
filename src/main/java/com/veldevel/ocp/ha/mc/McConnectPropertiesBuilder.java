/*
 * Declares builders of ConnectProperties. Sys connections come from credentials and server
 * addresses, optionally with a cluster name. Tenant connections are named by cluster and tenant
 * name or id, with or without explicit credentials.
 */
package com.veldevel.ocp.ha.mc;

import com.veldevel.ocp.obsdk.connector.ConnectProperties;
import com.veldevel.ocp.obsdk.connector.ObServerAddr;
import com.veldevel.ocp.obsdk.enums.CompatibilityMode;

import java.util.List;

public interface McConnectPropertiesBuilder {
    ConnectProperties buildSysConnectProperties(String username, String password, List<ObServerAddr> obServerAddrs);

    ConnectProperties buildSysConnectProperties(String username, String password, List<ObServerAddr> obServerAddrs, String clusterName);

    /**
     * The only tenant overload that takes server addresses and a compatibility mode directly
     * instead of looking up a cluster.
     */
    ConnectProperties buildTenantConnectProperties(
        String username, String password, String tenantName, List<ObServerAddr> clusterAddresses,
        CompatibilityMode compatibilityMode, String clusterName);

    ConnectProperties buildTenantConnectProperties(String clusterName, String tenantName);

    ConnectProperties buildTenantConnectProperties(String clusterName, Long tenantId);

    ConnectProperties buildTenantConnectProperties(Long clusterId, Long tenantId);

    ConnectProperties buildTenantConnectProperties(String username, Long clusterId, String usernameStr, String password);

    ConnectProperties buildTenantConnectProperties(Long clusterId, Long tenantId, String usernameStr, String password);
}
