/*
 * Declares three checks of a backup configuration for a cluster, two of them also for one tenant;
 * each returns nothing and records its outcome into the TestBackupStorageConfigResult the caller
 * passes in.
 */
package com.veldevel.ocp.ha.mc;

import com.veldevel.ocp.core.mc.operation.model.McObTenant;
import com.veldevel.ocp.obops.tenant.model.BackupConfig;
import com.veldevel.ocp.obops.tenant.param.TestBackupStorageConfigResult;

public interface McBackupStorageChecker {

    void checkStorageVisitable(Long clusterId, BackupConfig config, TestBackupStorageConfigResult testResult);

    void checkBackupCompletable(Long clusterId, McObTenant tenant, BackupConfig config, TestBackupStorageConfigResult testResult);

    void tryCheckBackupValid(Long clusterId, McObTenant tenant, BackupConfig config, TestBackupStorageConfigResult testResult);

}
