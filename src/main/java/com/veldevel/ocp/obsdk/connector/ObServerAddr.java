/*
 * An empty class; it has only the implicit default constructor.
 */
package com.veldevel.ocp.obsdk.connector;

public class ObServerAddr {
}
