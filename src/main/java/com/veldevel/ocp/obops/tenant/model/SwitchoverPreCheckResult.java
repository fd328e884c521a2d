/*
 * An empty class; it has only the implicit default constructor.
 */
package com.veldevel.ocp.obops.tenant.model;

public class SwitchoverPreCheckResult {
}
