/*
 * Describes a step that runs after a Task has finished; it gets the finished task, its return
 * value is the step's result, and it may throw.
 */
package cn.zensaro.common.task;

/**
 * Work that runs once a {@link Task} has finished; it receives the finished task.
 */
public interface TaskContinuation<TTaskResult, TContinuationResult> {

    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
