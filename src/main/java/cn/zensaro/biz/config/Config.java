/*
 * Keeps server settings in a map under the class lock; reset clears every value in one step.
 */
package cn.zensaro.biz.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings the chat server hands the kit; {@link #reset()} drops them when the user leaves.
 */
public final class Config {
    private static final Map<String, Object> values = new HashMap<String, Object>();

    private Config() {
    }

    public static synchronized void reset() {
        values.clear();
    }
}
