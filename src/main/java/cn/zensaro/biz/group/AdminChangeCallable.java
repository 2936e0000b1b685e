/*
 * Background half of changeGroupAdmin. When Task runs it, it resolves the user name and app key to
 * user ids through CacheUtil and hands them to AdminChangeCallback. That callback carries this
 * object's group, user and callback onward; call itself always returns null.
 */
package cn.zensaro.biz.group;

import cn.zensaro.biz.callback.CacheUtil;
import cn.jpush.im.api.BasicCallback;

import java.util.concurrent.Callable;

final class AdminChangeCallable implements Callable {
   final GroupInfoImpl owner;
   final String userName;
   final String appKey;
   final BasicCallback callback;

   AdminChangeCallable(GroupInfoImpl owner, String userName, String appKey, BasicCallback callback) {
      this.owner = owner;
      this.userName = userName;
      this.appKey = appKey;
      this.callback = callback;
   }

   @Override
   public final Object call() throws Exception {
      CacheUtil.lookupUserIds(this.userName, this.appKey, new AdminChangeCallback(this));
      return null;
   }
}
