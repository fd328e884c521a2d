/*
 * An interface with no methods; implementing it adds no obligations.
 */
package com.veldevel.ocp.obproxyops;

public interface OdpPasswordOperator {
}
