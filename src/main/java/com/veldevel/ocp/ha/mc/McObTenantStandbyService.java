/*
 * Declares the standby-tenant service: precondition and log-sync checks, backup storage tests, and
 * operations on standby tenants, their service names and log restore settings. Methods that
 * create, switch over or modify return a TaskInstance, or a list of them for the batch switchover.
 * suspendLogTransport and startLogTransport return nothing.
 */
package com.veldevel.ocp.ha.mc;

import com.veldevel.ocp.core.mc.operation.model.McTenantKey;
import com.veldevel.ocp.core.task.engine.model.TaskInstance;
import com.veldevel.ocp.obops.tenant.model.CheckPrimaryTenantResult;
import com.veldevel.ocp.obops.tenant.model.ModifyTenantLogSourcePreCheckResult;
import com.veldevel.ocp.obops.tenant.model.SwitchoverPreCheckResult;
import com.veldevel.ocp.obops.tenant.model.TenantInfo;
import com.veldevel.ocp.obops.tenant.param.BatchSwitchoverTenantParam;
import com.veldevel.ocp.obops.tenant.param.CheckPrimaryTenantInfoParam;
import com.veldevel.ocp.obops.tenant.param.CreateStandbyTenantParam;
import com.veldevel.ocp.obops.tenant.param.CreateTenantServiceNameParam;
import com.veldevel.ocp.obops.tenant.param.ModifyProtectionModeParam;
import com.veldevel.ocp.obops.tenant.param.ModifyStandbyRecoveryDelayParam;
import com.veldevel.ocp.obops.tenant.param.ModifyTenantLogRestoreSourceParam;
import com.veldevel.ocp.obops.tenant.param.ModifyTenantServiceNameParam;
import com.veldevel.ocp.obops.tenant.param.StartLogTransportParam;
import com.veldevel.ocp.obops.tenant.param.SuspendLogTransportParam;
import com.veldevel.ocp.obops.tenant.param.SwitchoverObTenantParam;
import com.veldevel.ocp.obops.tenant.param.TestBackupStorageConfigResult;
import com.veldevel.ocp.obops.tenant.param.TestBackupStorageParam;
import com.veldevel.ocp.obops.tenant.param.TestLogBackupStorageParam;

import java.util.List;

public interface McObTenantStandbyService {

    /**
     * Overloaded with and without the standby cluster id; both return an McTenantKey.
     */
    McTenantKey checkRebuildStandbyTenantPreconditions(Long standbyTenantId);

    McTenantKey checkRebuildStandbyTenantPreconditions(Long standbyTenantId, Long standbyClusterId);

    McTenantKey checkRebuildStandbyTenantCreationPreconditions(Long primaryTenantId, Long standbyClusterId);

    void verifyStandbyTenantLogSyncNormal(Long standbyTenantId);

    void verifyStandbyTenantLogSyncNormal(Long standbyTenantId, Long standbyClusterId);

    CheckPrimaryTenantResult checkPrimaryTenantInfo(Long obClusterId, CheckPrimaryTenantInfoParam param);

    /**
     * Both storage tests return a TestBackupStorageConfigResult; one is keyed by the primary
     * cluster id and the other by any cluster id.
     */
    TestBackupStorageConfigResult testBackupStorageConfig(Long primaryClusterId, TestBackupStorageParam param);

    TestBackupStorageConfigResult testLogBackupStorageConfig(Long clusterId, TestLogBackupStorageParam param);

    TaskInstance createStandbyTenant(Long standbyClusterId, CreateStandbyTenantParam param);

    /**
     * switchoverObTenantPreCheck takes the same SwitchoverObTenantParam, so one parameter object
     * can feed both the check and the switchover.
     */
    TaskInstance switchoverObTenant(Long obClusterId, SwitchoverObTenantParam param);

    SwitchoverPreCheckResult switchoverObTenantPreCheck(Long clusterId, SwitchoverObTenantParam param);

    /**
     * The batch variants share BatchSwitchoverTenantParam and return lists instead of single
     * results.
     */
    List<TaskInstance> batchSwitchoverObTenant(Long clusterId, BatchSwitchoverTenantParam param);

    List<SwitchoverPreCheckResult> batchSwitchoverObTenantPreCheck(Long clusterId, BatchSwitchoverTenantParam param);

    List<TenantInfo> listSiblingTenants(Long tenantId);

    List<TenantInfo> getStandbyRelationTopo(Long tenantId);

    TaskInstance createTenantServiceName(Long clusterId, CreateTenantServiceNameParam param);

    TaskInstance modifyTenantServiceName(Long clusterId, ModifyTenantServiceNameParam param);

    /**
     * The pre-check is keyed by cluster id, while modifyRestoreSource is keyed by tenant id,
     * though both take ModifyTenantLogRestoreSourceParam.
     */
    ModifyTenantLogSourcePreCheckResult modifyRestoreSourcePreCheck(Long obClusterId, ModifyTenantLogRestoreSourceParam param);

    TaskInstance modifyRestoreSource(Long tenantId, ModifyTenantLogRestoreSourceParam param);

    TaskInstance modifyRecoveryDelay(Long tenantId, ModifyStandbyRecoveryDelayParam param);

    TaskInstance modifyProtectionMode(Long tenantId, ModifyProtectionModeParam param);

    /**
     * Both log transport methods take only a parameter object, with no cluster or tenant id, and
     * return nothing.
     */
    void suspendLogTransport(SuspendLogTransportParam param);

    void startLogTransport(StartLogTransportParam param);

}
