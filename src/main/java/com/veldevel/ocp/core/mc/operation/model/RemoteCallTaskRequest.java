package com.veldevel.ocp.core.mc.operation.model;

import com.veldevel.ocp.core.task.common.Context;

import lombok.Data;

/**
 * Asks the executor OCP cluster to run the named task with the given context.
 */
@Data
public class RemoteCallTaskRequest {
    private Long executorId;
    private String taskName;
    private Context remoteCallContext;
}
