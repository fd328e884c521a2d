/*
 * An enum with no constants, so its only possible value is null.
 */
package com.veldevel.ocp.obsdk.enums;

public enum CompatibilityMode {
}
