/*
 * Checks that McStandbyTenantOperator.getOperator returns the bean registered for each
 * LogTransportMode in a Spring context. The NETWORK mode gets the bean named
 * mcNetworkStandbyTenantOperator, and LOG_BACKUP gets the one named
 * mcLogBackupStandbyTenantOperator.
 */
package com.veldevel.ocp.ha.mc;

import static org.junit.jupiter.api.Assertions.assertSame;

import com.veldevel.ocp.core.util.BeanUtils;
import com.veldevel.ocp.obsdk.accessor.standby.model.LogTransportMode;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class McStandbyTenantOperatorTest {

    /**
     * Each call builds a separate JDK proxy that returns null for every method, so only its
     * identity matters to assertSame.
     */
    private static McStandbyTenantOperator newOperator() {
        return (McStandbyTenantOperator) Proxy.newProxyInstance(McStandbyTenantOperator.class.getClassLoader(),
            new Class<?>[] {McStandbyTenantOperator.class}, (proxy, method, args) -> null);
    }

    @Test
    void operatorIsTheBeanRegisteredForTheMode() {
        McStandbyTenantOperator network = newOperator();
        McStandbyTenantOperator logBackup = newOperator();
        AnnotationConfigApplicationContext spring = new AnnotationConfigApplicationContext();
        spring.register(BeanUtils.class);
        spring.registerBean("mcNetworkStandbyTenantOperator", McStandbyTenantOperator.class, () -> network);
        spring.registerBean("mcLogBackupStandbyTenantOperator", McStandbyTenantOperator.class, () -> logBackup);
        // The context must be refreshed before getOperator is called, so that both suppliers have
        // produced their beans.
        spring.refresh();

        assertSame(network, McStandbyTenantOperator.getOperator(LogTransportMode.NETWORK));
        assertSame(logBackup, McStandbyTenantOperator.getOperator(LogTransportMode.LOG_BACKUP));
    }
}
