/*
 * Caches conversations under a composite string key. A lookup checks the map first, then asks
 * ConversationStore, and keeps only non-null results, so a conversation the store lacks is asked
 * for again on every lookup. Title and avatar changes go to both the cached object and the store.
 * The latest message is set only on the cached object.
 */
package cn.zensaro.biz.cache;

import android.content.ContentValues;

import cn.zensaro.biz.conversation.ConversationStore;
import cn.zensaro.biz.group.ChatMessage;
import cn.zensaro.biz.group.MessageConversation;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;

import java.util.HashMap;
import java.util.Map;

/**
 * The conversations in memory, by type, target and app key. A conversation not in memory is
 * loaded from the store; changes go to both.
 */
public final class ConversationCache {
    /**
     * Created on first use, under the class lock, by getInstance.
     */
    private static ConversationCache instance;

    /**
     * Keys follow key(): single conversations include the app key, other types do not. Guarded by
     * the instance lock.
     */
    private final Map<String, MessageConversation> conversations = new HashMap<String, MessageConversation>();

    private ConversationCache() {
    }

    public static synchronized ConversationCache getInstance() {
        if (instance == null) {
            instance = new ConversationCache();
        }
        return instance;
    }

    /**
     * Example: a single target bob with app key k1 gives the type's string form followed by
     * /bob/k1, while group 42 gives the type's form followed by /42, whatever app key is passed.
     */
    private static String key(ConversationType type, String targetId, String appKey) {
        // group and chat room targets are known by their id alone
        return ConversationType.single == type ? type + "/" + targetId + "/" + appKey : type + "/" + targetId;
    }

    /** The conversation in memory or in the store; null when there is none. */
    public synchronized MessageConversation findOrCreateConversation(ConversationType type, String targetId, String appKey) {
        String key = key(type, targetId, appKey);
        MessageConversation conversation = conversations.get(key);
        if (conversation == null) {
            // A null result is not cached, so the next lookup asks the store again.
            conversation = ConversationStore.getConversation(type, targetId, appKey);
            if (conversation != null) {
                conversations.put(key, conversation);
            }
        }
        return conversation;
    }

    public Conversation findOrCreateGroupConversation(long groupId) {
        // The group key ignores the app key; the empty string only reaches the store lookup.
        return findOrCreateConversation(ConversationType.group, String.valueOf(groupId), "");
    }

    /** The conversation with the target, stored now when it is new. */
    public synchronized MessageConversation createConversation(ConversationType type, String targetId, String appKey,
                                                               String title, long lastMessageDate) {
        // Java locks are reentrant, so calling the synchronized finder from here is allowed. The
        // whole find-then-create runs under one hold of the instance lock.
        MessageConversation conversation = findOrCreateConversation(type, targetId, appKey);
        if (conversation == null) {
            conversation = ConversationStore.obtainConversation(type, targetId, appKey, title, lastMessageDate, false);
            if (conversation != null) {
                // Stored under the same key the finder uses, so the next find returns this object
                // without asking the store.
                conversations.put(key(type, targetId, appKey), conversation);
            }
        }
        return conversation;
    }

    public void updateDisplayName(ConversationType type, String targetId, String appKey, String title) {
        // The instance lock is held only during the find; the title and store writes below run
        // after it is released.
        MessageConversation conversation = findOrCreateConversation(type, targetId, appKey);
        if (conversation != null) {
            conversation.setTitle(title);
            ConversationStore.updateTitle(type, targetId, appKey, title);
        }
    }

    /** Its one caller (UserDao) hands it the target user's avatar path: the conversation shows it. */
    public void updateDraft(ConversationType type, String targetId, String appKey, String value) {
        MessageConversation conversation = findOrCreateConversation(type, targetId, appKey);
        if (conversation != null) {
            // Writes the value as the conversation's avatar path, both on the cached object and in
            // the store.
            conversation.setAvatarPath(value);
            ConversationStore.updateAvatar(type, targetId, appKey, value);
        }
    }

    public void updateLastMessage(ConversationType type, String targetId, String appKey, ChatMessage message) {
        MessageConversation conversation = findOrCreateConversation(type, targetId, appKey);
        if (conversation != null) {
            // Only the in-memory conversation gets the message; nothing is written to the store
            // here.
            conversation.setLatestMessage(message);
        }
    }

    /** The single conversation's user changed: the conversation takes the user anew. */
    public synchronized void updateTargetInfo(String userName, String appKey, ContentValues values) {
        // Looks only in memory: a conversation that is not loaded is left untouched, and the
        // values argument is not read.
        MessageConversation conversation = conversations.get(key(ConversationType.single, userName, appKey));
        if (conversation != null) {
            conversation.setTargetInfo(UserInfoCache.getInstance().getUserByName(userName, appKey));
        }
    }

    public synchronized void clearCache() {
        // Clears memory only; the store keeps every conversation, so later finds load them again.
        conversations.clear();
    }
}
