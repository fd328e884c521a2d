/*
 * Declares the backup and recovery lookups that a multi-cluster tenant helper must provide:
 * recoverable times and sections, remote data and log backup configs, TDE key paths and backup
 * format info, plus saving log backup storage info. Only the four-argument recoverable-section
 * overload has a body. It hands off to the three-argument form, so implementers must supply that
 * form. The nested snapshot groups the data config, the log storage mode and the log config into
 * one value.
 */
package com.veldevel.ocp.ha.mc;

import com.veldevel.backup.core.data.model.TenantBackupFormatInfo;
import com.veldevel.ocp.backup.enums.LogStorageMode;
import com.veldevel.ocp.backup.model.ObRecoverableSectionItem;
import com.veldevel.ocp.core.mc.operation.model.McObTenant;
import com.veldevel.ocp.obops.tenant.model.BackupConfig;

import java.time.OffsetDateTime;
import java.util.Optional;

import lombok.Builder;
import lombok.Data;

public interface McTenantBackupHelper {
    Optional<OffsetDateTime> getTenantMaxRecoverableTime(Long clusterId,
        McObTenant tenant, BackupConfig backupConfig);

    Optional<ObRecoverableSectionItem> getTenantLastRecoverableSection(Long clusterId,
        McObTenant tenant, BackupConfig backupConfig);

    /**
     * Goes ahead only when both configs are non-null, have the same runtime class and are equal,
     * and then passes the data config on. Any null, a different class or unequal configs raise
     * UnsupportedOperationException.
     */
    default Optional<ObRecoverableSectionItem> getTenantLastRecoverableSection(Long clusterId, McObTenant tenant,
        BackupConfig dataBackupConfig, BackupConfig logBackupConfig) {
        // The null checks come first so that getClass and equals are never called on a null
        // reference.
        if (dataBackupConfig == null
            || logBackupConfig == null
            || dataBackupConfig.getClass() != logBackupConfig.getClass()
            || !dataBackupConfig.equals(logBackupConfig)) {
            throw new UnsupportedOperationException(
                "independent log storage is not supported by this implementation");
        } else {
            return this.getTenantLastRecoverableSection(clusterId, tenant, dataBackupConfig);
        }
    }

    BackupConfig getRemoteTenantBackupConfig(McObTenant mcObTenant);

    Optional<BackupStorageConfigSnapshot> getRemoteTenantBackupStorageConfig(
        McObTenant mcObTenant);

    boolean hasRemoteTenantPhysicalBackupStrategy(McObTenant mcObTenant);

    BackupConfig getRemoteTenantLogBackupConfig(McObTenant mcObTenant);

    void saveLogBackupStorageInfo(Long clusterId, Long tenantId,
        BackupConfig logBackupConfig);

    TenantBackupFormatInfo getTenantInfoFromBackup(Long clusterId,
        McObTenant mcObTenant, BackupConfig backupConfig);

    Optional<BackupConfig> getLogBackupConfig(Long clusterId, Long tenantId);

    Optional<String> getTenantTdeBackupKeyPath(Long clusterId,
        BackupConfig backupConfig);

    Optional<BackupConfig> parseInnerLogBackupConfig(McObTenant mcObTenant);

    @Data
    @Builder
    class BackupStorageConfigSnapshot {
        private BackupConfig dataBackupConfig;
        private LogStorageMode logStorageMode;
        private BackupConfig logBackupConfig;
    }
}
