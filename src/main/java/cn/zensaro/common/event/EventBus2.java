/*
 * A single instance whose post passes each event straight to org.simple.eventbus's default bus, so
 * EventBus2 keeps no subscribers of its own.
 */
package cn.zensaro.common.event;

import org.simple.eventbus.EventBus;

/**
 * The kit's event bus: events are handed on to the app's event bus, where @Subscriber methods
 * taking the event's type receive them on the main thread.
 */
public class EventBus2 {

    private static final EventBus2 DEFAULT = new EventBus2();

    /**
     * Protected rather than private, so a subclass can change how post delivers events.
     */
    protected EventBus2() {
    }

    public static EventBus2 getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
