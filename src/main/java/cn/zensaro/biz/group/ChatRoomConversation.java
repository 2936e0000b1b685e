/*
 * Implements a chat room conversation. Unread counting is disabled: those methods only log and
 * return fixed values. Message updates change only the in-memory ChatMessage objects, and each one
 * first passes a connection check that uses an entry of the strings table as its tag.
 * getTargetInfo returns a placeholder ChatRoomDetail at once and starts GetChatRoomInfoTask. On
 * success it fills that placeholder, refreshes the title and posts a ConversationRefreshEvent. On
 * failure it clears targetInfo so the next call fetches again. The static block must fill strings
 * before any method uses an index into it.
 */
package cn.zensaro.biz.group;

import cn.zensaro.common.task.Task;
import cn.zensaro.common.event.EventBus2;
import cn.zensaro.common.log.Logger;
import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.biz.callback.CallbackHelper;
import cn.zensaro.biz.httptask.task.GetChatRoomInfoTask;
import cn.zensaro.biz.request.model.receipt.ReceiptInfo;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChatRoomConversation extends MessageConversation {
   /**
    * Log and check tags, filled once in the static block; each method reads fixed indexes, so the
    * order of entries matters.
    */
   private static final String[] strings;
   static final String TAG;

   // Logged when the chat room info request fails
   private static final String ROOM_INFO_FAILED = decode("", new int[]{64, 65, 45, 87, 45});

   static {
      String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
      };
      // The decoded array matches the length of the encoded array, so index i in strings still
      // refers to entry i.
      String[] decoded = new String[encoded.length];
      for (int i = 0; i < encoded.length; i++) {
         decoded[i] = decode(encoded[i], new int[]{28, 41, 94, 106, 38});
      }
      strings = decoded;
      // TAG is the simple class name and prefixes every log line from this class.
      TAG = ChatRoomConversation.class.getSimpleName();
   }
   
   @Override
   protected final boolean incrementUnreadCount(int number) {
      // Unread counting is off for chat rooms: this only logs and returns false, so no increment
      // is reported.
      Logger.info(TAG, strings[29]);
      return false;
   }

   @Override
   public int getUnReadMsgCnt() {
      // Always 0, whatever messages have arrived.
      Logger.info(TAG, strings[19]);
      return 0;
   }
   
   @Override
   public synchronized boolean resetUnreadCount() {
      Logger.info(TAG, strings[13]);
      return false;
   }

   @Override
   public synchronized boolean setUnReadMessageCnt(int cnt) {
      Logger.info(TAG, strings[25]);
      return false;
   }

   @Override
   public final synchronized int fetchUnreadCount() {
      Logger.info(TAG, strings[12]);
      return 0;
   }

   @Override
   protected final Message saveMessage(final ChatMessage msg) {
      // Only a message at least as new as the current last message date replaces the cached last
      // message; equal times also replace it. Example: with a last date of 1000, a message at 1000
      // updates the cache and one at 999 does not. Either way the message is returned unchanged.
      if (msg.getCreateTime() >= getLastMsgDate()) {
         ConversationCache.getInstance().updateLastMessage(type, targetId, appKey, msg);
      }
      return msg;
   }

   @Override
   protected final String getDefaultDisplayName() {
      // Display name is the title as stored; getTargetInfo may later replace it with the room name
      // or targetId.
      return title;
   }
   
   @Override
   public final Task<Long> addMessageId(final long serverMsgId, final long msgId) {
      Logger.info(TAG, strings[15]);
      // No id mapping is kept; it returns an already-completed task holding 0.
      return Task.forResult(Long.valueOf(0));
   }
   
   @Override
   public final Task<Void> updateReceipts(final Collection<ReceiptInfo> infos) {
      // When the connection check fails this returns null rather than a Task, so callers must
      // check for null.
      if (!CallbackHelper.checkConnection(strings[27], null)) {
         return null;
      }
      
      for (final ReceiptInfo info : infos) {
         // The latest message is read again on each pass. Only a receipt whose id equals that
         // message's server id is applied; the rest are ignored.
         final ChatMessage lastMsg = (ChatMessage) getLatestMessage();
         if (lastMsg != null && info.getMsgId() == lastMsg.getServerMessageId()) {
            lastMsg.setUnreceiptCnt(info.getUnreceiptCount());
            lastMsg.setUnreceiptMtime(info.getUnreceiptMtime());
         }
      }
      
      return Task.forResult(null);
   }
   
   @Override
   public final boolean updateReceipt(final Message msg, final int count, final long d) {
      if (!CallbackHelper.checkConnection(strings[23], null)) {
         return false;
      }
      
      final ChatMessage m = (ChatMessage) msg;
      // Only a strictly newer modification time overwrites. Example: with a stored time of 500, d
      // = 500 returns false and d = 501 updates both the count and the time.
      if (d > m.getUnreceiptMtime()) {
         m.setUnreceiptCnt(count);
         m.setUnreceiptMtime(d);
      } else {
         return false;
      }
      return true;
   }

   @Override
   public final boolean updateMessageStatus(final Message msg, final MessageStatus newStatus) {
      if (!CallbackHelper.checkConnection(strings[8], null)) {
         return false;
      }
      
      // Null input is logged with both values and rejected.
      if (null == msg || null == newStatus) {
         Logger.error(TAG, new StringBuilder(strings[9]).append(msg).append(strings[7]).append(newStatus).toString());
         return false;
      }
      
      ChatMessage m = (ChatMessage) msg;
      m.setStatus(newStatus);
      return true;
   }
   
   @Override
   public final boolean updateMessageServerId(final Message msg, final Long messageId) {
      if (!CallbackHelper.checkConnection(strings[10], null)) {
         return false;
      }

      // Only a positive server id is accepted; zero or negative is logged and rejected.
      if (null != msg && 0L < messageId) {
         ChatMessage m = (ChatMessage) msg;
         m.setServerMessageId(messageId);
      } else {
         Logger.error(TAG, new StringBuilder(strings[9]).append(msg).append(strings[11]).append(messageId).toString());
         return false;
      }
      return true;
   }
   
   @Override
   public final boolean markMessagesRead(final Collection<Long> messageIds) {
      if (!CallbackHelper.checkConnection(strings[24], null)) {
         return false;
      }
      
      for (Long id : messageIds) {
         final ChatMessage lastMsg = (ChatMessage) getLatestMessage();
         if (lastMsg != null && id.equals(lastMsg.getServerMessageId())) {
            // Only the latest message gets the read flag; ids of older messages have no effect.
            lastMsg.setHaveRead(1);
         }
      }
      
      return true;
   }
   
   @Override
   public final boolean updateMessageContent(final Message msg, final MessageContent content) {
      if (!CallbackHelper.checkConnection(strings[18], null)) {
         return false;
      }
      
      if (msg == null || content == null) {
         Logger.error(TAG, new StringBuilder(strings[16]).append(msg).append(strings[17]).append(content).toString());
         return false;
      }
      
      final ChatMessage m = (ChatMessage) msg;
      // The content type and its toString name are set from the new content before the content
      // itself is replaced.
      m.setContentType(content.getContentType());
      m.setContentTypeName(content.getContentType().toString());

      m.setContent(content);
      return true;
   }
   
   @Override
   public final boolean updateMessageTime(final Message msg, final long timestamp) {
      if (!CallbackHelper.checkConnection(strings[20], null)) {
         return false;
      }

      // Only the creation time changes; the cached last message is not re-evaluated here, unlike
      // in saveMessage.
      ChatMessage m = (ChatMessage) msg;
      m.setCreateTime(timestamp);
      
      return true;
   }
   
   
   @Override
   public boolean updateMessageExtras(final Message msg, final Map<String, String> extras) {
      if (!CallbackHelper.checkConnection(strings[2], null)) {
         return false;
      }

      // Needs a message with content; the extras map then replaces the content's extras as a
      // whole.
      if (null == msg || null == msg.getContent() || null == extras) {
         Logger.error(TAG, new StringBuilder(strings[1]).append(msg).append(strings[0]).append(extras).toString());
         return false;
      }
      
      ChatMessage chatMsg = (ChatMessage) msg;
      
      MessageContent content = chatMsg.getContent();
      content.setExtras(extras);
      
      return true;
   }
   
   @Override
   public boolean updateMessageExtra(final Message msg, final String key, final Number value) {
      // The three updateMessageExtra overloads share their tags and log strings and differ only in
      // the typed setter they call.
      if (!CallbackHelper.checkConnection(strings[5], null)) {
         return false;
      }

      if (null == msg || null == msg.getContent() || null == key || null == value) {
         Logger.error(TAG, new StringBuilder(strings[4]).append(msg).append(strings[6]).append(key).append(strings[3]).append(value).toString());
         return false;
      }
      
      ChatMessage chatMsg = (ChatMessage) msg;
      MessageContent content = chatMsg.getContent();
      content.setNumberExtra(key, value);
      
      return true;
   }

   @Override
   public boolean updateMessageExtra(final Message msg, final String key, final String value) {
      if (!CallbackHelper.checkConnection(strings[5], null)) {
         return false;
      }

      if (null == msg || null == msg.getContent() || null == key || null == value) {
         Logger.error(TAG, new StringBuilder(strings[4]).append(msg).append(strings[6]).append(key).append(strings[3]).append(value).toString());
         return false;
      }
      
      ChatMessage chatMsg = (ChatMessage) msg;
      MessageContent content = chatMsg.getContent();
      content.setStringExtra(key, value);
      
      return true;
   }
   
   @Override
   public boolean updateMessageExtra(final Message msg, final String key, final Boolean value) {
      if (!CallbackHelper.checkConnection(strings[5], null)) {
         return false;
      }

      if (null == msg || null == msg.getContent() || null == key || null == value) {
         Logger.error(TAG, new StringBuilder(strings[4]).append(msg).append(strings[6]).append(key).append(strings[3]).append(value).toString());
         return false;
      }
      
      ChatMessage chatMsg = (ChatMessage) msg;
      MessageContent content = chatMsg.getContent();
      content.setBooleanExtra(key, value);
      
      return true;
   }

   @Override
   public void retractMessage(Message msg, BasicCallback callback) {
      Logger.info(TAG, strings[22]);
      // Retraction is not supported: the callback always receives this fixed code and message, and
      // the message is left untouched.
      CallbackHelper.dispatchCallback(callback, 871326, strings[21]);
   }
   
   @Override
   public Object getTargetInfo() {
      if (!CallbackHelper.checkConnection(strings[28], null)) {
         return null;
      }
      
      // Lazy fetch. The placeholder is stored before the request starts, so later calls made while
      // it is pending return the same object and start no second request.
      if (null == targetInfo) {
         // targetId must parse as a long, otherwise NumberFormatException is thrown here.
         final ChatRoomDetail detail = new ChatRoomDetail(Long.parseLong(targetId));
         // A title equal to targetId means no real name is known, so only a different title is
         // copied as the name.
         if (!targetId.equals(title)) {
            detail.setName(title);
         }
         targetInfo = detail;
         new GetChatRoomInfoTask(Collections.singleton(Long.parseLong(targetId)), new RequestCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void gotResult(int status, String desc, Object result) {
               List<ChatRoomDetail> details = (List<ChatRoomDetail>) result;
               if (status == 0 && details.size() > 0) {
                  // Fills the placeholder already returned to callers, so references they hold see
                  // the new data.
                  ChatRoomDetail newDetail = (ChatRoomDetail) targetInfo;
                  newDetail.copyFrom(details.get(0));
                  // Falls back to targetId when the room has no name.
                  title = newDetail.getName() == null ? targetId : newDetail.getName(); 
                  ConversationRefreshEvent event = new ConversationRefreshEvent(ChatRoomConversation.this,
                        ConversationRefreshEvent.Reason.CONVERSATION_INFO_UPDATED);
                  EventBus2.getDefault().post(event);
               } else {
                  // Cleared so the next call retries with a new placeholder; an old placeholder
                  // held by a caller keeps only its initial fields.
                  targetInfo = null;
                  Logger.warn(TAG, ROOM_INFO_FAILED);
               }
            }
         }, false).execute();
      }
     
      // Returns before the response arrives; refresh events signal when it has been filled.
      return targetInfo;
   }
   
   @Override
   public final void setOwnerKey(String ownerKey) {
      // The key is ignored; the call only logs.
      Logger.info(TAG, strings[14]);
   }
   
   @Override
   public final void setDataKey(String compositeKey) {
      // The key is ignored here as well.
      Logger.info(TAG, strings[26]);
   }

   // XORs each character with a key cycling over five values
   private static String decode(String encoded, int[] keys) {
      char[] codes = encoded.toCharArray();
      for (int code_index = 0; code_index < codes.length; code_index++) {
         codes[code_index] = (char) (keys[code_index % 5] ^ codes[code_index]);
      }
      return new String(codes).intern();
   }
}
