/*
 * Exercises Task chaining. continueWith passes each finished task to the next continuation,
 * continueWithTask waits for the task its continuation returns, and a throwing continuation does
 * not stop the chain. Work given to uiExecutor runs through the main looper. Tasks built with
 * forResult already hold their result, so the first and third tests can assert right after
 * chaining without waiting.
 */
package cn.zensaro.common.task;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Test
    public void continuationsRunInOrderOnTheFinishedResult() {
        Task<Integer> task = Task.forResult(2)
                .continueWith(new TaskContinuation<Integer, Integer>() {
                    @Override
                    public Integer then(Task<Integer> finished) {
                        return finished.getResult() * 3;
                    }
                })
                .continueWith(new TaskContinuation<Integer, Integer>() {
                    @Override
                    public Integer then(Task<Integer> finished) {
                        return finished.getResult() + 1;
                    }
                });

        // 2 * 3 = 6, then 6 + 1 = 7, which shows the continuations ran in order, each on the
        // previous result.
        assertEquals(Integer.valueOf(7), task.getResult());
    }

    @Test
    public void continueWithTaskWaitsForTheTaskItStarts() {
        final List<Runnable> queued = new ArrayList<Runnable>();
        // This executor only queues commands, so the task Task.call starts stays unfinished until
        // the test runs the queued command by hand.
        final Executor later = new Executor() {
            @Override
            public void execute(Runnable command) {
                queued.add(command);
            }
        };
        Task<String> task = Task.forResult("a").continueWithTask(new TaskContinuation<String, Task<String>>() {
            @Override
            public Task<String> then(final Task<String> finished) {
                return Task.call(new Callable<String>() {
                    @Override
                    public String call() {
                        return finished.getResult() + "b";
                    }
                }, later);
            }
        });
        // Still null: the outer task finishes only when the inner task it returned finishes.
        assertNull(task.getResult());

        queued.get(0).run();

        assertEquals("ab", task.getResult());
    }

    @Test
    public void aFailedContinuationLeavesANullResultAndTheChainGoesOn() {
        final boolean[] ran = new boolean[1];
        Task.forResult("x").continueWith(new TaskContinuation<String, String>() {
            @Override
            public String then(Task<String> finished) throws Exception {
                throw new Exception("failed");
            }
        }).continueWith(new TaskContinuation<String, Void>() {
            @Override
            public Void then(Task<String> finished) {
                // The thrown exception leaves the previous task's result null, and recording that
                // in ran shows the second continuation still ran.
                ran[0] = finished.getResult() == null;
                return null;
            }
        });

        assertTrue(ran[0]);
    }

    @Test
    public void workForTheUiExecutorRunsOnTheMainThread() {
        final Thread[] ranOn = new Thread[1];
        Task<String> task = cn.zensaro.base.task.Task.submit(new Callable<String>() {
            @Override
            public String call() {
                ranOn[0] = Thread.currentThread();
                return "done";
            }
        }, cn.zensaro.base.task.Task.uiExecutor);
        // Nothing has run yet, because uiExecutor posts the work to the main looper instead of
        // running it inline.
        assertNull(task.getResult());

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("done", task.getResult());
        // Compared with the main looper's thread, so work run on any other thread fails the test.
        assertEquals(Looper.getMainLooper().getThread(), ranOn[0]);
    }
}
