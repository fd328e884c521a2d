package com.veldevel.ocp.core.mc.operation.enums;

/**
 * The life of a remote call: the sender submits it, or submits its rollback; the executor OCP
 * cluster runs it and ends it in SUCCESSFUL, FAILED or ROLLED_BACK. A retry submits it again.
 */
public enum RemoteCallStatus {
    SUBMITTED,
    RUNNING,
    SUCCESSFUL,
    FAILED,
    ROLLBACK_SUBMITTED,
    ROLLED_BACK;

    /**
     * Only FAILED counts as failed. ROLLED_BACK is finished but not failed.
     */
    public boolean isFailed() {
        return this == FAILED;
    }

    public boolean isFinished() {
        // SUBMITTED, RUNNING and ROLLBACK_SUBMITTED are still in progress.
        return this == SUCCESSFUL || this == FAILED || this == ROLLED_BACK;
    }
}
