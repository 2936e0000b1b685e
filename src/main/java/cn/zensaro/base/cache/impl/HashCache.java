/*
 * Every method locks the instance, so a get never runs during a put or a clear on the same cache.
 */
package cn.zensaro.base.cache.impl;

import cn.zensaro.base.cache.Cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A thread-safe {@link Cache} over a hash map; {@link #values()} is a copy.
 */
public class HashCache<K, V> implements Cache<K, V> {

    /**
     * Guarded by this; HashMap allows null values, so a null from get cannot tell an absent key
     * from a stored null.
     */
    private final Map<K, V> map = new HashMap<K, V>();

    @Override
    public synchronized V get(K key) {
        return map.get(key);
    }

    @Override
    public synchronized void put(K key, V value) {
        map.put(key, value);
    }

    @Override
    public synchronized Collection<V> values() {
        // The copy is made under the lock, so callers can iterate it while other threads write.
        return new ArrayList<V>(map.values());
    }

    @Override
    public synchronized void clear() {
        map.clear();
    }
}
