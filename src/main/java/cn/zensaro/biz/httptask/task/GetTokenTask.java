/*
 * Each constructor call sets a static volatile flag that resetFlag() clears; volatile makes either
 * write visible to other threads.
 */
package cn.zensaro.biz.httptask.task;

/**
 * Fetches the session token from the chat server (see AbstractTask); a token is asked for once
 * until {@link #resetFlag()}.
 */
public final class GetTokenTask extends AbstractTask {
    private static volatile boolean requested;

    public GetTokenTask() {
        requested = true;
    }

    public static void resetFlag() {
        requested = false;
    }
}
