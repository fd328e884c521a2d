/*
 * Reads one OB tenant by id from the metadb behind the given template.
 */
package com.veldevel.ocp.core.mc.operation;

import com.veldevel.ocp.core.metadb.repo.ob.entity.ObTenantEntity;

import lombok.RequiredArgsConstructor;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The OB tenants in the metadb of one OCP cluster.
 */
@RequiredArgsConstructor
public class ObTenantOperationManager {
    private final JdbcTemplate jdbcTemplate;

    public ObTenantEntity getObTenant(Long id) {
        // Throws when no row, or more than one, matches; the status text must name a TenantStatus
        // constant to convert.
        return jdbcTemplate.queryForObject("SELECT id, name, status FROM ob_tenant WHERE id = ?",
            new BeanPropertyRowMapper<>(ObTenantEntity.class), id);
    }
}
