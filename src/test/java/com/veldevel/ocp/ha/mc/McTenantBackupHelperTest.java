/*
 * Checks the default four-argument getTenantLastRecoverableSection of McTenantBackupHelper. When
 * both configs are the same object, it gives the answer of the three-argument lookup for that
 * config. When the second config is a different BackupConfig or null, it throws
 * UnsupportedOperationException.
 */
package com.veldevel.ocp.ha.mc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.veldevel.ocp.backup.model.ObRecoverableSectionItem;
import com.veldevel.ocp.obops.tenant.model.BackupConfig;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class McTenantBackupHelperTest {

    @Test
    void lastRecoverableSectionWithSeparateConfigsNeedsThemEqual() {
        ObRecoverableSectionItem section = new ObRecoverableSectionItem();
        BackupConfig config = new BackupConfig();
        // An implementation that answers only the single-config lookup, for the given config.
        McTenantBackupHelper helper = (McTenantBackupHelper) Proxy.newProxyInstance(
            McTenantBackupHelper.class.getClassLoader(), new Class<?>[] {McTenantBackupHelper.class},
            (proxy, method, args) -> method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args)
                : Optional.of(section).filter(s -> args.length == 3 && args[2] == config));

        // The handler returns the section only for three arguments whose last one is config, so
        // this result shows the default method passed config on to the single-config form.
        assertEquals(Optional.of(section), helper.getTenantLastRecoverableSection(1L, null, config, config));
        assertThrows(UnsupportedOperationException.class,
            () -> helper.getTenantLastRecoverableSection(1L, null, config, new BackupConfig()));
        assertThrows(UnsupportedOperationException.class,
            () -> helper.getTenantLastRecoverableSection(1L, null, config, null));
    }
}
