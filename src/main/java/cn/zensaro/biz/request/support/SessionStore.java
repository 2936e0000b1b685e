/*
 * A single store of named session values. The HashMap is reached only through synchronized methods
 * on the one instance, so calls from different threads do not interleave.
 */
package cn.zensaro.biz.request.support;

import java.util.HashMap;
import java.util.Map;

/**
 * What the chat session keeps while a user is signed in; cleared when the user leaves.
 */
public final class SessionStore {
    private static final SessionStore INSTANCE = new SessionStore();

    private final Map<String, Object> values = new HashMap<String, Object>();

    private SessionStore() {
    }

    public static SessionStore getInstance() {
        return INSTANCE;
    }

    /**
     * Locks on the instance and empties every entry. Values held afterwards are gone, and the
     * instance itself stays in use.
     */
    public synchronized void clear() {
        values.clear();
    }
}
