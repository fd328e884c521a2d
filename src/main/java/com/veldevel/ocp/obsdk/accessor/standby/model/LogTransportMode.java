package com.veldevel.ocp.obsdk.accessor.standby.model;

/**
 * How a standby tenant receives the primary's logs: over the network, or from its log backup.
 */
public enum LogTransportMode {
    NETWORK,
    LOG_BACKUP,
}
