/*
 * Declares an enum without constants; no instance of it can exist.
 */
package com.veldevel.ocp.core.constant.ob.cluster;

public enum ObLicenseOption {
}
