package com.veldevel.ocp.obops.common.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Outcome of a check: valid until a message marks it invalid; every message is kept.
 */
@Data
public class CheckResult {
    private boolean valid = true;
    private List<String> messages = new ArrayList<>();

    public void invalid(String message) {
        // invalid never sets valid back to true, so a single failed message keeps the whole result
        // invalid.
        valid = false;
        messages.add(message);
    }
}
