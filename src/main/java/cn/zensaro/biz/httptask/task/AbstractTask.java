/*
 * Base of the fetch tasks: subclasses only store their arguments, and execute() queues the task on
 * one shared pool whose thread then calls the empty run().
 */
package cn.zensaro.biz.httptask.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A task that fetches from the chat server over HTTP. A task keeps what it is given;
 * {@link #execute()} queues it on {@link #httpTaskExecutor}. The requests themselves belong to
 * the server's protocol, which is not in the tree, so a task sends nothing.
 */
public abstract class AbstractTask implements Runnable {

    /**
     * One thread and an unbounded queue, so tasks run one at a time in the order they were
     * submitted.
     */
    public static final ThreadPoolExecutor httpTaskExecutor = new ThreadPoolExecutor(
            1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public void execute() {
        httpTaskExecutor.execute(this);
    }

    @Override
    public void run() {
    }
}
