/*
 * Checks the JSON form of an OcpOperationPreCheckResult after two errors are added. It expects
 * five top-level keys and a nested result whose valid flag is false and whose messages list keeps
 * both errors in insertion order.
 */
package com.veldevel.ocp.ha.mc.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.veldevel.ocp.common.json.JsonUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class OcpOperationPreCheckResultTest {

    @Test
    void everyErrorIsKeptAndTheResultIsInvalid() {
        OcpOperationPreCheckResult result = new OcpOperationPreCheckResult();
        result.setOcpClusterId(2L);
        result.putErrorMessage("leader is not connectable");
        result.putErrorMessage("ob cluster c1 is in another ocp cluster");

        Map<?, ?> json = JsonUtils.fromJson(JsonUtils.toJsonString(result), Map.class);
        assertEquals(Set.of("ocpClusterId", "ocpClusterName", "leaderConnectable", "existObClusterInRemote", "result"),
            json.keySet());
        // Untyped JSON parsing gives the id back as the int 2, not the Long 2L that was set.
        assertEquals(2, json.get("ocpClusterId"));
        assertEquals(Map.of("valid", false,
                "messages", List.of("leader is not connectable", "ob cluster c1 is in another ocp cluster")),
            json.get("result"));
    }
}
