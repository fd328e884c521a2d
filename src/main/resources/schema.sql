-- One schema for the metadb of every OCP cluster in a multi-cluster group.

CREATE TABLE IF NOT EXISTS ocp_cluster (
    id BIGINT PRIMARY KEY,
    address VARCHAR(512) NOT NULL,
    metadb_url VARCHAR(512) NOT NULL,
    metadb_username VARCHAR(128),
    metadb_password VARCHAR(128),
    is_leader BOOLEAN NOT NULL DEFAULT FALSE
);

CREATE TABLE IF NOT EXISTS ocp_cluster_remote_call (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    remote_call_uuid VARCHAR(64) NOT NULL UNIQUE,
    executor_id BIGINT NOT NULL,
    task_name VARCHAR(128),
    status VARCHAR(32) NOT NULL,
    context TEXT
);

CREATE TABLE IF NOT EXISTS task_instance (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    status VARCHAR(32) NOT NULL,
    context TEXT
);

CREATE TABLE IF NOT EXISTS subtask_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    subtask_id BIGINT NOT NULL,
    log_content TEXT
);

CREATE TABLE IF NOT EXISTS ob_cluster (
    id BIGINT PRIMARY KEY,
    name VARCHAR(128) NOT NULL
);

CREATE TABLE IF NOT EXISTS ob_tenant (
    id BIGINT PRIMARY KEY,
    name VARCHAR(128) NOT NULL,
    status VARCHAR(32) NOT NULL
);

CREATE TABLE IF NOT EXISTS mc_ob_cluster (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128) NOT NULL,
    ob_cluster_id BIGINT NOT NULL,
    ocp_cluster_id BIGINT NOT NULL,
    ocp_ob_cluster_id BIGINT NOT NULL
);
