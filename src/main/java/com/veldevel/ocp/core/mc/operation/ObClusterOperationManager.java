/*
 * Looks up one OB cluster by id in the metadb behind the given template.
 */
package com.veldevel.ocp.core.mc.operation;

import com.veldevel.ocp.core.metadb.repo.ob.entity.ObClusterEntity;

import java.util.Optional;

import lombok.RequiredArgsConstructor;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The OB clusters in the metadb of one OCP cluster.
 */
@RequiredArgsConstructor
public class ObClusterOperationManager {
    private final JdbcTemplate jdbcTemplate;

    public Optional<ObClusterEntity> getObClusterEntity(Long id) {
        // Uses query rather than queryForObject, so a missing row gives Optional.empty instead of
        // an exception; if several rows matched, only the first is kept.
        return jdbcTemplate.query("SELECT id, name FROM ob_cluster WHERE id = ?",
            new BeanPropertyRowMapper<>(ObClusterEntity.class), id).stream().findFirst();
    }
}
