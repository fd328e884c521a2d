/*
 * An empty class; it declares nothing beyond the default constructor.
 */
package com.veldevel.ocp.ha.mc.model;

public class RegisterOcpClusterParam {
}
