/*
 * Holds a metadb URL and credentials and builds a JdbcTemplate over them; every OCP cluster's
 * metadb in this code is opened this way.
 */
package com.veldevel.ocp.core.mc.connection;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * How to reach the metadb of one OCP cluster.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OcpMetadbConnectProperties {
    private String url;
    private String username;
    private String password;

    public JdbcTemplate toJdbcTemplate() {
        // DriverManagerDataSource opens a new unpooled connection for each use, so nothing
        // connects until a query runs.
        return new JdbcTemplate(new DriverManagerDataSource(url, username, password));
    }
}
