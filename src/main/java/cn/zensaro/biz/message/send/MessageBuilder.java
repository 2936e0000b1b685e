package cn.zensaro.biz.message.send;

import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.biz.AppConfig2;
import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.biz.group.ChatMessage;
import cn.zensaro.biz.group.MessageConversation;
import cn.zensaro.biz.notify.MessageNotifier;
import cn.zensaro.biz.request.proto.GroupEvent;
import cn.zensaro.biz.request.proto.ReceiptProto;
import cn.zensaro.biz.request.proto.RecordProto;
import cn.zensaro.biz.utils.StringUtils;
import cn.zensaro.biz.callback.CallbackHelper.MessageComparator;
import cn.zensaro.storage.util.JsonUtils;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.task.Task;
import cn.zensaro.common.task.TaskContinuation;
import com.google.gson.JsonElement;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MessageBuilder {

    private static final String[] STRINGS;

    // Decodes the obfuscated string table.
    static {
        String[] strings = new String[23];
        int index = 0;
        String encoded = "";
        int step = -1;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            do {
                char c = chars[pos];
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 13;
                        break;
                    case 1:
                        key = 74;
                        break;
                    case 2:
                        key = 83;
                        break;
                    case 3:
                        key = 7;
                        break;
                    default:
                        key = 124;
                        break;
                }
                chars[pos] = (char) (key ^ c);
                pos++;
            } while (pos < length);
            String decoded = new String(chars).intern();
            switch (step) {
                case 0:
                    strings[index] = decoded;
                    index = 2;
                    encoded = "";
                    step = 1;
                    break;
                case 1:
                    strings[index] = decoded;
                    index = 3;
                    encoded = "";
                    step = 2;
                    break;
                case 2:
                    strings[index] = decoded;
                    index = 4;
                    encoded = "";
                    step = 3;
                    break;
                case 3:
                    strings[index] = decoded;
                    index = 5;
                    encoded = "";
                    step = 4;
                    break;
                case 4:
                    strings[index] = decoded;
                    index = 6;
                    encoded = "";
                    step = 5;
                    break;
                case 5:
                    strings[index] = decoded;
                    index = 7;
                    encoded = "";
                    step = 6;
                    break;
                case 6:
                    strings[index] = decoded;
                    index = 8;
                    encoded = "";
                    step = 7;
                    break;
                case 7:
                    strings[index] = decoded;
                    index = 9;
                    encoded = "";
                    step = 8;
                    break;
                case 8:
                    strings[index] = decoded;
                    index = 10;
                    encoded = "";
                    step = 9;
                    break;
                case 9:
                    strings[index] = decoded;
                    index = 11;
                    encoded = "";
                    step = 10;
                    break;
                case 10:
                    strings[index] = decoded;
                    index = 12;
                    encoded = "";
                    step = 11;
                    break;
                case 11:
                    strings[index] = decoded;
                    index = 13;
                    encoded = "";
                    step = 12;
                    break;
                case 12:
                    strings[index] = decoded;
                    index = 14;
                    encoded = "";
                    step = 13;
                    break;
                case 13:
                    strings[index] = decoded;
                    index = 15;
                    encoded = "";
                    step = 14;
                    break;
                case 14:
                    strings[index] = decoded;
                    index = 16;
                    encoded = "";
                    step = 15;
                    break;
                case 15:
                    strings[index] = decoded;
                    index = 17;
                    encoded = "";
                    step = 16;
                    break;
                case 16:
                    strings[index] = decoded;
                    index = 18;
                    encoded = "";
                    step = 17;
                    break;
                case 17:
                    strings[index] = decoded;
                    index = 19;
                    encoded = "";
                    step = 18;
                    break;
                case 18:
                    strings[index] = decoded;
                    index = 20;
                    encoded = "";
                    step = 19;
                    break;
                case 19:
                    strings[index] = decoded;
                    index = 21;
                    encoded = "";
                    step = 20;
                    break;
                case 20:
                    strings[index] = decoded;
                    index = 22;
                    encoded = "";
                    step = 21;
                    break;
                case 21:
                    strings[index] = decoded;
                    break decode;
                default:
                    strings[index] = decoded;
                    index = 1;
                    encoded = "";
                    step = 0;
                    break;
            }
        }
        STRINGS = strings;
    }

    public static Task<List<ChatMessage>> buildMessages(long syncId, List<GroupEvent.Event> list, Map<Long, ReceiptProto.ReceiptInfo> map, Collection<Long> collection,
            Collection<Long> collection2) {
        ChatMessage latestMessage = null;
        final List<ChatMessage> arrayList = new ArrayList<>();
        long myUid = AppConfig2.getUid();
        int unreadCount = 0;
        MessageConversation conversation = null;
        for (GroupEvent.Event event : list) {
            MessageSendingOptions messageSendingOptions = new MessageSendingOptions();
            messageSendingOptions.setShowNotification(!event.getOption().getNoNotification());
            messageSendingOptions.setCustomNotificationEnabled(event.getContent().getNotification().getCustomEnabled());
            messageSendingOptions.setNotificationTitle(event.getContent().getNotification().getTitle().toStringUtf8());
            messageSendingOptions.setNotificationText(event.getContent().getNotification().getText().toStringUtf8());
            messageSendingOptions.setNotificationAtPrefix(event.getContent().getNotification().getAtPrefix().toStringUtf8());
            ChatMessage chatMessage;
            if (event.getFromUid() == myUid) {
                ReceiptProto.ReceiptInfo receiptInfo = map.get(event.getMsgId());
                int unreceiptCount = 0;
                long unreceiptMtime = 0L;
                if (receiptInfo != null) {
                    unreceiptCount = receiptInfo.getUnreceiptCount();
                    unreceiptMtime = receiptInfo.getUnreceiptMtime();
                    Logger.debug(STRINGS[0], STRINGS[3] + unreceiptCount + STRINGS[2] + unreceiptMtime);
                }
                chatMessage = createMessage(event.getContent().getMessageJson().toStringUtf8(), MessageDirect.send, event.getCtime(), event.getMsgId(), unreceiptCount, unreceiptMtime, messageSendingOptions, true);
            } else {
                chatMessage = createMessage(event.getContent().getMessageJson().toStringUtf8(), MessageDirect.receive, event.getCtime(), event.getMsgId(), 0, 0L, messageSendingOptions, true);
            }
            if (chatMessage != null) {
                arrayList.add(chatMessage);
                if (conversation == null) {
                    conversation = findConversation(chatMessage);
                }
                if (conversation != null) {
                    // count received, non-custom messages newer than the conversation's mark
                    if (chatMessage.getDirect() == MessageDirect.receive && ContentType.custom != chatMessage.getContentType() && chatMessage.getCreateTime() > conversation.getLatestReadTime() && collection.contains(chatMessage.getServerMessageId())) {
                        unreadCount++;
                    }
                    chatMessage.setTargetInfo(conversation.getTargetInfo());
                }
                if (latestMessage == null || chatMessage.getCreateTime() > latestMessage.getCreateTime()) {
                    latestMessage = chatMessage;
                }
            }
        }
        if (arrayList.isEmpty()) {
            Logger.warn(STRINGS[0], STRINGS[1]);
            return Task.forResult(null);
        }
        if (conversation == null) {
            Logger.warn(STRINGS[0], STRINGS[4]);
            return Task.forResult(null);
        }
        Collections.sort(arrayList, new MessageComparator());
        return conversation.insertMessages(syncId, arrayList, collection, collection2, latestMessage, unreadCount).continueWith(new TaskContinuation<Boolean, List<ChatMessage>>() {
            @Override
            public List<ChatMessage> then(Task<Boolean> task) throws Exception {
                // hand the messages on only when saving succeeded
                return task.getResult() != null && task.getResult() ? arrayList : null;
            }
        });
    }

    public static ChatMessage createMessage(String json, MessageDirect messageDirect, long createTime, long serverMessageId, int unreceiptCount, long unreceiptMtime, MessageSendingOptions messageSendingOptions, boolean reportError) {
        ChatMessage chatMessage = JsonUtils.fromJsonExposed(json, ChatMessage.class);
        if (chatMessage == null) {
            Logger.warn(STRINGS[0], STRINGS[12]);
            return null;
        }
        int version = chatMessage.getVersion();
        String targetID = chatMessage.getTargetID();
        String fromID = chatMessage.getFromID();
        String contentTypeString = chatMessage.getContentTypeString();
        JsonElement contentJson = chatMessage.getContentJson();
        if (version <= 0 || StringUtils.isEmpty((CharSequence) targetID) || StringUtils.isEmpty((CharSequence) fromID) || contentTypeString == null || contentJson == null) {
            String reason = STRINGS[11];
            Logger.error(STRINGS[0], STRINGS[7] + reason + STRINGS[10] + version + STRINGS[16] + targetID + STRINGS[13] + fromID + STRINGS[18] + contentTypeString + STRINGS[15] + contentJson);
            if (reportError) {
                MessageNotifier.getInstance();
                MessageNotifier.postMessageEvent(871314, reason, null);
            }
            return null;
        } else if (1 != chatMessage.getVersion()) {
            String reason = STRINGS[8];
            Logger.error(STRINGS[0], STRINGS[7] + reason + STRINGS[10] + chatMessage.getVersion());
            if (reportError) {
                MessageNotifier.getInstance();
                MessageNotifier.postMessageEvent(871313, reason, null);
            }
            return null;
        } else {
            if (ConversationType.group == chatMessage.getTargetType() || ConversationType.chatroom == chatMessage.getTargetType()) {
                try {
                    Long.parseLong(targetID);
                } catch (NumberFormatException e) {
                    String reason = STRINGS[9];
                    Logger.error(STRINGS[0], STRINGS[17]);
                    if (reportError) {
                        MessageNotifier.getInstance();
                        MessageNotifier.postMessageEvent(871315, reason, null);
                    }
                    return null;
                }
            }
            ConversationType targetType = chatMessage.getTargetType();
            String targetAppKey = chatMessage.getTargetAppKey();
            String fromAppKey = chatMessage.getFromAppKey();
            if (targetType == null) {
                Logger.info(STRINGS[0], STRINGS[5]);
                chatMessage.setTargetType(ConversationType.single);
                targetType = ConversationType.single;
            }
            if (targetType == ConversationType.single && StringUtils.isEmpty((CharSequence) targetAppKey)) {
                chatMessage.setTargetAppKey(JCoreInterface.getAppKey());
            }
            if (StringUtils.isEmpty((CharSequence) fromAppKey)) {
                Logger.info(STRINGS[0], STRINGS[14]);
                chatMessage.setFromAppKey(JCoreInterface.getAppKey());
            }
            chatMessage.setCreateTime(createTime);
            chatMessage.setServerMessageId(Long.valueOf(serverMessageId));
            ContentType contentType;
            try {
                contentType = ContentType.valueOf(contentTypeString);
            } catch (IllegalArgumentException e2) {
                Logger.warn(STRINGS[0], STRINGS[6]);
                contentType = ContentType.unknown;
                chatMessage.rawJson = json;
            }
            chatMessage.setContentType(contentType);
            chatMessage.setContentTypeString(contentTypeString);
            chatMessage.setContent(MessageContent.fromJson(contentJson, contentType));
            chatMessage.setDirect(messageDirect);
            chatMessage.setOptions(messageSendingOptions);
            if (messageDirect == MessageDirect.send) {
                chatMessage.setStatus(MessageStatus.send_success);
                chatMessage.setUnreceiptCnt(unreceiptCount);
                chatMessage.setUnreceiptMtime(0 == unreceiptMtime ? createTime : unreceiptMtime);
            } else {
                if (targetType == ConversationType.single) {
                    chatMessage.setTargetAppKey(chatMessage.getFromAppKey());
                    chatMessage.setTargetID(chatMessage.getFromID());
                    chatMessage.setTargetName(chatMessage.getFromName());
                }
                if (chatMessage.getContent() == null || !chatMessage.getContent().needAutoDownloadWhenRecv()) {
                    chatMessage.setStatus(MessageStatus.receive_success);
                } else {
                    chatMessage.setStatus(MessageStatus.receive_fail);
                }
            }
            return chatMessage;
        }
    }

    private static Message toMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return null;
        }
        MessageConversation conversation = findConversation(chatMessage);
        if (conversation == null) {
            Logger.warn(STRINGS[0], STRINGS[4]);
            return null;
        }
        ChatMessage savedMessage = conversation.saveMessageWithUnread(chatMessage, chatMessage.getDirect() == MessageDirect.receive && chatMessage.getContentType() != ContentType.custom && chatMessage.getCreateTime() > conversation.getLatestReadTime());
        if (savedMessage != null) {
            savedMessage.setTargetInfo(conversation.getTargetInfo());
        }
        return savedMessage;
    }

    public static Message parseRecordMessage(RecordProto.MessageRecord messageRecord, int unreceiptCount) {
        if (messageRecord != null) {
            MessageDirect messageDirect = messageRecord.getFromUid() == AppConfig2.getUid() ? MessageDirect.send : MessageDirect.receive;
            String json = messageRecord.getMsgContent().toStringUtf8();
            if (!TextUtils.isEmpty(json)) {
                try {
                    Logger.debug(STRINGS[0], STRINGS[20] + json);
                    Message message = toMessage(createMessage(json, messageDirect, messageRecord.getCtime(), messageRecord.getMsgId(), unreceiptCount, messageRecord.getCtime(), null, true));
                    Logger.debug(STRINGS[0], STRINGS[22] + message);
                    return message;
                } catch (Exception e) {
                    Logger.logException(STRINGS[0], STRINGS[21] + e.getMessage(), e);
                    MessageNotifier.getInstance();
                    MessageNotifier.postMessageEvent(871315, STRINGS[9], null);
                }
            } else {
                Logger.error(STRINGS[0], STRINGS[19]);
                MessageNotifier.getInstance();
                MessageNotifier.postMessageEvent(871315, STRINGS[9], null);
            }
        } else {
            Logger.error(STRINGS[0], STRINGS[19]);
            MessageNotifier.getInstance();
            MessageNotifier.postMessageEvent(871315, STRINGS[9], null);
        }
        return null;
    }

    public static Message parseMessage(GroupEvent.Event event, int unreceiptCount) {
        if (event != null) {
            MessageDirect messageDirect = event.getFromUid() == AppConfig2.getUid() ? MessageDirect.send : MessageDirect.receive;
            String json = event.getContent().getMessageJson().toStringUtf8();
            if (!TextUtils.isEmpty(json)) {
                try {
                    Logger.debug(STRINGS[0], STRINGS[20] + json);
                    MessageSendingOptions messageSendingOptions = new MessageSendingOptions();
                    messageSendingOptions.setShowNotification(!event.getOption().getNoNotification());
                    messageSendingOptions.setCustomNotificationEnabled(event.getContent().getNotification().getCustomEnabled());
                    messageSendingOptions.setNotificationTitle(event.getContent().getNotification().getTitle().toStringUtf8());
                    messageSendingOptions.setNotificationText(event.getContent().getNotification().getText().toStringUtf8());
                    messageSendingOptions.setNotificationAtPrefix(event.getContent().getNotification().getAtPrefix().toStringUtf8());
                    Message message = toMessage(createMessage(json, messageDirect, event.getCtime(), event.getMsgId(), unreceiptCount, event.getCtime(), messageSendingOptions, true));
                    Logger.debug(STRINGS[0], STRINGS[22] + message);
                    return message;
                } catch (Exception e) {
                    Logger.logException(STRINGS[0], STRINGS[21] + e.getMessage(), e);
                    MessageNotifier.getInstance();
                    MessageNotifier.postMessageEvent(871315, STRINGS[9], null);
                }
            } else {
                Logger.error(STRINGS[0], STRINGS[19]);
                MessageNotifier.getInstance();
                MessageNotifier.postMessageEvent(871315, STRINGS[9], null);
            }
        } else {
            Logger.error(STRINGS[0], STRINGS[19]);
            MessageNotifier.getInstance();
            MessageNotifier.postMessageEvent(871315, STRINGS[9], null);
        }
        return null;
    }

    private static MessageConversation findConversation(ChatMessage chatMessage) {
        String conversationName;
        String targetID = chatMessage.getTargetID();
        String targetName = chatMessage.getTargetName();
        String targetAppKey = chatMessage.getTargetAppKey();
        ConversationType targetType = chatMessage.getTargetType();
        MessageConversation conversation = ConversationCache.getInstance().createConversation(targetType, targetID, targetAppKey, targetName, chatMessage.getCreateTime());
        if (conversation == null) {
            return null;
        }
        if (targetType == ConversationType.single) {
            conversationName = chatMessage.getDirect() == MessageDirect.send ? targetName : chatMessage.getFromName();
        } else {
            conversationName = targetName;
        }
        conversation.setDisplayName(conversationName);
        return conversation;
    }
}
