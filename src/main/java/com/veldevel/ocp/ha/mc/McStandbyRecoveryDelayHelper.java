/*
 * Declares helpers for a standby tenant's replay delay: two validate overloads, plus methods
 * returning a boolean for the primary tenant, a delay in seconds and a
 * ChangeLogRestoreSourceInput.
 */
package com.veldevel.ocp.ha.mc;

import com.veldevel.ocp.core.mc.operation.model.McObTenant;
import com.veldevel.ocp.core.metadb.repo.ob.entity.ObTenantEntity;
import com.veldevel.ocp.obsdk.accessor.standby.model.ChangeLogRestoreSourceInput;
import com.veldevel.ocp.obsdk.accessor.standby.model.LogTransportMode;

public interface McStandbyRecoveryDelayHelper {

    void validate(ObTenantEntity tenantEntity, McObTenant primaryTenant, Long replayDelayTimeSeconds);

    /**
     * Same as the three-argument form but also takes the LogTransportMode to validate against.
     */
    void validate(ObTenantEntity tenantEntity, McObTenant primaryTenant, LogTransportMode logRestoreSourceType,
        Long replayDelayTimeSeconds);

    boolean isPrimaryLogBackupOn(McObTenant primaryTenant);

    Long resolveRecoveryDelaySeconds(ObTenantEntity standbyTenant, Long replayDelayTimeSeconds);

    ChangeLogRestoreSourceInput buildChangeInput(McObTenant primaryTenant, Long replayDelayTimeSeconds);

}
