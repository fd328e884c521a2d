/*
 * An empty class declaring no state and no behaviour of its own.
 */
package com.veldevel.ocp.core.mc.management.model;

public class OcpClusterConfig {
}
