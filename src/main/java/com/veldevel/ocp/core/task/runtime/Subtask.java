package com.veldevel.ocp.core.task.runtime;

import com.veldevel.ocp.core.task.common.Context;

/**
 * One step of a task: run does the work, rollback undoes it, retry runs it again after a failure.
 */
public interface Subtask {

    Context run(Context context);

    Context rollback(Context context);

    Context retry(Context context);

    void cancel();
}
