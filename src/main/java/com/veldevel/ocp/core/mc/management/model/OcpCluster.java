package com.veldevel.ocp.core.mc.management.model;

import com.veldevel.ocp.core.mc.connection.OcpMetadbConnectProperties;

import lombok.Data;

/**
 * One OCP cluster of the group: its address is the base URL of its web service.
 */
@Data
public class OcpCluster {
    private Long id;
    private String address;
    private OcpMetadbConnectProperties connectProperties;
}
