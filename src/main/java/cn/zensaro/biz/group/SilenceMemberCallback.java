/*
 * Completes a member silence change once the id lookup returns. A null id list forwards the
 * lookup's code and message to the caller's callback. Any non-null list, whatever the response
 * code, is sent whole to setGroupMemSilence with the group id, silence flag and server time, so
 * every resolved id is affected, not just the first.
 */
package cn.zensaro.biz.group;

import android.content.Context;

import cn.zensaro.biz.AppContextHolder;
import cn.zensaro.biz.callback.CacheUtil;
import cn.zensaro.biz.callback.CallbackHelper;
import cn.zensaro.biz.request.RequestManager;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

final class SilenceMemberCallback extends CacheUtil.LookupCallback {
   final SilenceMemberCallable parent;

   SilenceMemberCallback(SilenceMemberCallable parent) {
      this.parent = parent;
   }

   @Override
   public final void gotResult(int responseCode, String responseMessage, List<Long> userIds) {
      if(userIds == null) {
         CallbackHelper.dispatchCallback(this.parent.callback, responseCode, responseMessage);
      } else {
         Context context = AppContextHolder.appContext;
         long groupId = this.parent.owner.groupID;
         long serverTime = CallbackHelper.getServerTime();
         BasicCallback callback = this.parent.callback;
         SilenceMemberCallable callable = this.parent;
         RequestManager.setGroupMemSilence(groupId, callable.silence, userIds, serverTime, callback);
      }

   }
}
