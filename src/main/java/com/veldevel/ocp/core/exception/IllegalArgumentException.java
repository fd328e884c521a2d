/*
 * An unchecked OcpException for bad arguments, distinct from java.lang.IllegalArgumentException;
 * ExceptionUtils.require throws it.
 */
package com.veldevel.ocp.core.exception;

import com.veldevel.ocp.core.i18n.ErrorCodes;

public class IllegalArgumentException extends OcpException {
    public IllegalArgumentException(ErrorCodes errorCode, Object... args) {
        super(errorCode, args);
    }
}
