package com.veldevel.ocp.core.constant.ob.tenant;

/**
 * A tenant's status as the metadb keeps it.
 */
public enum TenantStatus {
    /**
     * Constant names must match the status strings in ob_tenant, because rows are mapped onto this
     * enum by name.
     */
    CREATING,
    NORMAL,
    MODIFYING,
    LOCKED,
    DELETING,
    FAILED,
}
