/*
 * An ob_tenant row: id, name, and the status as a TenantStatus constant.
 */
package com.veldevel.ocp.core.metadb.repo.ob.entity;

import com.veldevel.ocp.core.constant.ob.tenant.TenantStatus;

import lombok.Data;

@Data
public class ObTenantEntity {
    private Long id;
    private String name;
    private TenantStatus status;
}
