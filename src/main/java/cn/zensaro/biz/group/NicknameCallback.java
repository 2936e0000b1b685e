/*
 * Completes a member nickname change once the user id lookup returns. A zero code sends
 * setMemNickname for the owning group with the requested nickname and the server time, and the
 * request reports to the caller's callback. Any other code is forwarded unchanged to that
 * callback.
 */
package cn.zensaro.biz.group;

import android.content.Context;

import cn.zensaro.biz.AppContextHolder;
import cn.zensaro.biz.callback.CacheUtil;
import cn.zensaro.biz.callback.CallbackHelper;
import cn.zensaro.biz.request.RequestManager;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

final class NicknameCallback extends CacheUtil.LookupCallback {
   final NicknameCallable parent;

   NicknameCallback(NicknameCallable parent) {
      this.parent = parent;
   }

   @Override
   public final void gotResult(int responseCode, String responseMessage, List<Long> userIds) {
      if(responseCode == 0) {
         // Only the first resolved id is used; unlike AdminChangeCallback, the branch depends on
         // the code, not on the list.
         long memberId = ((Long)userIds.get(0)).longValue();
         Context context = AppContextHolder.appContext;
         long groupId = this.parent.owner.groupID;
         String nickname = this.parent.nickname;
         long serverTime = CallbackHelper.getServerTime();
         BasicCallback callback = this.parent.callback;
         RequestManager.setMemNickname(groupId, memberId, nickname, serverTime, callback);
      } else {
         CallbackHelper.dispatchCallback(this.parent.callback, responseCode, responseMessage);
      }

   }
}
