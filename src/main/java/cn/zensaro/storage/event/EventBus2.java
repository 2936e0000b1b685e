/*
 * A static alias that hands storage-layer callers the default instance of the common event bus; it
 * cannot be instantiated.
 */
package cn.zensaro.storage.event;

/**
 * The sync layer's name for the kit's event bus, {@link cn.zensaro.common.event.EventBus2}.
 */
public final class EventBus2 {

    private EventBus2() {
    }

    public static cn.zensaro.common.event.EventBus2 getInstance() {
        return cn.zensaro.common.event.EventBus2.getDefault();
    }
}
