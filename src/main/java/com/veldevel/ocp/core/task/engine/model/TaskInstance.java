/*
 * An empty class that has no fields and no methods.
 */
package com.veldevel.ocp.core.task.engine.model;

public class TaskInstance {
}
