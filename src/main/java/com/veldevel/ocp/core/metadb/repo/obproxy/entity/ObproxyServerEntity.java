/*
 * An empty class that declares no fields and no methods.
 */
package com.veldevel.ocp.core.metadb.repo.obproxy.entity;

public class ObproxyServerEntity {
}
