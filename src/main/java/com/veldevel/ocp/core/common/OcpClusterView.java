/*
 * A class with no members beyond its implicit default constructor.
 */
package com.veldevel.ocp.core.common;

public class OcpClusterView {
}
