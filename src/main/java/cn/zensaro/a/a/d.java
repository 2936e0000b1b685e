/*
 * One step run after an e task finishes; it receives that finished task, already wrapped as an e.
 */
package cn.zensaro.a.a;

/**
 * A continuation of an {@link e} task (the kit's short-named task API used by UserDao).
 */
public interface d<TTaskResult, TContinuationResult> {

    TContinuationResult then(e<TTaskResult> task) throws Exception;
}
