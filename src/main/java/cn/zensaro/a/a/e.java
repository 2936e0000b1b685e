/*
 * Wraps a common Task so that callers never touch Task itself. Each chaining call builds a
 * TaskContinuation that rewraps the finished Task as a fresh e and hands it to the d continuation.
 * The Task that results is then wrapped again, so every link in a chain stays an e.
 */
package cn.zensaro.a.a;

import cn.zensaro.common.task.Task;
import cn.zensaro.common.task.TaskContinuation;

/**
 * The kit's short-named task API used by UserDao, over {@link Task}:
 * a = forResult, c() = getResult, c(d) = continueWith, d(d) = continueWithTask.
 */
public class e<TResult> {

    /**
     * The wrapped task; e holds only this reference, so reading through it always shows the task's
     * current state.
     */
    private final Task<TResult> task;

    public e(Task<TResult> task) {
        this.task = task;
    }

    public static <TResult> e<TResult> a(TResult value) {
        return new e<TResult>(Task.forResult(value));
    }

    public TResult c() {
        return task.getResult();
    }

    public <TContinuationResult> e<TContinuationResult> c(final d<TResult, TContinuationResult> continuation) {
        return new e<TContinuationResult>(task.continueWith(new TaskContinuation<TResult, TContinuationResult>() {
            @Override
            public TContinuationResult then(Task<TResult> finished) throws Exception {
                // A new wrapper is made for each call; it shares the finished task rather than
                // copying its result.
                return continuation.then(new e<TResult>(finished));
            }
        }));
    }

    public <TContinuationResult> e<TContinuationResult> d(final d<TResult, e<TContinuationResult>> continuation) {
        return new e<TContinuationResult>(task.continueWithTask(new TaskContinuation<TResult, Task<TContinuationResult>>() {
            @Override
            public Task<TContinuationResult> then(Task<TResult> finished) throws Exception {
                e<TContinuationResult> next = continuation.then(new e<TResult>(finished));
                // A null e from the continuation becomes a null Task, which is passed to
                // continueWithTask as it is.
                return next == null ? null : next.task;
            }
        }));
    }
}
