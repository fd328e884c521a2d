/*
 * Carries the outcome of a leave, failover, switchover or delete pre-check as a JSON model whose
 * schema fields are read-only. Error messages go to the nested CheckResult through
 * putErrorMessage.
 */
package com.veldevel.ocp.ha.mc.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.veldevel.ocp.obops.common.model.CheckResult;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@Schema(description = "Pre-check Result for ocp operation of leave/failover/switchover")
public class OcpOperationPreCheckResult {
    @JsonProperty("ocpClusterId")
    @Schema(description = "OCP 集群ID", accessMode = Schema.AccessMode.READ_ONLY)
    private Long ocpClusterId;
    @JsonProperty("ocpClusterName")
    @Schema(description = "OCP 集群名", accessMode = Schema.AccessMode.READ_ONLY)
    private String ocpClusterName;

    @JsonProperty("leaderConnectable")
    @Schema(description = "OCP 主集群是否可以连接", accessMode = Schema.AccessMode.READ_ONLY)
    private Boolean leaderConnectable;

    @JsonProperty("existObClusterInRemote")
    @Schema(description = "是否存在跨OCP集群的主备业务集群在其他OCP中", accessMode = Schema.AccessMode.READ_ONLY)
    private Boolean existObClusterInRemote;

    /**
     * Starts as a new CheckResult, so putErrorMessage works without any setter call first. Setting
     * this field to null would make putErrorMessage throw NullPointerException.
     */
    @JsonProperty("result")
    @Schema(description = "预检查结果", accessMode = Schema.AccessMode.READ_ONLY)
    private CheckResult result = new CheckResult();

    public void putErrorMessage(String message) {
        result.invalid(message);
    }
}
