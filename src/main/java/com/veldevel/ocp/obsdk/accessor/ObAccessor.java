/*
 * An interface declaring no methods, so implementers need provide nothing.
 */
package com.veldevel.ocp.obsdk.accessor;

public interface ObAccessor {
}
