/*
 * A one-shot result with callbacks. complete sets the result once under the lock, then runs the
 * queued continuations on the completing thread. whenDone either queues a continuation or runs it
 * at once if the task is already done. call runs a Callable on an executor, and continueWith and
 * continueWithTask chain new tasks. A caught exception is printed and becomes a null result, so a
 * failure looks like a real null.
 */
package cn.zensaro.common.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The kit's task: a result that is there now or later. Continuations added with
 * {@link #continueWith} run once the result is there; a task that failed has a null result.
 */
public class Task<TResult> {

    /** Runs work off the main thread. */
    public static final ThreadPoolExecutor BACKGROUND_EXECUTOR = new ThreadPoolExecutor(
            2, 2, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /** Runs work on the main thread. */
    public static final Executor UI_THREAD_EXECUTOR = new Executor() {
        // Bound to the main looper, so every command runs on the main thread whatever thread
        // called execute.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // post queues the command and returns, so it runs later even when execute is called
            // from the main thread.
            handler.post(command);
        }
    };

    static {
        // Lets the two core threads end after 30 idle seconds. The queue is unbounded, so the pool
        // never goes past two threads, and extra work waits its turn.
        BACKGROUND_EXECUTOR.allowCoreThreadTimeOut(true);
    }

    /**
     * Guards completed, result and continuations. complete and whenDone both decide under it, so
     * each continuation runs exactly once.
     */
    private final Object lock = new Object();
    private boolean completed;
    private TResult result;
    private List<Runnable> continuations = new ArrayList<Runnable>();

    /**
     * Package-private, so outside code gets tasks only from forResult, call or chaining.
     */
    Task() {
    }

    public static <TResult> Task<TResult> forResult(TResult value) {
        Task<TResult> task = new Task<TResult>();
        // Already complete on return, so continuations added later run at once on the caller's
        // thread.
        task.complete(value);
        return task;
    }

    public static <TResult> Task<TResult> call(Callable<TResult> callable) {
        return call(callable, BACKGROUND_EXECUTOR);
    }

    public static <TResult> Task<TResult> call(final Callable<TResult> callable, Executor executor) {
        final Task<TResult> task = new Task<TResult>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TResult value = null;
                try {
                    value = callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after a normal return or a caught Exception, so waiting continuations
                // run in either case.
                task.complete(value);
            }
        });
        return task;
    }

    /**
     * Does not wait: before completion it returns null, the same as a failed task.
     */
    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(
            final TaskContinuation<TResult, TContinuationResult> continuation) {
        final Task<TContinuationResult> next = new Task<TContinuationResult>();
        whenDone(new Runnable() {
            @Override
            public void run() {
                TContinuationResult value = null;
                try {
                    // The continuation gets this task and reads its result through getResult,
                    // which by then is final.
                    value = continuation.then(Task.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // next completes on whichever thread ran this continuation: the completing thread,
                // or the caller if this task was already done.
                next.complete(value);
            }
        });
        return next;
    }

    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            final TaskContinuation<TResult, Task<TContinuationResult>> continuation) {
        final Task<TContinuationResult> next = new Task<TContinuationResult>();
        whenDone(new Runnable() {
            @Override
            public void run() {
                Task<TContinuationResult> started = null;
                try {
                    started = continuation.then(Task.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Task<TContinuationResult> inner = started;
                // If the continuation threw or returned null, next completes with null at once
                // instead of waiting.
                if (inner == null) {
                    next.complete(null);
                    return;
                }
                inner.whenDone(new Runnable() {
                    @Override
                    public void run() {
                        // next takes the inner task's result, so a chain of tasks flattens into
                        // one.
                        next.complete(inner.getResult());
                    }
                });
            }
        });
        return next;
    }

    private void whenDone(Runnable continuation) {
        synchronized (lock) {
            if (!completed) {
                // Queued under the lock, so complete, which swaps the list out under that same
                // lock, will run it.
                continuations.add(continuation);
                return;
            }
        }
        // Runs outside the lock, so the continuation can call back into this task without
        // blocking.
        continuation.run();
    }

    private void complete(TResult value) {
        List<Runnable> waiting;
        synchronized (lock) {
            if (completed) {
                // A second call is ignored: after complete(5), a later complete(7) leaves the
                // result at 5.
                return;
            }
            completed = true;
            result = value;
            waiting = continuations;
            // Set to null, since whenDone never adds once completed is true.
            continuations = null;
        }
        // Runs in the order added, on this thread, outside the lock.
        for (Runnable continuation : waiting) {
            continuation.run();
        }
    }
}
