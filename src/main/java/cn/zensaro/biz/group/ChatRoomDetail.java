/*
 * Describes a chat room and resolves its owner's user info. getOwnerInfo checks the connection
 * first. If the owner uid is still unknown (0), it fetches the room info, stores the owner uid and
 * runs GetUserInfoTask with the caller's callback. Otherwise it looks the owner up through
 * CacheUtil and passes the first user, or null, to the callback. copyFrom lets a conversation fill
 * an existing instance in place.
 */
package cn.zensaro.biz.group;

import cn.zensaro.biz.callback.CacheUtil;
import cn.zensaro.biz.callback.CallbackHelper;
import cn.zensaro.biz.httptask.task.GetChatRoomInfoTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.Collections;
import java.util.List;

public class ChatRoomDetail extends ChatRoomInfo {
   /**
    * Single tag that getOwnerInfo passes to the connection check.
    */
   private static final String strings;

   static {
      char[] codes = "".toCharArray();

      // Each character is XORed with one of five keys chosen by its position modulo 5.
      for (int code_index = 0; code_index < codes.length; code_index++) {
         if (code_index % 5 == 0) {
            codes[code_index] = (char) (codes[code_index] ^ 112);
         } else if (code_index % 5 == 1) {
            codes[code_index] = (char) (codes[code_index] ^ 116);
         } else if (code_index % 5 == 2) {
            codes[code_index] = (char) (codes[code_index] ^ 16);
         } else if (code_index % 5 == 3) {
            codes[code_index] = (char) (codes[code_index] ^ 58);
         } else {
            codes[code_index] = (char) (codes[code_index] ^ 109);
         }
      }

      strings = new String(codes).intern();
   }
   
   public ChatRoomDetail(long id) {
      super();
      this.roomID = id;
   }
   
   final void copyFrom(ChatRoomDetail detail) {
      // Copies every descriptive field but keeps roomID, so the instance stays bound to its room.
      this.name = detail.name;
      this.appkey = detail.appkey;
      this.ownerUID = detail.ownerUID;
      this.maxMemberCount = detail.maxMemberCount;
      this.desc = detail.desc;
      this.totalMemberCount = detail.totalMemberCount;
      this.createTime = detail.createTime;
   }

   public final void setName(String name) {
      this.name = name;
   }
   
   @Override
   public void getOwnerInfo(final GetUserInfoCallback callback) {
      if (!CallbackHelper.checkConnection(strings, callback)) {
         return;
      }
      
      // 0 means the owner is not known yet, so the room info is fetched first.
      if (0L == this.ownerUID) {
         new GetChatRoomInfoTask(Collections.singleton(roomID), new RequestCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void gotResult(int status, String desc, Object result) {
               List<ChatRoomDetail> details = (List<ChatRoomDetail>) result;
               // A non-empty result list is taken as found; otherwise the status and desc are
               // forwarded with a null user.
               if (details != null && details.size() > 0) {
                  ChatRoomDetail detail = details.get(0);
                  // Storing the uid means later calls take the CacheUtil branch.
                  ChatRoomDetail.this.ownerUID = detail.ownerUID;
                  GetUserInfoTask task = new GetUserInfoTask(detail.ownerUID, callback, true, false, false);
                  task.execute();
               } else {
                  CallbackHelper.dispatchCallback(callback, status, desc, (UserInfo) null);
               }
            } 
         }, false).execute();
      } else {
         CacheUtil.getUserInfoList(this.ownerUID, new GetUserInfoListCallback() {
            @Override
            public void gotResult(int status, String desc, List<UserInfo> result) {
               // Passes the first user, or null for a null or empty list, along with the status
               // unchanged.
               UserInfo user = result != null && !result.isEmpty() ? result.get(0) : null;
               CallbackHelper.dispatchCallback(callback, status, desc, user);
            }
         });
      }
   }
}
