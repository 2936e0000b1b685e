/*
 * Holds one shared executor whose single thread runs the kit's request work one task at a time, in
 * submission order, from an unbounded queue.
 */
package cn.zensaro.biz.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The executor of the kit's request work.
 */
public final class ExecutorHolder {

    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private ExecutorHolder() {
    }
}
