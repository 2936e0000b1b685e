/*
 * Background half of setMemNickname. When Task runs it, it looks up the user ids for the given
 * name and app key through CacheUtil. NicknameCallback then carries the owning group, the nickname
 * and the callback on; call always returns null.
 */
package cn.zensaro.biz.group;

import cn.zensaro.biz.callback.CacheUtil;
import cn.jpush.im.api.BasicCallback;

import java.util.concurrent.Callable;

final class NicknameCallable implements Callable {
   final GroupInfoImpl owner;
   final String userName;
   final String appKey;
   final String nickname;
   final BasicCallback callback;

   NicknameCallable(GroupInfoImpl owner, String userName, String appKey, String nickname, BasicCallback callback) {
      this.owner = owner;
      this.userName = userName;
      this.appKey = appKey;
      this.nickname = nickname;
      this.callback = callback;
   }

   @Override
   public final Object call() throws Exception {
      CacheUtil.lookupUserIds(this.userName, this.appKey, new NicknameCallback(this));
      return null;
   }
}
