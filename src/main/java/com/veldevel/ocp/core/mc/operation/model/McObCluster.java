package com.veldevel.ocp.core.mc.operation.model;

import lombok.Data;

/**
 * An OB cluster of the group: obClusterId is its id in the group, ocpObClusterId its id in the
 * metadb of the OCP cluster that manages it.
 */
@Data
public class McObCluster {
    private Long obClusterId;
    private Long ocpClusterId;
    private Long ocpObClusterId;
}
