/*
 * Turns incoming chat data (single protocol records, group events and synced batches) into
 * ChatMessage objects and fetches thumbnail or voice media when needed. Each message is then filed
 * into its conversation, announced as a message event on the event bus, and may raise an Android
 * status-bar notification. Messages that arrive before start2() wait in a pending queue as
 * PendingMessage entries, and a background thread drains them once start2() sets the ready flag;
 * clearAll() and reset() clear the flag and drop the queue. A media download defers dispatch:
 * MediaDownloadCallback updates the stored content and status, then re-enters the same
 * enqueue-or-dispatch path. Notifications use the hash of target id plus app key as their id, so a
 * newer one replaces the older one for the same conversation and cancelNotification can remove it.
 */
package cn.zensaro.biz.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import cn.zensaro.common.task.Task;
import cn.zensaro.common.task.TaskContinuation;
import cn.zensaro.common.event.EventBus2;
import cn.zensaro.common.log.Logger;
import cn.zensaro.storage.util.TaskQueue;
import cn.zensaro.biz.AppConfig2;
import cn.zensaro.biz.AppContextHolder;
import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.biz.cache.GroupManager;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.callback.CallbackHelper;
import cn.zensaro.biz.media.ExecutorHolder;
import cn.zensaro.biz.group.ChatMessage;
import cn.zensaro.biz.group.GroupInfoImpl;
import cn.zensaro.biz.group.MessageConversation;
import cn.zensaro.biz.group.UserEntity;
import cn.zensaro.biz.message.send.MessageBuilder;
import cn.zensaro.biz.request.proto.GroupEvent;
import cn.zensaro.biz.request.proto.RecordProto.MessageRecord;
import cn.zensaro.biz.request.proto.ReceiptProto.ReceiptInfo;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageBaseEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.helpers.IMReceiver;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Single process-wide instance built lazily by getInstance(); its field initializers read
 * AppContextHolder.context, so that context must be set before the first call.
 */
public final class MessageNotifier {
    /**
     * Text table filled once by the static block at the end of the class; index 5 serves as the
     * log tag everywhere, and other indices supply log text, intent extra keys, resource names and
     * the unread-count format pattern.
     */
    private static final String[] STRINGS;
    private static MessageNotifier instance;
    /**
     * Holds PendingMessage entries while ready is false; emptied either by the drain thread
     * started in start2() or, without dispatching anything, by clearAll().
     */
    private TaskQueue pendingQueue = new TaskQueue();
    /**
     * Atomic because it is read by whichever thread parses or finishes a download, while start2()
     * and clearAll() flip it from elsewhere.
     */
    private AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * Wall-clock time of the last notification allowed to play sound, vibration or light; zero
     * means none yet, so after reset() the next notification alerts normally.
     */
    private long lastNotifyTime = 0L;
    private NotificationManager notificationManager = (NotificationManager) AppContextHolder.context.getSystemService(STRINGS[3]);

    /**
     * Runs its reflective setup only on API 26 and later; any reflection failure just prints a
     * stack trace, so construction still succeeds. The id passed here, STRINGS[1], is the same key
     * showNotification later hands to the builder, so the two uses must stay equal.
     */
    private MessageNotifier() {
        String key = STRINGS[1];
        String label = STRINGS[1];
        if (Build.VERSION.SDK_INT >= 26) {
            // the class is looked up by reflection and registered with the notification manager
            try {
                Class reflectedClass = Class.forName(STRINGS[0]);
                Constructor constructor = reflectedClass.getConstructor(String.class, CharSequence.class, Integer.TYPE);
                Object created = constructor.newInstance(key, label, 3);
                Method registerMethod = this.notificationManager.getClass().getMethod(STRINGS[2], reflectedClass);
                registerMethod.invoke(this.notificationManager, created);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns null without parsing when CallbackHelper.checkUserIdSet reports false. Otherwise it
     * parses the event and returns the message even when dispatch is still pending behind a
     * download or the ready queue; shouldSave is always true on this path.
     */
    private ChatMessage parseEvent(GroupEvent.Event event, boolean shouldNotify, int parseFlag) {
        ChatMessage message = null;
        if (!CallbackHelper.checkUserIdSet(STRINGS[48])) {
            Logger.info(STRINGS[5], STRINGS[49]);
            return message;
        } else {
            GroupEvent.Body body = event.getBody();
            Logger.debug(STRINGS[5], STRINGS[50] + body.getContentBytes().toStringUtf8());
            Logger.debug(STRINGS[5], STRINGS[52] + event.getHeader().getEventId() + STRINGS[47] + event.getHeader().getEventType() + STRINGS[51] + event.getHeader().getTimestamp());
            message = (ChatMessage) MessageBuilder.parseMessage(event, parseFlag);
            // A true result from downloadMediaIfNeeded means MediaDownloadCallback will dispatch
            // later, so dispatching here as well would file and announce the message twice.
            if (message != null && !this.downloadMediaIfNeeded(message, shouldNotify, true, false)) {
                this.enqueueOrDispatch(message, shouldNotify, true);
            }

            return message;
        }
    }

    /**
     * Synchronized so two threads racing on the first call cannot build two instances, each with
     * its own queue and ready flag.
     */
    public static synchronized MessageNotifier getInstance() {
        if (instance == null) {
            instance = new MessageNotifier();
        }

        return instance;
    }

    /**
     * Picks the event type by target: a chatroom message is wrapped in a one-element list inside
     * ChatRoomMessageEvent, while a null message or any other target type yields a MessageEvent.
     * dispatchMessage calls it with code 0 after saving.
     */
    public static void postMessageEvent(int responseCode, String responseDesc, Message message) {
        MessageBaseEvent event;
        if (null != message && message.getTargetType() == ConversationType.chatroom) {
            event = new ChatRoomMessageEvent(responseCode, responseDesc, Collections.singletonList(message));
        } else {
            event = new MessageEvent(responseCode, responseDesc, message);
        }

        EventBus2.getDefault().post(event);
    }

    /**
     * Shared gate for every path, including the parse methods, the batch continuation and the
     * download callback. While not ready, the message and both flags are stored so the drain
     * thread can dispatch them later exactly as given.
     */
    private void enqueueOrDispatch(ChatMessage message, boolean shouldNotify, boolean shouldSave) {
        if (!this.ready.get()) {
            // messages are held back until start2() has been called
            Logger.debug(STRINGS[5], STRINGS[53] + this.pendingQueue.size);
            this.pendingQueue.add(new PendingMessage(message, shouldNotify, shouldSave));
        } else {
            Logger.debug(STRINGS[5], STRINGS[54]);
            this.dispatchMessage(message, shouldNotify, shouldSave);
        }

    }

    /**
     * Starts a download only for image, voice or compound content and returns true in those three
     * cases, which hands dispatch over to the callback. For compound content the result is true
     * whatever autoDownloadWhenMsgReceived does, so that content's own handling is relied on to
     * reach the callback. Images fetch only a thumbnail sized from the content's width and height.
     * isBatch is forwarded unchanged to the downloader.
     */
    private boolean downloadMediaIfNeeded(ChatMessage message, boolean shouldNotify, boolean shouldSave, boolean isBatch) {
        boolean started = false;
        ExecutorHolder downloader = new ExecutorHolder();
        MediaDownloadCallback callback = new MediaDownloadCallback(message, shouldNotify, shouldSave);
        if (message.getContent() instanceof ImageContent) {
            ImageContent content = (ImageContent) message.getContent();
            downloader.downloadThumbnail(message, content.getWidth(), content.getHeight(), content.getMediaID(), callback, isBatch);
            started = true;
        } else if (message.getContent() instanceof VoiceContent) {
            downloader.downloadVoice(message, ((VoiceContent) message.getContent()).getMediaID(), callback, isBatch);
            started = true;
        } else if (message.getContent() instanceof CompoundContent) {
            ((CompoundContent) message.getContent()).autoDownloadWhenMsgReceived(message, callback);
            started = true;
        }

        return started;
    }

    /**
     * Resolves or creates the conversation, then requests any missing target data: group info when
     * the group is unknown, members when its member list is empty, or the peer's user info for a
     * single chat. Nothing here uses the results of those tasks, so dispatch carries on at once.
     * With shouldSave it refreshes a stale sender profile, records the message id and posts the
     * event; with shouldNotify it notifies for received messages only.
     */
    private void dispatchMessage(ChatMessage message, boolean shouldNotify, boolean shouldSave) {
        if (message == null) {
            Logger.error(STRINGS[5], STRINGS[8]);
        } else {
            MessageConversation conversation = ConversationCache.getInstance().findOrCreateConversation(message.getTargetType(), message.getTargetID(), message.getTargetAppKey());
            if (conversation != null) {
                switch (conversation.getType()) {
                case group: {
                    long groupId;
                    try {
                        // Group targets must be numeric ids; an unparsable id ends dispatch here,
                        // before anything is saved or notified.
                        groupId = Long.parseLong(conversation.getTargetId());
                    } catch (NumberFormatException e) {
                        Logger.verbose(STRINGS[5], STRINGS[7]);
                        return;
                    }
                    GroupInfoImpl group = GroupManager.getInstance().getGroup(groupId);
                    if (group == null) {
                        (new GetGroupInfoTask(groupId, null, false, false)).execute();
                        break;
                    }

                    if (group.getMemberIds().isEmpty()) {
                        (new GetGroupMembersTask(groupId, false, true)).execute();
                    }
                    break;
                }
                case single:
                    if (UserInfoCache.getInstance().getUserByName(conversation.getTargetId(), conversation.getTargetAppKey()) == null) {
                        (new GetUserInfoTask(conversation.getTargetId(), conversation.getTargetAppKey(), null, false, false, true)).execute();
                    }
                    break;
                default:
                    break;
                }

                if (shouldSave) {
                    UserInfo fromUser = message.getFromUser();
                    // The message carries the sender's profile modification time; for example,
                    // 1700 against a cached 1600 triggers a profile refetch, while an equal or
                    // older value does not.
                    if (fromUser != null && message.getSenderUserInfoMTime() > fromUser.getmTime()) {
                        Logger.debug(STRINGS[5], STRINGS[9]);
                        (new GetUserInfoTask(fromUser.getUserID(), null, true, false, false)).execute();
                    }

                    // Recording the id and create time happens only when shouldSave is true; batch
                    // dispatch from receiveMessages always passes false, so those messages skip
                    // this and the event post.
                    conversation.addMessageId(message.getServerMessageId(), message.getCreateTime());
                    postMessageEvent(0, STRINGS[10], message);
                }

                // Outgoing messages that come back through sync never raise a notification, even
                // with shouldNotify set.
                if (shouldNotify && MessageDirect.receive == message.getDirect()) {
                    this.showNotification(message);
                }
            } else {
                Logger.debug(STRINGS[5], STRINGS[6]);
            }
        }
    }

    /**
     * Uses the same id formula as the notify call in showNotification, so target "amy" with app
     * key "k1" cancels the notification whose id is "amyk1".hashCode(). A null target or key does
     * nothing.
     */
    public final void cancelNotification(String targetId, String appKey) {
        if (targetId != null && appKey != null) {
            this.notificationManager.cancel((targetId + appKey).hashCode());
        }
    }

    /**
     * Besides removing every notification posted through this manager, it returns the notifier to
     * queuing mode until the next start2() and discards queued messages without dispatching them.
     */
    public final void clearAll() {
        this.notificationManager.cancelAll();
        this.ready.set(false);
        this.pendingQueue.clear();
    }

    /**
     * Zeroing lastNotifyTime also lifts the five-second quiet window, so the next notification can
     * alert immediately.
     */
    public final void reset() {
        this.clearAll();
        this.lastNotifyTime = 0L;
    }

    /**
     * Same flow as parseEvent, but the source is a stored record and shouldSave is chosen by the
     * caller. It returns null when the user check fails or parsing yields nothing.
     */
    public final ChatMessage receiveMessage(MessageRecord record, boolean shouldNotify, boolean shouldSave, int parseFlag) {
        ChatMessage message = null;
        if (!CallbackHelper.checkUserIdSet(STRINGS[11])) {
            Logger.info(STRINGS[5], STRINGS[13]);
            return message;
        } else {
            String body = record.getMessageBody().toStringUtf8();
            Logger.debug(STRINGS[5], STRINGS[12] + body);
            message = (ChatMessage) MessageBuilder.parseRecordMessage(record, parseFlag);
            if (message != null && !this.downloadMediaIfNeeded(message, shouldNotify, shouldSave, false)) {
                this.enqueueOrDispatch(message, shouldNotify, shouldSave);
            }

            return message;
        }
    }

    /**
     * Goes straight to showNotification, bypassing the ready queue, conversation saving and event
     * posting; the message must already carry its target info.
     */
    public final void onMessageArrived(ChatMessage message) {
        if (null != message) {
            this.showNotification(message);
        }

    }

    /**
     * Builds the whole batch through MessageBuilder, then walks it in a continuation. Only the
     * final item can lead to a notification, and only when notifyIds is non-empty; every item is
     * dispatched with shouldSave false. When the user check fails it returns a completed task
     * holding null, and a null built list also yields null.
     */
    public final Task<Collection<ChatMessage>> receiveMessages(long syncId, List<GroupEvent.Event> events, Map<Long, ReceiptInfo> receipts, final Collection<Long> notifyIds, Collection<Long> extraIds) {
        if (!CallbackHelper.checkUserIdSet(STRINGS[45])) {
            Logger.info(STRINGS[5], STRINGS[46]);
            return Task.forResult(null);
        } else {
            Task built = MessageBuilder.buildMessages(syncId, events, receipts, notifyIds, extraIds);
            return built.continueWith(new TaskContinuation() {
                @Override
                public final Object then(Task task) throws Exception {
                    List messages = (List) task.getResult();
                    if (messages == null) {
                        return null;
                    } else {
                        // Tracks the latest item whose options ask for a notification. If no item
                        // asks, it stays null, and the null reaches enqueueOrDispatch at the last
                        // index, where dispatchMessage only logs an error.
                        ChatMessage lastNotifiable = null;
                        Object[] items = messages.toArray();
                        boolean hasNotifyIds = !notifyIds.isEmpty();
                        int count = items.length;

                        for (int index = 0; index < count; ++index) {
                            ChatMessage item = (ChatMessage) items[index];
                            if (item.getSendingOptions().isShowNotification()) {
                                lastNotifiable = item;
                            }

                            // only the last 20 messages of a batch get their media downloaded
                            boolean needsDownload = (count <= 20 || count - 20 <= index) && item.getContent() != null && item.getContent().needAutoDownloadWhenRecv();
                            boolean isLast = count - 1 == index;
                            if (needsDownload) {
                                // A downloading item is dispatched later by its callback with
                                // shouldSave false; only the last item carries the notify flag,
                                // and in that case the item itself, not lastNotifiable, is what
                                // gets notified.
                                MessageNotifier.this.downloadMediaIfNeeded(item, hasNotifyIds && isLast, false, true);
                            } else if (hasNotifyIds && isLast) {
                                // Items outside the download window, or without auto-download
                                // content, are not dispatched here at all, unless they are the
                                // last one.
                                MessageNotifier.this.enqueueOrDispatch(lastNotifiable, true, false);
                            }
                        }

                        // Returns the full built list at once, including items whose downloads are
                        // still running.
                        return (Collection) task.getResult();
                    }
                }
            });
        }
    }

    /**
     * Runs parseEvent on the Task library's thread with notifications off; the parsed message is
     * discarded.
     */
    public final void parseMessageAsync(final GroupEvent.Event event, final int parseFlag) {
        Task.call(new Callable<ChatMessage>() {
            @Override
            public final ChatMessage call() throws Exception {
                return MessageNotifier.this.parseEvent(event, false, parseFlag);
            }
        });
    }

    /**
     * Asynchronous form of receiveMessage with notify and save both on and parse flag 1; its
     * result is also discarded.
     */
    public final void receiveMessageAsync(final MessageRecord record) {
        Task.call(new Callable<ChatMessage>() {
            @Override
            public final ChatMessage call() throws Exception {
                return MessageNotifier.this.receiveMessage(record, true, true, 1);
            }
        });
    }

    /**
     * First applies every suppression rule, then builds a notification from the conversation and
     * the message content and posts it under the per-conversation id. It does nothing while
     * AppContextHolder.suppressNotification is set.
     */
    private void showNotification(ChatMessage message) {
        if (AppContextHolder.suppressNotification) {
            Logger.debug(STRINGS[5], STRINGS[39]);
        } else {
            boolean globalNoDisturb = 1 == AppConfig2.getNoDisturbGlobal();
            boolean targetNoDisturb = false;
            boolean notifyDisabled = false;
            boolean showEnabled = true;
            boolean isCustom = false;
            boolean customNotificationEnabled = false;
            String targetKey = "";
            ConversationType targetType = message.getTargetType();
            // The target info is cast by conversation type, so a single-chat message must hold a
            // UserInfo and any other message a GroupInfo, or the cast throws.
            if (ConversationType.single == targetType) {
                targetKey = message.getTargetID() + message.getTargetAppKey();
                targetNoDisturb = 1 == ((UserInfo) message.getTargetInfo()).getNoDisturb();
            } else {
                targetKey = message.getTargetID();
                targetNoDisturb = 1 == ((GroupInfo) message.getTargetInfo()).getNoDisturb();
            }

            if (message.getSendingOptions() != null) {
                showEnabled = message.getSendingOptions().isShowNotification();
            }

            // The key must match how currentChatTarget is written. A single chat with "amy" and
            // "k1" gives "amyk1", while group 123 gives "123" with no app key.
            boolean inCurrentChat = targetKey.equals(AppContextHolder.currentChatTarget);
            // The sign bit, 0x80000000, of the notification flag switches notifications off
            // entirely; the low bits 1, 2 and 4 are read later for sound, vibration and lights.
            notifyDisabled = (AppConfig2.getNotificationFlag() & -2147483648) != 0;
            isCustom = message.getContentType() == ContentType.custom;
            customNotificationEnabled = message.getSendingOptions() != null && message.getSendingOptions().isCustomNotficationEnabled();
            // Every check must pass; for example, custom-type content notifies only when the
            // sender enabled a custom notification, even when no do-not-disturb setting applies.
            boolean shouldNotify = !globalNoDisturb && !targetNoDisturb && showEnabled && !inCurrentChat && !notifyDisabled && (!isCustom || customNotificationEnabled);
            if (shouldNotify) {
                long now = System.currentTimeMillis();
                int flags = AppConfig2.getNotificationFlag();
                // no sound, vibration or light when the previous notification was less than 5 seconds ago
                if (Math.abs(now - this.lastNotifyTime) < 5000L) {
                    flags = 0;
                } else {
                    this.lastNotifyTime = now;
                }

                Notification notification = null;
                MessageConversation conversation = ConversationCache.getInstance().findOrCreateConversation(message.getTargetType(), message.getTargetID(), message.getTargetAppKey());
                // Without a conversation no notification is built, so the null check before notify
                // skips posting.
                if (conversation == null) {
                    Logger.warn(STRINGS[5], STRINGS[36]);
                } else {
                    int unreadCount = conversation.getUnReadMsgCnt();
                    UserEntity fromUser = (UserEntity) message.getFromUser();
                    String fromName = message.getFromName();
                    String unreadSuffix;
                    // The message's own from-name is used as-is only when it is non-empty and its
                    // flag is 1. Otherwise a note name wins, then any existing from-name, then the
                    // sender's display name, and finally the raw sender id.
                    if (TextUtils.isEmpty(fromName) || message.getFromNameFlag() != 1) {
                        if (fromUser != null && !TextUtils.isEmpty(fromUser.getNotename())) {
                            fromName = fromUser.getNotename();
                        } else if (TextUtils.isEmpty(fromName)) {
                            if (fromUser != null) {
                                fromName = fromUser.getDisplayName(false);
                            } else {
                                fromName = message.getFromID();
                            }
                        }
                    }

                    // The count is added only above one unread message, formatted through the
                    // STRINGS[37] pattern with a fixed locale so the digits do not depend on the
                    // device settings.
                    unreadSuffix = unreadCount > 1 ? String.format(Locale.CHINA, STRINGS[37], unreadCount) : "";
                    String contentText;
                    String tickerText;
                    String title;
                    // A group title falls back from the group name to the conversation title to
                    // fixed text; a single chat uses the resolved sender name.
                    if (ConversationType.group == conversation.getType()) {
                        GroupInfoImpl groupInfo = (GroupInfoImpl) conversation.getTargetInfo();
                        if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getGroupName())) {
                            title = groupInfo.getGroupName();
                        } else if (!TextUtils.isEmpty(conversation.getTitle())) {
                            title = conversation.getTitle();
                        } else {
                            title = STRINGS[29];
                        }
                    } else {
                        title = fromName;
                    }

                    // The custom-notification branch below replaces the title completely, so the
                    // unread suffix is lost there.
                    title = title + unreadSuffix;
                    // Prompt text takes priority, then sender-defined notification text, then a
                    // sender-prefixed label chosen by content type. Only text content shows the
                    // actual message body.
                    if (ContentType.prompt == message.getContentType()) {
                        PromptContent promptContent = (PromptContent) message.getContent();
                        contentText = promptContent.getPromptText();
                        tickerText = contentText;
                    } else if (message.getSendingOptions() != null && message.getSendingOptions().isCustomNotficationEnabled()) {
                        title = message.getSendingOptions().getNotificationTitle();
                        String atPrefix = "";
                        // The at-prefix is added when the message mentions this user or everyone.
                        if (message.isAtMe() || message.isAtAll()) {
                            atPrefix = atPrefix + message.getSendingOptions().getNotificationAtPrefix();
                        }

                        Logger.debug(STRINGS[5], STRINGS[20] + message.isAtMe() + STRINGS[25] + message.isAtAll() + STRINGS[28] + message.getSendingOptions().getNotificationAtPrefix());
                        contentText = atPrefix + message.getSendingOptions().getNotificationText();
                        Logger.debug(STRINGS[5], STRINGS[22] + contentText);
                        tickerText = contentText;
                    } else {
                        String prefix = message.isAtMe() ? STRINGS[24] : "";
                        // When a message is both at-me and at-all, the at-all prefix wins because
                        // it is assigned second.
                        prefix = message.isAtAll() ? STRINGS[42] : prefix;
                        prefix = prefix + fromName + "";
                        switch (message.getContentType()) {
                        case voice:
                            contentText = prefix + STRINGS[44];
                            tickerText = prefix + STRINGS[40];
                            break;
                        case image:
                            contentText = prefix + STRINGS[31];
                            tickerText = prefix + STRINGS[26];
                            break;
                        case text:
                            tickerText = prefix + ((TextContent) message.getContent()).getText();
                            contentText = tickerText;
                            break;
                        case video:
                            contentText = prefix + STRINGS[15];
                            tickerText = prefix + STRINGS[16];
                            break;
                        case file:
                            contentText = prefix + STRINGS[33];
                            tickerText = prefix + STRINGS[30];
                            break;
                        case location:
                            contentText = prefix + STRINGS[34];
                            tickerText = prefix + STRINGS[17];
                            break;
                        default:
                            contentText = prefix + STRINGS[19];
                            tickerText = prefix + STRINGS[27];
                        }
                    }

                    ApplicationInfo appInfo = AppContextHolder.context.getApplicationInfo();
                    // The broadcast goes to IMReceiver and is tagged with the app's package as its
                    // category. The extras carry the target id, app key, conversation type and
                    // server message id.
                    Intent intent = new Intent(AppContextHolder.context, IMReceiver.class);
                    intent.addCategory(AppContextHolder.context.getPackageName());
                    intent.putExtra(STRINGS[21], STRINGS[18]);
                    intent.putExtra(STRINGS[32], message.getTargetID());
                    intent.putExtra(STRINGS[43], message.getTargetAppKey());
                    intent.putExtra(STRINGS[23], conversation.getType().toString());
                    intent.putExtra(STRINGS[41], message.getServerMessageId());
                    // The request code uses the same hash as the notification id, giving each
                    // conversation its own PendingIntent; FLAG_UPDATE_CURRENT (134217728) makes a
                    // later message replace the extras of the earlier one.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(AppContextHolder.context, (message.getTargetID() + message.getTargetAppKey()).hashCode(), intent, 134217728);
                    // Before API 11 the fields are set by hand, and 16 is FLAG_AUTO_CANCEL,
                    // matching setAutoCancel(true) on the builder path.
                    if (Build.VERSION.SDK_INT < 11) {
                        notification = new Notification();
                        notification.contentIntent = pendingIntent;
                        notification.icon = appInfo.icon;
                        notification.when = System.currentTimeMillis();
                        notification.tickerText = tickerText;
                        notification.flags = 16;
                    } else {
                        // Looks up a resource named STRINGS[14] of type STRINGS[35] in the app
                        // package; getIdentifier returns 0 when it is absent, and the app icon is
                        // used instead.
                        int smallIcon = AppContextHolder.context.getResources().getIdentifier(STRINGS[14], STRINGS[35], AppContextHolder.context.getPackageName());
                        if (smallIcon == 0) {
                            smallIcon = appInfo.icon;
                        }

                        Notification.Builder builder = new Notification.Builder(AppContextHolder.context);
                        builder.setContentTitle(title).setContentText(contentText).setTicker(tickerText).setSmallIcon(smallIcon).setLargeIcon(BitmapFactory.decodeResource(AppContextHolder.context.getResources(), appInfo.icon)).setAutoCancel(true).setContentIntent(pendingIntent);
                        // Must equal the key used in the constructor; on API 26 and later a
                        // reflection failure is only printed, and the notification is still built
                        // and posted.
                        String key = STRINGS[1];
                        if (Build.VERSION.SDK_INT >= 26) {
                            try {
                                Method builderMethod = builder.getClass().getMethod(STRINGS[38], String.class);
                                builderMethod.invoke(builder, key);
                            } catch (NoSuchMethodException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        }

                        // getNotification() is the builder's only finishing call before API 16;
                        // build() replaces it from API 16 on.
                        if (Build.VERSION.SDK_INT < 16) {
                            notification = builder.getNotification();
                        } else {
                            notification = builder.build();
                        }
                    }

                    // Bits 1, 2 and 4 map to the default sound, vibration and lights, and lights
                    // also set FLAG_SHOW_LIGHTS (1). Inside the five-second window flags is 0, so
                    // nothing is added and the notification arrives silently.
                    if ((flags & 1) != 0) {
                        notification.defaults |= 1;
                    }

                    if ((flags & 2) != 0) {
                        notification.defaults |= 2;
                    }

                    if ((flags & 4) != 0) {
                        notification.flags |= 1;
                        notification.defaults |= 4;
                    }
                }

                // Nothing is posted while the stored user id is 0. The id formula must stay
                // identical to the one in cancelNotification.
                if (null != notification && 0L != AppConfig2.getUserId()) {
                    this.notificationManager.notify((message.getTargetID() + message.getTargetAppKey()).hashCode(), notification);
                }
            }
        }

    }

    /**
     * Opens the gate first, so messages arriving from now on are dispatched directly, then starts
     * a one-shot thread that dispatches what was queued before. The thread ends as soon as the
     * queue reports empty.
     */
    public final void start2() {
        this.ready.set(true);
        if (this.ready.get()) {
            Logger.debug(STRINGS[5], STRINGS[4] + this.pendingQueue.size);
            (new Thread(new Runnable() {
                // Separate text table used only for this thread's log tag and message.
                private static final String[] STRINGS;

                static {
                    String[] decoded = new String[2];
                    for (int n = 0; n < decoded.length; n++) {
                        // each entry is XOR-decoded with a rolling five-value key
                        char[] chars = "".toCharArray();
                        for (int pos = 0; pos < chars.length; pos++) {
                            int key;
                            switch (pos % 5) {
                            case 0:
                                key = 1;
                                break;
                            case 1:
                                key = 105;
                                break;
                            case 2:
                                key = 111;
                                break;
                            case 3:
                                key = 47;
                                break;
                            default:
                                key = 100;
                            }
                            chars[pos] = (char) (key ^ chars[pos]);
                        }
                        decoded[n] = new String(chars).intern();
                    }
                    STRINGS = decoded;
                }

                @Override
                public final void run() {
                    // Each queued message is dispatched on this thread, so cache requests and
                    // notifications for backlog messages run here rather than on the caller's
                    // thread.
                    while (true) {
                        if (MessageNotifier.this.pendingQueue.hasNext()) {
                            Logger.debug(STRINGS[0], STRINGS[1] + MessageNotifier.this.pendingQueue.size);
                            MessageNotifier.PendingMessage pending = (MessageNotifier.PendingMessage) MessageNotifier.this.pendingQueue.poll();
                            MessageNotifier.this.dispatchMessage(pending.message, pending.shouldNotify, pending.shouldSave);
                            continue;
                        }
                        return;
                    }
                }
            })).start();
        }

    }

    static {
        // Runs once at class load, so the table is complete before the field initializer reads
        // STRINGS[3] during the first getInstance().
        String[] decoded = new String[55];
        for (int n = 0; n < decoded.length; n++) {
            // each entry is XOR-decoded with a rolling five-value key
            char[] chars = "".toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 97;
                }
                chars[pos] = (char) (key ^ chars[pos]);
            }
            decoded[n] = new String(chars).intern();
        }
        STRINGS = decoded;
    }

    /**
     * Carries the notify and save flags across an asynchronous download so that dispatch after
     * completion behaves as it would have without one.
     */
    private final class MediaDownloadCallback extends DownloadCompletionCallback {
        private ChatMessage message;
        private boolean shouldNotify = true;
        private boolean shouldSave = true;
        private static final String[] STRINGS;

        MediaDownloadCallback(ChatMessage message, boolean shouldNotify, boolean shouldSave) {
            super(false);
            this.message = message;
            this.shouldNotify = shouldNotify;
            this.shouldSave = shouldSave;
        }

        @Override
        public final void onComplete(int responseCode, String responseMessage, File file) {
            String targetId = this.message.getTargetID();
            ConversationType targetType = this.message.getTargetType();
            MessageConversation conversation = ConversationCache.getInstance().findOrCreateConversation(targetType, targetId, this.message.getTargetAppKey());
            if (conversation == null) {
                Logger.warn(STRINGS[1], STRINGS[0]);
            } else {
                boolean isCompound = this.message.getContent() instanceof CompoundContent;
                if (!isCompound) {
                    MessageStatus status = MessageStatus.receive_success;
                    if (responseCode == 0) {
                        switch (this.message.getContentType()) {
                        case voice:
                            ((VoiceContent) this.message.getContent()).setLocalPath(file.getAbsolutePath());
                            break;
                        case image:
                            ((ImageContent) this.message.getContent()).setLocalThumbnailPath(file.getAbsolutePath());
                            break;
                        default:
                            break;
                        }

                        conversation.updateMessageContent(this.message, this.message.getContent());
                    } else {
                        status = MessageStatus.receive_fail;
                    }

                    // Only received messages get a status change; an outgoing message keeps its
                    // status, though its content was already updated on success.
                    if (MessageDirect.receive == this.message.getDirect()) {
                        conversation.updateMessageStatus(this.message, status);
                    }
                }

                MessageNotifier.this.enqueueOrDispatch(this.message, this.shouldNotify, this.shouldSave);
            }
        }

        static {
            // Fills this callback's own two-entry table once when the class loads, before any
            // onComplete call.
            String[] decoded = new String[2];
            for (int n = 0; n < decoded.length; n++) {
                // each entry is XOR-decoded with a rolling five-value key
                char[] chars = "".toCharArray();
                for (int pos = 0; pos < chars.length; pos++) {
                    int key;
                    switch (pos % 5) {
                    case 0:
                        key = 16;
                        break;
                    case 1:
                        key = 72;
                        break;
                    case 2:
                        key = 107;
                        break;
                    case 3:
                        key = 49;
                        break;
                    default:
                        key = 15;
                    }
                    chars[pos] = (char) (key ^ chars[pos]);
                }
                decoded[n] = new String(chars).intern();
            }
            STRINGS = decoded;
        }
    }

    /**
     * Snapshot of the three dispatchMessage arguments, stored while not ready and read back field
     * by field by the drain thread in start2().
     */
    private final class PendingMessage {
        public ChatMessage message;
        boolean shouldNotify;
        boolean shouldSave;

        public PendingMessage(ChatMessage message, boolean shouldNotify, boolean shouldSave) {
            this.message = message;
            this.shouldNotify = shouldNotify;
            this.shouldSave = shouldSave;
        }
    }
}
