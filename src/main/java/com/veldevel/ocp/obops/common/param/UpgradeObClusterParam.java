/*
 * An empty class that declares no members at all.
 */
package com.veldevel.ocp.obops.common.param;

public class UpgradeObClusterParam {
}
