/*
 * Names the keys of a Context's string map; Context stores each entry under the constant's
 * lowercase value, not under its enum name.
 */
package com.veldevel.ocp.core.task.common;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum ContextKey {
    SUB_TASK_INSTANCE_ID("sub_task_instance_id"),
    CLUSTER_NAME("cluster_name"),
    MC_OPERATION_REMOTE_CALL_LEADER_ID("mc_operation_remote_call_leader_id"),
    MC_OPERATION_REMOTE_CALL_CALLER_ID("mc_operation_remote_call_caller_id"),
    MC_OPERATION_REMOTE_CALL_EXECUTOR_ID("mc_operation_remote_call_executor_id"),
    /**
     * getRemoteCallTaskContext looks for this key in the call's stored context to find the
     * executor's task row.
     */
    MC_OPERATION_REMOTE_TASK_ID("mc_operation_remote_task_id"),
    /**
     * keepSession reads this key from the call's stored context to choose the subtask log.
     */
    MC_OPERATION_LOCAL_SUB_TASK_ID("mc_operation_local_sub_task_id"),
    /**
     * The test reads its value as a JSON map from subtask instance id to remote call uuid.
     */
    MC_OPERATION_SUB_TASK_ID_REMOTE_CALL_UUID_MAP("mc_operation_sub_task_id_remote_call_uuid_map");

    private final String value;
}
