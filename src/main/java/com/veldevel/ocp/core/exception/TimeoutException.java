/*
 * An unchecked OcpException, unrelated to java.util.concurrent.TimeoutException, carrying an error
 * code and arguments.
 */
package com.veldevel.ocp.core.exception;

import com.veldevel.ocp.core.i18n.ErrorCodes;

public class TimeoutException extends OcpException {
    public TimeoutException(ErrorCodes errorCode, Object... args) {
        super(errorCode, args);
    }
}
