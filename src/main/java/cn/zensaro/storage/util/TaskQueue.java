/*
 * A synchronized first-in first-out queue backed by a LinkedList. add appends at the tail and poll
 * takes from the head. Every mutator republishes the item count in size while it still holds the
 * lock.
 */
package cn.zensaro.storage.util;

import java.util.LinkedList;

/**
 * A first-in first-out queue shared between threads; {@link #size} is the number of items waiting.
 */
public final class TaskQueue {

    private final LinkedList<Object> items = new LinkedList<Object>();

    /**
     * A volatile copy of the count, so other threads can read it without locking; while another
     * thread is changing the queue, the value read may already be out of date.
     */
    public volatile int size;

    public synchronized void add(Object item) {
        items.addLast(item);
        size = items.size();
    }

    public synchronized boolean hasNext() {
        return !items.isEmpty();
    }

    public synchronized Object poll() {
        // pollFirst returns null when the list is empty, so poll on an empty queue returns null
        // and size stays 0.
        Object item = items.pollFirst();
        size = items.size();
        return item;
    }

    public synchronized void clear() {
        items.clear();
        size = 0;
    }
}
