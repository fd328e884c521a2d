/*
 * Reads the multi-cluster info, pages through cluster config entries filtered by a type string,
 * and updates one config value by id.
 */
package com.veldevel.ocp.ha.mc;

import com.veldevel.ocp.core.mc.management.model.OcpClusterConfig;
import com.veldevel.ocp.core.mc.management.model.OcpMultiClusterInfo;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface OcpMultiClusterInfoService {
    OcpMultiClusterInfo getInfo();

    Page<OcpClusterConfig> listConfig(Pageable pageable, String type);

    void updateConfig(Long id, String value);
}
