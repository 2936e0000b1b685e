/*
 * Keys lists of result and progress callbacks by master id, second id and request id, under the
 * class lock. The getters return copies, so callers can run each callback without holding the
 * lock, and a later removal does not change a list already handed out.
 */
package cn.zensaro.biz.callback;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The callbacks waiting for a result or for progress, by target and request id.
 */
public final class CallbackRegistry {

    private static final Map<String, List<BasicCallback>> callbacks = new HashMap<String, List<BasicCallback>>();
    private static final Map<String, List<ProgressUpdateCallback>> progressCallbacks =
            new HashMap<String, List<ProgressUpdateCallback>>();

    private CallbackRegistry() {
    }

    private static String key(String masterId, String secondId, int id) {
        // Example: (g1, u2, 7) gives g1/u2/7; a null part becomes the text null.
        return masterId + "/" + secondId + "/" + id;
    }

    public static synchronized Collection<BasicCallback> getCallbacks(String masterId, String secondId, int id) {
        List<BasicCallback> list = callbacks.get(key(masterId, secondId, id));
        // Null, not an empty list, when nothing is kept under the key.
        return list == null ? null : new ArrayList<BasicCallback>(list);
    }

    public static synchronized Collection<ProgressUpdateCallback> getProgressCallbacks(String masterId, String secondId, int id) {
        List<ProgressUpdateCallback> list = progressCallbacks.get(key(masterId, secondId, id));
        return list == null ? null : new ArrayList<ProgressUpdateCallback>(list);
    }

    public static synchronized void removeCallbacks(String masterId, String secondId, int id) {
        callbacks.remove(key(masterId, secondId, id));
        // Both the result and the progress lists for the key are dropped together.
        progressCallbacks.remove(key(masterId, secondId, id));
    }
}
