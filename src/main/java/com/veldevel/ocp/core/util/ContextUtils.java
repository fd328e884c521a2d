/*
 * Reads a string value from a Context by key, giving null when absent.
 */
package com.veldevel.ocp.core.util;

import com.veldevel.ocp.core.task.common.Context;
import com.veldevel.ocp.core.task.common.ContextKey;

public class ContextUtils {

    public static String getContextValue(Context context, ContextKey key) {
        return context.get(key);
    }
}
