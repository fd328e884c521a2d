/*
 * An empty class: it declares no fields and no methods.
 */
package com.veldevel.backup.core.data.model;

public class TenantBackupFormatInfo {
}
