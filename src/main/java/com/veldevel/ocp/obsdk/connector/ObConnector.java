/*
 * An interface with an empty body; it requires no methods.
 */
package com.veldevel.ocp.obsdk.connector;

public interface ObConnector {
}
