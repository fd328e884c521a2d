/*
 * Lists the group's OB clusters that share one name from the mc_ob_cluster table, through whatever
 * template the caller supplies.
 */
package com.veldevel.ocp.core.mc.operation;

import com.veldevel.ocp.core.mc.operation.model.McObCluster;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The group's OB clusters, kept in the leader's metadb.
 */
@RequiredArgsConstructor
public class McObClusterOperationManager {
    private final JdbcTemplate jdbcTemplate;

    public List<McObCluster> getOcpObClustersByName(String name) {
        // BeanPropertyRowMapper matches the snake_case columns to McObCluster's camelCase
        // properties; rows come in id order, and no match gives an empty list.
        return jdbcTemplate.query("SELECT ob_cluster_id, ocp_cluster_id, ocp_ob_cluster_id FROM mc_ob_cluster "
            + "WHERE name = ? ORDER BY id", new BeanPropertyRowMapper<>(McObCluster.class), name);
    }
}
