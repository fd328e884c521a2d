/*
 * An empty class that declares no fields and no methods.
 */
package com.veldevel.ocp.obproxyops.param;

public class AddObLinkParam {
}
