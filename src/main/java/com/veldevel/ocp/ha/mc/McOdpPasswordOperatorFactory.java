/*
 * Declares a factory for an OdpPasswordOperator bound to one proxy cluster id and one
 * ObproxyServerEntity.
 */
package com.veldevel.ocp.ha.mc;

import com.veldevel.ocp.core.metadb.repo.obproxy.entity.ObproxyServerEntity;
import com.veldevel.ocp.obproxyops.OdpPasswordOperator;

public interface McOdpPasswordOperatorFactory {
    OdpPasswordOperator createOperator(Long proxyClusterId, ObproxyServerEntity serverEntity);
}
