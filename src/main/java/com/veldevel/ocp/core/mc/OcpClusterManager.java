/*
 * Reads OCP cluster rows from the ocp_cluster table of the metadb behind the injected DataSource.
 * Each row becomes an OcpCluster holding its address and its metadb connection properties.
 */
package com.veldevel.ocp.core.mc;

import com.veldevel.ocp.core.mc.connection.OcpMetadbConnectProperties;
import com.veldevel.ocp.core.mc.management.model.OcpCluster;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Reads the OCP clusters of the group from the local metadb.
 */
@Component
public class OcpClusterManager {
    /**
     * Shared column list; each query appends its own WHERE clause, and map reads exactly these
     * five columns.
     */
    private static final String SELECT = "SELECT id, address, metadb_url, metadb_username, metadb_password "
        + "FROM ocp_cluster";

    private final JdbcTemplate jdbcTemplate;

    public OcpClusterManager(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    public OcpCluster getOcpCluster(Long id) {
        // Exactly one row must match: no row, or several, makes queryForObject throw.
        return jdbcTemplate.queryForObject(SELECT + " WHERE id = ?", this::map, id);
    }

    public OcpCluster getLeaderOcpCluster() {
        // Fails the same way unless exactly one row is flagged as leader.
        return jdbcTemplate.queryForObject(SELECT + " WHERE is_leader = TRUE", this::map);
    }

    private OcpCluster map(ResultSet rs, int rowNum) throws SQLException {
        OcpCluster cluster = new OcpCluster();
        cluster.setId(rs.getLong("id"));
        cluster.setAddress(rs.getString("address"));
        cluster.setConnectProperties(new OcpMetadbConnectProperties(rs.getString("metadb_url"),
            rs.getString("metadb_username"), rs.getString("metadb_password")));
        return cluster;
    }
}
