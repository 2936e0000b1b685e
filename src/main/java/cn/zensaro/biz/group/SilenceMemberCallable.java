/*
 * Background half of setGroupMemSilence. When Task runs it, it resolves the user name and app key
 * to ids through CacheUtil and passes the group, the silence flag and the callback to
 * SilenceMemberCallback; call always returns null.
 */
package cn.zensaro.biz.group;

import cn.zensaro.biz.callback.CacheUtil;
import cn.jpush.im.api.BasicCallback;

import java.util.concurrent.Callable;

final class SilenceMemberCallable implements Callable {
   final GroupInfoImpl owner;
   final String userName;
   final String appKey;
   final BasicCallback callback;
   final boolean silence;

   SilenceMemberCallable(GroupInfoImpl owner, String userName, String appKey, BasicCallback callback, boolean silence) {
      this.owner = owner;
      this.userName = userName;
      this.appKey = appKey;
      this.callback = callback;
      this.silence = silence;
   }

   @Override
   public final Object call() throws Exception {
      CacheUtil.lookupUserIds(this.userName, this.appKey, new SilenceMemberCallback(this));
      return null;
   }
}
