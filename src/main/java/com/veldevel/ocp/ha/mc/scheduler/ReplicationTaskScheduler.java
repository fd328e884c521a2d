/*
 * Contract for a component whose only operation, scheduleOnce, takes no arguments and returns
 * nothing.
 */
package com.veldevel.ocp.ha.mc.scheduler;

public interface ReplicationTaskScheduler {

    void scheduleOnce();

}
