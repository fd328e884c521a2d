/*
 * An ob_cluster row holding only an id and a name.
 */
package com.veldevel.ocp.core.metadb.repo.ob.entity;

import lombok.Data;

@Data
public class ObClusterEntity {
    private Long id;
    private String name;
}
