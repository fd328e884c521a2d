/*
 * An unchecked OcpException whose message comes from its error code and arguments.
 */
package com.veldevel.ocp.core.exception;

import com.veldevel.ocp.core.i18n.ErrorCodes;

public class NotFoundException extends OcpException {
    public NotFoundException(ErrorCodes errorCode, Object... args) {
        super(errorCode, args);
    }
}
