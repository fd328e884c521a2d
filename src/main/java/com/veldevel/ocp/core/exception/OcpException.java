package com.veldevel.ocp.core.exception;

import com.veldevel.ocp.core.i18n.ErrorCodes;

import lombok.Getter;

/**
 * An error that carries its error code and the arguments of its message.
 */
@Getter
public abstract class OcpException extends RuntimeException {
    private final ErrorCodes errorCode;
    private final Object[] args;

    protected OcpException(ErrorCodes errorCode, Object... args) {
        // The message is formatted once, here. The raw args stay available through the getter so
        // callers can inspect them.
        super(errorCode.format(args));
        this.errorCode = errorCode;
        this.args = args;
    }
}
