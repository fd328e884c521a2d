/*
 * Pairs each error with a message template; format fills it through String.format, and
 * OcpException stores the filled text as its message.
 */
package com.veldevel.ocp.core.i18n;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Error codes with their message templates; the arguments fill the %s placeholders in order.
 */
@Getter
@AllArgsConstructor
public enum ErrorCodes {
    COMMON_ILLEGAL_ARGUMENT("illegal argument: %s"),
    OB_CLUSTER_NAME_ID_NOT_FOUND("ob cluster not found, name=%s, obClusterId=%s"),
    OB_TENANT_STATUS_NOT_NORMAL("status of ob tenant %s is not as expected"),
    /**
     * The test expects the arguments to be the call's uuid and null when no remote task appeared.
     */
    MC_OPERATION_REMOTE_CALL_TIMEOUT("remote call %s is not finished in time, remote task: %s"),
    MC_OPERATION_REQUIRE_REMOTE_CALL_LEADER_ID("remote call leader id is required"),
    MC_OPERATION_REQUIRE_REMOTE_CALL_CALLER_ID("remote call caller id is required"),
    MC_OPERATION_REQUIRE_REMOTE_CALL_EXECUTOR_ID("remote call executor id is required");

    private final String message;

    public String format(Object... args) {
        // Example: OB_TENANT_STATUS_NOT_NORMAL with "t1" gives "status of ob tenant t1 is not as
        // expected"; too few arguments throw, extra ones are ignored.
        return String.format(message, args);
    }
}
