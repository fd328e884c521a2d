package com.veldevel.ocp.core.mc.operation.model;

import com.veldevel.ocp.core.mc.operation.enums.RemoteCallStatus;
import com.veldevel.ocp.core.task.common.Context;

import lombok.Data;

/**
 * A remote call as stored in the leader's metadb.
 */
@Data
public class OcpClusterRemoteCall {
    private Long executorId;
    private RemoteCallStatus status;
    private Context context;
}
