/*
 * Kinds of demo task that startRemoteDemoTask can be asked to start.
 */
package com.veldevel.ocp.ha.mc.constants;

public enum DemoTaskType {
    SIMPLE,
    SUCCESS,
    FAIL,
}
