/*
 * An interface declaring no methods; implementing it adds no obligations.
 */
package com.veldevel.ocp.obsdk.operator;

public interface ObOperator {
}
