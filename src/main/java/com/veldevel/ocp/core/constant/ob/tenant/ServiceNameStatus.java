/*
 * An enum with an empty body: it has no constants or methods.
 */
package com.veldevel.ocp.core.constant.ob.tenant;

public enum ServiceNameStatus {
}
