/*
 * An empty class: no fields, no methods, only the default constructor.
 */
package com.veldevel.ocp.backup.model;

public class ObRecoverableSectionItem {
}
