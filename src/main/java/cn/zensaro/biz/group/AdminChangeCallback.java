/*
 * Finishes a group admin change once the user id lookup returns. If there is at least one id, it
 * sends changeGroupAdmin for the owning group with the first id and the current server time, and
 * the request reports to the caller's callback. A null or empty list forwards the lookup's code
 * and message to that callback instead.
 */
package cn.zensaro.biz.group;

import android.content.Context;

import cn.zensaro.biz.AppContextHolder;
import cn.zensaro.biz.callback.CacheUtil;
import cn.zensaro.biz.callback.CallbackHelper;
import cn.zensaro.biz.request.RequestManager;

import java.util.List;

final class AdminChangeCallback extends CacheUtil.LookupCallback {
   final AdminChangeCallable parent;

   AdminChangeCallback(AdminChangeCallable parent) {
      this.parent = parent;
   }

   @Override
   public final void gotResult(int responseCode, String responseMessage, List<Long> userIds) {
      if(userIds != null && !userIds.isEmpty()) {
         long newAdminId = ((Long)userIds.get(0)).longValue();
         Context context = AppContextHolder.appContext;
         RequestManager.changeGroupAdmin(this.parent.owner.groupID, newAdminId, CallbackHelper.getServerTime(), this.parent.callback);
      } else {
         CallbackHelper.dispatchCallback(this.parent.callback, responseCode, responseMessage);
      }

   }
}
