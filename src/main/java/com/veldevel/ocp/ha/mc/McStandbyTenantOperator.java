/*
 * Declares standby-tenant operations, plus a static getOperator that picks the implementation for
 * a log transport mode by bean name. Callers can therefore choose behavior per mode without
 * holding a reference to either bean.
 */
package com.veldevel.ocp.ha.mc;

import com.veldevel.ocp.core.exception.IllegalArgumentException;
import com.veldevel.ocp.core.i18n.ErrorCodes;
import com.veldevel.ocp.core.task.engine.model.TaskInstance;
import com.veldevel.ocp.core.util.BeanUtils;
import com.veldevel.ocp.obops.tenant.param.CreateStandbyTenantParam;
import com.veldevel.ocp.obops.tenant.param.ModifyTenantLogRestoreSourceParam;
import com.veldevel.ocp.obops.tenant.param.SwitchoverObTenantParam;
import com.veldevel.ocp.obsdk.accessor.standby.model.LogTransportMode;

public interface McStandbyTenantOperator {

    TaskInstance createStandbyTenant(Long obtenantId, Long standbyClusterId, CreateStandbyTenantParam param);

    TaskInstance switchoverObTenant(Long taskId, SwitchoverObTenantParam param);

    TaskInstance modifyRestoreSource(Long standbyTenantId, ModifyTenantLogRestoreSourceParam param);

    /**
     * NETWORK and LOG_BACKUP map to fixed bean names looked up on every call. Any other mode
     * throws IllegalArgumentException with COMMON_ILLEGAL_ARGUMENT, and a null mode throws
     * NullPointerException from the switch itself.
     */
    static McStandbyTenantOperator getOperator(LogTransportMode logTransportMode) {
        switch (logTransportMode) {
            case NETWORK:
                return BeanUtils.getBean("mcNetworkStandbyTenantOperator");
            case LOG_BACKUP:
                return BeanUtils.getBean("mcLogBackupStandbyTenantOperator");
            default:
                throw new IllegalArgumentException(ErrorCodes.COMMON_ILLEGAL_ARGUMENT, logTransportMode);
        }
    }
}
