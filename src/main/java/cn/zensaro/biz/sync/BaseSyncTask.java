/*
 * Base for one kind of event sync. A subclass supplies handleMessages, which takes the entries
 * along with the last message id and a count, and fetchUserInfos, which loads the users those
 * entries name and reports through the callback. The shared useHttp flag tells a subclass which
 * path the entries arrived by.
 */
package cn.zensaro.biz.sync;

import cn.zensaro.biz.protocol.request.event.GroupEventEntry;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

/**
 * One kind of event sync with the chat server: first the entries are handled, then the users
 * they name are fetched and the callback is told.
 */
public abstract class BaseSyncTask {

    /** Whether the entries came over HTTP rather than as events. */
    protected boolean useHttp;

    /**
     * lastMessageId, messages and count arrive together, and count is passed separately from the
     * list's own size.
     */
    protected abstract void handleMessages(String lastMessageId, List<GroupEventEntry> messages, int count);

    /**
     * The callback is the only way the result comes back, so an implementation must call it on
     * both success and failure.
     */
    protected abstract void fetchUserInfos(List<GroupEventEntry> messages, BasicCallback callback);
}
