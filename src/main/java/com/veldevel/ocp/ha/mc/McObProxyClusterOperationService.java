/*
 * Declares OBProxy cluster operations. changeProxyroPassword, batchAddObLink and addObLinks return
 * a TaskInstance, while batchDeleteObLinks returns nothing, so its callers get no task handle.
 */
package com.veldevel.ocp.ha.mc;

import com.veldevel.ocp.core.task.engine.model.TaskInstance;
import com.veldevel.ocp.obproxyops.param.AddObLinkParam;
import com.veldevel.ocp.obproxyops.param.ChangeProxyroPasswordParam;
import com.veldevel.ocp.obproxyops.param.DeleteObLinkParam;
import com.veldevel.ocp.obproxyops.param.ObLinkParam;

import java.util.List;

public interface McObProxyClusterOperationService {

    TaskInstance changeProxyroPassword(Long obproxyClusterId, ChangeProxyroPasswordParam param);

    TaskInstance batchAddObLink(AddObLinkParam addObLinkParam);

    TaskInstance addObLinks(Long obclusterId, List<ObLinkParam> obLinkParams);

    void batchDeleteObLinks(DeleteObLinkParam deleteObLinkParam);
}
