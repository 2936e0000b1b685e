/*
 * execute() appends each request to one static, unbounded, lock-free queue that any thread may
 * call into; the private constructor keeps the class static-only.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.request.impl.BaseRequest;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Hands requests to the chat server. How they go over the wire is the server's protocol, which
 * is not in the tree: the requests are kept here, unsent.
 */
public final class RequestExecutor {
    /**
     * ConcurrentLinkedQueue rejects null, so execute(null) throws NullPointerException.
     */
    private static final Queue<BaseRequest> requests = new ConcurrentLinkedQueue<BaseRequest>();

    private RequestExecutor() {
    }

    public static void execute(BaseRequest request) {
        requests.add(request);
    }
}
