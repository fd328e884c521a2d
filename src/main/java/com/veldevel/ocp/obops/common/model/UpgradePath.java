/*
 * An empty class that declares no fields and no methods.
 */
package com.veldevel.ocp.obops.common.model;

public class UpgradePath {
}
