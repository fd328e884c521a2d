/*
 * An empty class that declares no fields and no methods.
 */
package com.veldevel.ocp.obsdk.accessor.standby.model;

public class ChangeLogRestoreSourceInput {
}
