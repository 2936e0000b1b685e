/*
 * Starts a Callable on an executor and returns the common Task that will carry its result. The
 * one-argument submit uses the shared background executor.
 */
package cn.zensaro.base.task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * The request layer's name for starting work: hands on to {@link cn.zensaro.common.task.Task}.
 */
public final class Task {

    /** Runs work off the main thread (a ThreadPoolExecutor). */
    public static final Executor executor = cn.zensaro.common.task.Task.BACKGROUND_EXECUTOR;

    /** Runs work on the main thread. */
    public static final Executor uiExecutor = cn.zensaro.common.task.Task.UI_THREAD_EXECUTOR;

    private Task() {
    }

    public static <T> cn.zensaro.common.task.Task<T> submit(Callable<T> callable) {
        // The static background executor is used here, because this overload has no executor
        // parameter to shadow it.
        return cn.zensaro.common.task.Task.call(callable, executor);
    }

    public static <T> cn.zensaro.common.task.Task<T> submit(Callable<T> callable, Executor executor) {
        // The parameter shadows the static field of the same name, so the executor passed in is
        // the one used.
        return cn.zensaro.common.task.Task.call(callable, executor);
    }
}
