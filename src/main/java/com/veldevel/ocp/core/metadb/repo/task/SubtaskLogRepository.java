/*
 * Appends and lists log lines per subtask in the subtask_log table of the local metadb.
 * RemoteCallSenderImpl writes remote task URLs here, and the test reads them back.
 */
package com.veldevel.ocp.core.metadb.repo.task;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * The log lines of the subtasks of this OCP cluster, in its local metadb.
 */
@Repository
public class SubtaskLogRepository {
    private final JdbcTemplate jdbcTemplate;

    public SubtaskLogRepository(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    public void append(Long subtaskId, String logContent) {
        // Only appends; nothing in this class rewrites or removes a line.
        jdbcTemplate.update("INSERT INTO subtask_log (subtask_id, log_content) VALUES (?, ?)", subtaskId, logContent);
    }

    public List<String> findBySubtaskId(Long subtaskId) {
        // Lines come back ordered by id; an unknown subtask gives an empty list.
        return jdbcTemplate.queryForList("SELECT log_content FROM subtask_log WHERE subtask_id = ? ORDER BY id",
            String.class, subtaskId);
    }
}
