/*
 * An empty class with no fields or methods declared.
 */
package com.veldevel.ocp.core.mc.operation.model;

public class McObTenant {
}
