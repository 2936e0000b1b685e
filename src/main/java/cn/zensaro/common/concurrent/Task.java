/*
 * run hands the callable to the task class's call, so it runs on BACKGROUND_EXECUTOR. If it
 * throws, the task completes with null.
 */
package cn.zensaro.common.concurrent;

import java.util.concurrent.Callable;

/**
 * The group layer's name for running work in the background: hands on to
 * {@link cn.zensaro.common.task.Task}.
 */
public final class Task {

    /**
     * Private, so only the static run is used.
     */
    private Task() {
    }

    public static <T> cn.zensaro.common.task.Task<T> run(Callable<T> callable) {
        return cn.zensaro.common.task.Task.call(callable);
    }
}
