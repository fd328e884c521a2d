package com.veldevel.ocp.core.mc.operation.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A tenant by the OCP cluster that manages it and its id there.
 */
@Data
@AllArgsConstructor
public class McTenantKey {
    private Long ocpClusterId;
    private Long tenantId;
}
