/*
 * Holds one conversation's row fields and, in memory, the messages handed to it; every message and
 * unread-count change is made on that list and on the message objects themselves. saveMessage and
 * insertMessages append, then go through setLatestMessage, which only moves the latest pointer
 * forward in creation time, so lastMsgDate never decreases there. Saves and batch inserts raise
 * the unread count. resetUnreadCount zeroes it and records the read time. Message updates are
 * in-place setters that always report success. Receipts take effect only when newer than the
 * message's stored receipt time.
 */
package cn.zensaro.biz.group;

import android.text.TextUtils;

import cn.zensaro.biz.cache.GroupManager;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.request.model.receipt.ReceiptInfo;
import cn.zensaro.common.task.Task;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kit's conversation with a user or a group: its stored row (id, keys, latest message, unread
 * count) and the messages it was handed while it is in memory. A message's stored form is the
 * kit's hidden schema; the messages are kept here and changed in place.
 */
public class MessageConversation extends Conversation {
    private String id;
    private String ownerKey;
    private String dataKey;
    private String extra;
    private String avatarPath;
    private ContentType latestType;
    private String latestText;
    /**
     * setLatestMessage compares against this value, and resetUnreadCount copies it into
     * latestReadTime.
     */
    private long lastMsgDate;
    private long lastReadMessageId;
    private long latestReadTime;
    private int unReadMsgCnt;
    private ChatMessage latestMessage;
    /**
     * Kept in arrival order, not sorted by time; retractMessage takes the last entry as the new
     * latest.
     */
    private final List<ChatMessage> messages = new ArrayList<ChatMessage>();
    /** Creation time of each message by its server id. */
    private final Map<Long, Long> messageIds = new HashMap<Long, Long>();

    public String getId() {
        return id;
    }

    public void setConversationId(String id) {
        this.id = id;
    }

    public void setType(ConversationType type) {
        this.type = type;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Shows the conversation under the given name, when there is one. */
    public void setDisplayName(String name) {
        // A null or empty name leaves the current title, so getDefaultDisplayName still falls back
        // as before.
        if (!TextUtils.isEmpty(name)) {
            this.title = name;
        }
    }

    protected String getDefaultDisplayName() {
        // With no title and targetId bob, the conversation shows bob.
        return TextUtils.isEmpty(title) ? targetId : title;
    }

    /** The user (single) or group the conversation is with. */
    @Override
    public Object getTargetInfo() {
        // Resolved lazily and kept: once found, later calls return the same object. A null lookup
        // is tried again on the next call.
        if (targetInfo == null) {
            if (ConversationType.single == type) {
                targetInfo = UserInfoCache.getInstance().getUserByName(targetId, appKey);
            } else if (ConversationType.group == type) {
                // Group targets must be numeric ids; Long.parseLong throws NumberFormatException
                // when targetId is not a number.
                targetInfo = GroupManager.getInstance().getGroup(Long.parseLong(targetId));
            }
        }
        return targetInfo;
    }

    public void setTargetInfo(Object targetInfo) {
        this.targetInfo = targetInfo;
    }

    public String getOwnerKey() {
        return ownerKey;
    }

    public void setOwnerKey(String ownerKey) {
        this.ownerKey = ownerKey;
    }

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public File getAvatarFile() {
        // A new File on each call; null when no path was set.
        return avatarPath == null ? null : new File(avatarPath);
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setLatestType(ContentType latestType) {
        this.latestType = latestType;
    }

    public void setLatestText(String latestText) {
        this.latestText = latestText;
    }

    public long getLastMsgDate() {
        return lastMsgDate;
    }

    public void setLastMsgDate(long lastMsgDate) {
        this.lastMsgDate = lastMsgDate;
    }

    public long getLastReadMessageId() {
        return lastReadMessageId;
    }

    public void setLastReadMessageId(long lastReadMessageId) {
        this.lastReadMessageId = lastReadMessageId;
    }

    /** Messages created up to this time have been read. */
    public long getLatestReadTime() {
        return latestReadTime;
    }

    public synchronized Message getLatestMessage() {
        return latestMessage;
    }

    /** Makes the message the latest one, when it is not older than the latest. */
    public synchronized void setLatestMessage(ChatMessage message) {
        // Ties count as newer: with lastMsgDate 100, a message at 100 becomes the latest, one at
        // 99 is ignored, and a null message changes nothing.
        if (message != null && message.getCreateTime() >= lastMsgDate) {
            latestMessage = message;
            lastMsgDate = message.getCreateTime();
            latestType = message.getContentType();
        }
    }

    public synchronized int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public synchronized void setUnReadMsgCnt(int count) {
        unReadMsgCnt = count;
    }

    public synchronized boolean setUnReadMessageCnt(int count) {
        // Same write as setUnReadMsgCnt, but it reports success.
        unReadMsgCnt = count;
        return true;
    }

    public synchronized int fetchUnreadCount() {
        // Reads the in-memory count; nothing is recounted from the messages.
        return unReadMsgCnt;
    }

    protected synchronized boolean incrementUnreadCount(int number) {
        // number is added as given, so a negative value lowers the count.
        unReadMsgCnt += number;
        return true;
    }

    /** Everything up to the latest message is read. */
    public synchronized boolean resetUnreadCount() {
        unReadMsgCnt = 0;
        // latestReadTime takes lastMsgDate: with the latest message at 200, the read time becomes
        // 200.
        latestReadTime = lastMsgDate;
        return true;
    }

    protected synchronized Message saveMessage(ChatMessage message) {
        // Appended even when the same message is already in the list; setLatestMessage then
        // decides on its own whether it becomes the latest.
        messages.add(message);
        setLatestMessage(message);
        return message;
    }

    /** Keeps the message, counting it unread when asked. */
    public ChatMessage saveMessageWithUnread(ChatMessage message, boolean unread) {
        // Two separately locked steps: the message is saved first, then the count rises by one
        // when unread is true.
        saveMessage(message);
        if (unread) {
            incrementUnreadCount(1);
        }
        return message;
    }

    /** Keeps a batch of synced messages: the latest one, and the unread count found by the caller. */
    public synchronized Task<Boolean> insertMessages(long syncId, List<ChatMessage> newMessages, Collection<Long> unreadIds,
                                                     Collection<Long> extraIds, ChatMessage latest, int unreadCount) {
        // Appended in the given order without removing duplicates. The latest pointer is set from
        // the caller's latest rather than from the batch, so a latest older than lastMsgDate
        // leaves it unchanged.
        messages.addAll(newMessages);
        setLatestMessage(latest);
        // The caller's count is added: 3 unread in the batch on top of 2 gives 5.
        unReadMsgCnt += unreadCount;
        return Task.forResult(true);
    }

    /** Notes a message's server id with its creation time. */
    public synchronized Task<Long> addMessageId(long serverMessageId, long createTime) {
        // A repeated server id overwrites the earlier creation time; the result carries the server
        // id back.
        messageIds.put(serverMessageId, createTime);
        return Task.forResult(serverMessageId);
    }

    public synchronized boolean markMessagesRead(Collection<Long> serverMessageIds) {
        for (ChatMessage message : messages) {
            // Only messages in this conversation's list are marked; ids that match no stored
            // message are ignored.
            if (serverMessageIds.contains(message.getServerMessageId())) {
                message.setHaveRead(1);
            }
        }
        return true;
    }

    /** Takes the message back on this device. */
    public synchronized void retractMessage(Message message, BasicCallback callback) {
        // Removed from the list by equals. The callback always gets code 0 with an empty message,
        // even when the message was not in the list.
        messages.remove(message);
        if (latestMessage == message) {
            // The new latest is the last message in list order, which is the most recently added
            // and not necessarily the newest by time; lastMsgDate keeps its old value.
            latestMessage = messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
        callback.gotResult(0, "");
    }

    public boolean updateMessageContent(Message message, MessageContent content) {
        // The cast needs a ChatMessage; any other Message throws ClassCastException. The type is
        // taken from the content so the two match.
        ChatMessage chatMessage = (ChatMessage) message;
        chatMessage.setContentType(content.getContentType());
        chatMessage.setContent(content);
        return true;
    }

    public boolean updateMessageStatus(Message message, MessageStatus status) {
        ((ChatMessage) message).setStatus(status);
        return true;
    }

    public boolean updateMessageServerId(Message message, Long serverMessageId) {
        ((ChatMessage) message).setServerMessageId(serverMessageId);
        return true;
    }

    public boolean updateMessageTime(Message message, long time) {
        ((ChatMessage) message).setCreateTime(time);
        return true;
    }

    public boolean updateMessageExtras(Message message, Map<String, String> extras) {
        // Replaces the extras on the content object itself, so every holder of that content sees
        // the change.
        message.getContent().setExtras(extras);
        return true;
    }

    public boolean updateMessageExtra(Message message, String key, Number value) {
        message.getContent().setNumberExtra(key, value);
        return true;
    }

    public boolean updateMessageExtra(Message message, String key, String value) {
        message.getContent().setStringExtra(key, value);
        return true;
    }

    public boolean updateMessageExtra(Message message, String key, Boolean value) {
        message.getContent().setBooleanExtra(key, value);
        return true;
    }

    /** Takes a newer count of receivers who have not read the message. */
    public boolean updateReceipt(Message message, int count, long time) {
        ChatMessage chatMessage = (ChatMessage) message;
        // Only strictly newer receipts apply: with a stored time of 50, a receipt at 50 is
        // rejected and one at 51 sets the count.
        if (time <= chatMessage.getUnreceiptMtime()) {
            return false;
        }
        chatMessage.setUnreceiptCnt(count);
        chatMessage.setUnreceiptMtime(time);
        return true;
    }

    public synchronized Task<Void> updateReceipts(Collection<ReceiptInfo> receipts) {
        for (ReceiptInfo receipt : receipts) {
            for (ChatMessage message : messages) {
                Long serverId = message.getServerMessageId();
                // Messages without a server id are skipped. Each receipt scans the whole list, and
                // a receipt matching several messages updates each of them.
                if (serverId != null && serverId == receipt.getMsgId()) {
                    updateReceipt(message, receipt.getUnreceiptCount(), receipt.getUnreceiptMtime());
                }
            }
        }
        return Task.forResult(null);
    }
}
