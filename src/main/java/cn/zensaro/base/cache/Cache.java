/*
 * A minimal key-to-value store contract, implemented over a locked map by HashCache.
 */
package cn.zensaro.base.cache;

import java.util.Collection;

/**
 * A keyed in-memory cache.
 */
public interface Cache<K, V> {

    V get(K key);

    void put(K key, V value);

    Collection<V> values();

    void clear();
}
