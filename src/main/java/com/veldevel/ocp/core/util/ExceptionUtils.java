/*
 * Guards arguments: require throws this project's IllegalArgumentException, with the given code
 * and message arguments, when the condition is false.
 */
package com.veldevel.ocp.core.util;

import com.veldevel.ocp.core.exception.IllegalArgumentException;
import com.veldevel.ocp.core.i18n.ErrorCodes;

public class ExceptionUtils {

    public static void require(boolean condition, ErrorCodes errorCode, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(errorCode, args);
        }
    }
}
