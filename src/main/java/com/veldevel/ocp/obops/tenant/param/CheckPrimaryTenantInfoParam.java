/*
 * An empty class with no declared fields, constructors or methods.
 */
package com.veldevel.ocp.obops.tenant.param;

public class CheckPrimaryTenantInfoParam {
}
