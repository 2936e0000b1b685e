/*
 * Group model that keeps a member cache and passes group-management calls on to RequestManager or
 * HTTP tasks. Member reads go through ensureMembersLoaded, which fills the synchronized members
 * map from GroupMemberDatabase. When asked, it also starts an asynchronous GetGroupMembersTask
 * whose callback rereads the database copy. The membersComplete flag comes from the database or
 * from a scan for zero creation times, and it decides whether result lists are sorted. Most write
 * operations check preconditions and arguments, then send a request stamped with the server time;
 * name, description and avatar changes patch local fields only after a zero response code.
 * Operations keyed by user name run a Callable on Task to resolve the user id first.
 */
package cn.zensaro.biz.group;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.biz.AppConfig2;
import cn.zensaro.biz.AppContextHolder;
import cn.zensaro.biz.cache.GroupManager;
import cn.zensaro.biz.callback.AvatarUtil;
import cn.zensaro.biz.callback.CacheUtil;
import cn.zensaro.biz.callback.CallbackHelper;
import cn.zensaro.biz.callback.SqlBuilder;
import cn.zensaro.biz.callback.ValidationUtil;
import cn.zensaro.biz.conversation.GroupLoader;
import cn.zensaro.biz.conversation.GroupMemberDatabase;
import cn.zensaro.biz.httptask.task.GetGroupAnnouncementsTask;
import cn.zensaro.biz.httptask.task.GetGroupBlacklistTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.request.RequestManager;
import cn.zensaro.biz.upload.AvatarUploader;
import cn.zensaro.common.concurrent.Task;
import cn.zensaro.storage.util.FileUtils;
import cn.zensaro.common.log.Logger;
import cn.zensaro.sdk.api.ConversationApi;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.callback.PublishAnnouncementCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.GroupBasicInfo;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupInfoImpl extends GroupInfo implements ConversationApi {
   /**
    * Text table used by index throughout the class for log tags, callback messages and stored
    * field names. The static block fills it once.
    */
   private static final String[] strings;
   /**
    * Keyed by uid and kept in insertion order. The synchronized wrapper covers single calls, but
    * walking values() must hold the map's own lock, as the loops below do. An empty map is read as
    * "not loaded yet" by ensureMembersLoaded.
    */
   private Map<Long, GroupMemberDetail> members = Collections.synchronizedMap(new LinkedHashMap());
   /**
    * -1 means not loaded. loadOwnerId fills it from the database, clearOwnerCache resets it and
    * changeOwner overwrites it.
    */
   private long ownerId = -1L;
   /**
    * Volatile so that reads outside synchronized methods, such as isMembersComplete and the sort
    * checks, see the latest write, including the one made from the fetch callback.
    */
   private volatile boolean membersComplete = false;

   static {
      // Seven rows of eight give 56 entries, matching the highest index used (55). Every entry is
      // passed through decode with the same five-value key.
      String[] encoded = new String[]{
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""};
      strings = new String[encoded.length];
      for(int index = 0; index < encoded.length; ++index) {
         strings[index] = decode(encoded[index], 81, 25, 54, 111, 78);
      }
   }

   // Strings are stored XOR-masked with a repeating five-value key.
   private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4) {
      char[] chars = encoded.toCharArray();
      for(int index = 0; index < chars.length; ++index) {
         int key;
         // The key cycles by position: index 7 gives 7 % 5 = 2, so key2 is used; index 10 wraps
         // back to key0.
         switch(index % 5) {
         case 0:
            key = key0;
            break;
         case 1:
            key = key1;
            break;
         case 2:
            key = key2;
            break;
         case 3:
            key = key3;
            break;
         default:
            key = key4;
         }

         chars[index] = (char)(key ^ chars[index]);
      }

      // Interning makes equal results share one String instance.
      return (new String(chars)).intern();
   }

   /**
    * Shared by addGroupKeeper and removeGroupKeeper; the add flag picks both the precondition tag
    * and which request is sent. Nothing is sent when the precondition check returns false.
    */
   private void updateKeepers(List<UserInfo> users, boolean add, BasicCallback callback) {
      if(CallbackHelper.checkPreconditions(add?strings[48]:strings[50], callback)) {
         if(!CallbackHelper.checkArgsValid(strings[49], new Object[]{users})) {
            CallbackHelper.dispatchCallback(callback, 871301, strings[2]);
         } else {
            // User ids are gathered in the same order as the given UserInfo list.
            ArrayList userIds = new ArrayList();
            Iterator iterator = users.iterator();

            while(iterator.hasNext()) {
               userIds.add(Long.valueOf(((UserInfo)iterator.next()).getUserID()));
            }

            Context context = AppContextHolder.appContext;
            if(add) {
               RequestManager.addGroupAdmins(this.groupID, userIds, CallbackHelper.getServerTime(), callback);
            } else {
               RequestManager.removeGroupKeepers(this.groupID, userIds, CallbackHelper.getServerTime(), callback);
            }
         }
      }

   }

   /**
    * An empty cache triggers a full reload. A loaded but incomplete cache triggers only a
    * background fetch, and only when fetchIfIncomplete is true; the current entries stay in place
    * and are what callers see meanwhile. Callers passing false never cause a network call.
    */
   private synchronized void ensureMembersLoaded(boolean fetchIfIncomplete) {
      if(this.members.size() == 0) {
         this.reloadMembers(fetchIfIncomplete);
      } else if(!this.membersComplete && fetchIfIncomplete) {
         Logger.d(strings[13], strings[12]);
         this.fetchMembers();
      }

   }

   /**
    * The cache is cleared first, so a database read that returns nothing leaves it empty, and the
    * next ensureMembersLoaded call tries again. The fetch is only started here; its callback runs
    * later and replaces what putAll stores now.
    */
   private synchronized void reloadMembers(boolean fetchIfIncomplete) {
      this.members.clear();
      Map loadedMembers = GroupMemberDatabase.loadMembers(this.groupID);
      this.membersComplete = GroupMemberDatabase.loadMembersComplete(this.groupID);
      if(loadedMembers != null && !loadedMembers.isEmpty()) {
         if(!this.membersComplete && fetchIfIncomplete) {
            Logger.d(strings[13], strings[12]);
            this.fetchMembers();
         }

         this.members.putAll(loadedMembers);
      } else if(fetchIfIncomplete) {
         Logger.d(strings[13], strings[43]);
         this.fetchMembers();
      }

   }

   /**
    * Unlike getMember, this passes true, so an incomplete cache starts a fetch. The lookup still
    * reads the current cache, so a member that only the fetch would bring in is not found on this
    * call.
    */
   private GroupMemberInfo findMember(long uid) {
      this.ensureMembersLoaded(true);
      return (GroupMemberInfo)this.members.get(Long.valueOf(uid));
   }

   /**
    * The database is read only while ownerId still holds -1.
    */
   private long loadOwnerId() {
      if(-1L == this.ownerId) {
         this.ownerId = GroupMemberDatabase.loadOwner(this.groupID);
      }

      return this.ownerId;
   }

   /**
    * The task's user list is not used. On code 0 the callback rereads members and the completeness
    * flag from GroupMemberDatabase, and it replaces the cache only when that read is nonempty, so
    * an empty read keeps the current entries. Any other code is only logged.
    */
   private synchronized void fetchMembers() {
      (new GetGroupMembersTask(this.groupID, new GetGroupMembersCallback() {
         private final String[] strings = new String[]{
               GroupInfoImpl.decode("", 1, 16, 28, 125, 72),
               GroupInfoImpl.decode("", 1, 16, 28, 125, 72)};

         @Override
         public final void gotResult(int responseCode, String responseMessage, List<UserInfo> users) {
            if(responseCode == 0) {
               Map loadedMembers = GroupMemberDatabase.loadMembers(GroupInfoImpl.this.groupID);
               GroupInfoImpl.this.membersComplete = GroupMemberDatabase.loadMembersComplete(GroupInfoImpl.this.groupID);
               if(loadedMembers != null && !loadedMembers.isEmpty()) {
                  GroupInfoImpl.this.members.clear();
                  GroupInfoImpl.this.members.putAll(loadedMembers);
               }
            } else {
               Logger.w(this.strings[0], this.strings[1]);
            }

         }
      }, false, false)).execute();
   }

   /**
    * The next loadOwnerId call, from getGroupOwner, getOwnerAppkey or getOwnerMemberInfo, reads
    * the owner from the database again.
    */
   public final void clearOwnerCache() {
      this.ownerId = -1L;
   }

   public final void setId(int id) {
      this._id = id;
   }

   public final void setGroupId(long groupId) {
      this.groupID = groupId;
   }

   /**
    * Changes nothing when the cache is empty, not even ownerId, so a later loadOwnerId reads the
    * owner from storage. Otherwise the old owner is flagged as group_member and the new one as
    * group_owner, each only if cached.
    */
   public final synchronized void changeOwner(long previousOwnerId, long newOwnerId) {
      if(this.members.size() > 0) {
         GroupMemberDetail member = (GroupMemberDetail)this.members.get(Long.valueOf(previousOwnerId));
         if(member != null) {
            member.setFlag(GroupMemberInfo.Type.group_member.getValue());
         }

         member = (GroupMemberDetail)this.members.get(Long.valueOf(newOwnerId));
         if(member != null) {
            member.setFlag(GroupMemberInfo.Type.group_owner.getValue());
         }

         this.ownerId = newOwnerId;
      }

   }

   /**
    * A null nickname, an empty cache or an uncached uid leaves everything as it was.
    */
   public final void updateMemberNickname(long uid, String nickname) {
      if(this.members.size() > 0 && nickname != null) {
         GroupMemberDetail member = (GroupMemberDetail)this.members.get(Long.valueOf(uid));
         if(member != null) {
            member.setNickname(nickname);
         }
      }

   }

   /**
    * _id, ownerId and the member cache are not copied. The two flags let a caller keep this
    * object's own noDisturb and isGroupBlocked values.
    */
   public final void copyFrom(GroupInfoImpl source, boolean copyNoDisturb, boolean copyBlocked) {
      this.groupID = source.groupID;
      this.maxMemberCount = source.maxMemberCount;
      this.groupDescription = source.groupDescription;
      this.groupFlag = source.groupFlag;
      this.groupLevel = source.groupLevel;
      this.groupName = source.groupName;
      this.avatarMediaID = source.avatarMediaID;
      if(copyNoDisturb) {
         this.noDisturb = source.noDisturb;
      }

      if(copyBlocked) {
         this.isGroupBlocked = source.isGroupBlocked;
      }

   }

   public final void setGroupOwner(String groupOwner) {
      this.groupOwner = groupOwner;
   }

   /**
    * Every element must be a GroupMemberDetail or the cast throws. The flag starts true and drops
    * to false on any zero creation time; for example, creation times 5, 0 and 7 give false. Null
    * or empty input empties the cache and leaves membersComplete as it was. A duplicate uid keeps
    * the later entry.
    */
   public final synchronized <T extends GroupMemberInfo> void replaceMembers(Collection<T> newMembers) {
      this.members.clear();
      if(newMembers != null && !newMembers.isEmpty()) {
         this.membersComplete = true;
         Iterator iterator = newMembers.iterator();

         while(iterator.hasNext()) {
            GroupMemberDetail member = (GroupMemberDetail)((GroupMemberInfo)iterator.next());
            if(member.getCTime() == 0L) {
               this.membersComplete = false;
            }

            this.members.put(Long.valueOf(member.getUid()), member);
         }
      }

   }

   /**
    * flag is stored raw on each cached member. Uids that are not cached are skipped, and an empty
    * cache is left untouched rather than partly filled.
    */
   public final synchronized void setMemberType(List<Long> uids, int flag) {
      if(uids != null && this.members.size() > 0) {
         Iterator iterator = uids.iterator();

         while(iterator.hasNext()) {
            long uid = ((Long)iterator.next()).longValue();
            GroupMemberDetail member = (GroupMemberDetail)this.members.get(Long.valueOf(uid));
            if(member != null) {
               member.setFlag(flag);
            }
         }
      }

   }

   /**
    * Same pattern as setMemberType: only cached members change, and nothing happens while the
    * cache is empty.
    */
   public final synchronized void setMemberSilence(List<Long> uids, boolean keepSilence) {
      if(uids != null && this.members.size() > 0) {
         Iterator iterator = uids.iterator();

         while(iterator.hasNext()) {
            long uid = ((Long)iterator.next()).longValue();
            GroupMemberDetail member = (GroupMemberDetail)this.members.get(Long.valueOf(uid));
            if(member != null) {
               member.setKeepSilence(keepSilence);
            }
         }
      }

   }

   /**
    * Null or empty input clears the cache and scans an empty map, so membersComplete keeps its old
    * value. Otherwise the flag is set true, then the scan clears it at the first zero creation
    * time and stops.
    */
   public final synchronized void replaceMembersFromMap(Map<Long, GroupMemberDetail> newMembers) {
      this.members.clear();
      if(newMembers != null && !newMembers.isEmpty()) {
         this.membersComplete = true;
         this.members.putAll(newMembers);
      }

      // Iterating the synchronized map's values requires holding the map's lock.
      synchronized(this.members) {
         Iterator iterator = this.members.values().iterator();

         while(iterator.hasNext()) {
            if(((GroupMemberDetail)iterator.next()).getCTime() == 0L) {
               this.membersComplete = false;
               break;
            }
         }
      }

   }

   @Override
   public void addGroupBlacklist(List<UserInfo> users, BasicCallback callback) {
      if(CallbackHelper.checkPreconditions(strings[1], callback)) {
         if(!CallbackHelper.checkArgsValid(strings[1], new Object[]{users})) {
            CallbackHelper.dispatchCallback(callback, 871301, strings[2]);
         } else {
            ArrayList userIds = new ArrayList();
            Iterator iterator = users.iterator();

            while(iterator.hasNext()) {
               userIds.add(Long.valueOf(((UserInfo)iterator.next()).getUserID()));
            }

            Context context = AppContextHolder.appContext;
            RequestManager.addGroupBlacklist(this.groupID, userIds, CallbackHelper.getServerTime(), callback);
         }
      }

   }

   @Override
   public void addGroupKeeper(List<UserInfo> users, BasicCallback callback) {
      this.updateKeepers(users, true, callback);
   }

   /**
    * Passes false, so this never starts a fetch. It returns null both for a non-member and for a
    * member that is missing from an incomplete cache.
    */
   public final GroupMemberInfo getMember(long uid) {
      this.ensureMembersLoaded(false);
      return (GroupMemberInfo)this.members.get(Long.valueOf(uid));
   }

   /**
    * Copies the keys while holding the map's lock, so the caller can iterate the returned set
    * freely; insertion order is kept.
    */
   public final Set<Long> getMemberIds() {
      this.ensureMembersLoaded(false);
      synchronized(this.members) {
         return new LinkedHashSet(this.members.keySet());
      }
   }

   public final void setGroupLevel(int groupLevel) {
      this.groupLevel = groupLevel;
   }

   public final void setGroupName(String groupName) {
      this.groupName = groupName;
   }

   /**
    * Works on an empty cache too; uids that are not present are ignored.
    */
   public final synchronized void removeMembers(Collection<Long> uids) {
      if(uids != null) {
         Iterator iterator = uids.iterator();

         while(iterator.hasNext()) {
            long uid = ((Long)iterator.next()).longValue();
            this.members.remove(Long.valueOf(uid));
         }
      }

   }

   /**
    * Skipped while the cache is empty, because filling it with only the new members would make
    * ensureMembersLoaded see a nonempty cache and skip the full reload.
    */
   public final synchronized void addMembers(Map<Long, GroupMemberDetail> newMembers) {
      if(newMembers != null && this.members.size() > 0) {
         this.members.putAll(newMembers);
      }

   }

   public final void setGroupFlag(int groupFlag) {
      this.groupFlag = groupFlag;
   }

   public final void setGroupDescription(String groupDescription) {
      this.groupDescription = groupDescription;
   }

   public final boolean isMembersComplete() {
      return this.membersComplete;
   }

   @Override
   public void changeGroupAdmin(String userName, String appKey, BasicCallback callback) {
      if(CallbackHelper.checkPreconditions(strings[51], callback)) {
         if(!ValidationUtil.isValidUserId(userName)) {
            CallbackHelper.dispatchCallback(callback, 871303, strings[32]);
         } else {
            Task.run(new AdminChangeCallable(this, userName, appKey, callback));
         }
      }

   }

   @Override
   public void changeGroupType(GroupBasicInfo.Type type, BasicCallback callback) {
      // A null or unknown type is rejected before the precondition check, unlike the other write
      // operations.
      if(type != null && type != GroupBasicInfo.Type.unknown) {
         if(CallbackHelper.checkPreconditions(strings[55], callback)) {
            int typeValue = type.getValue();
            Context context = AppContextHolder.appContext;
            RequestManager.changeGroupType(this.groupID, typeValue, CallbackHelper.getServerTime(), callback);
         }
      } else {
         CallbackHelper.dispatchCallback(callback, 871301, strings[2]);
      }

   }

   public final void setMaxMemberCount(int maxMemberCount) {
      this.maxMemberCount = maxMemberCount;
   }

   public final void setAvatarMediaId(String avatarMediaId) {
      this.avatarMediaID = avatarMediaId;
   }

   @Override
   public void delGroupAnnouncement(int announcementId, BasicCallback callback) {
      if(CallbackHelper.checkPreconditions(strings[28], callback)) {
         Context context = AppContextHolder.appContext;
         RequestManager.delGroupAnnouncement(this.groupID, announcementId, CallbackHelper.getServerTime(), callback);
      }

   }

   @Override
   public void delGroupBlacklist(List<UserInfo> users, BasicCallback callback) {
      if(CallbackHelper.checkPreconditions(strings[30], callback)) {
         if(!CallbackHelper.checkArgsValid(strings[30], new Object[]{users})) {
            CallbackHelper.dispatchCallback(callback, 871301, strings[2]);
         } else {
            ArrayList userIds = new ArrayList();
            Iterator iterator = users.iterator();

            while(iterator.hasNext()) {
               userIds.add(Long.valueOf(((UserInfo)iterator.next()).getUserID()));
            }

            Context context = AppContextHolder.appContext;
            RequestManager.delGroupBlacklist(this.groupID, userIds, CallbackHelper.getServerTime(), callback);
         }
      }

   }

   /**
    * Joins up to five member display names. Members are sorted with GroupMemberComparator only
    * when the cache is complete; otherwise cache insertion order is used. Passing false means no
    * fetch is started. With no cached members, the result is fallbackName, or the group id when
    * fallbackName is null or empty.
    */
   public final String buildDisplayNames(String fallbackName) {
      StringBuilder builder = new StringBuilder();
      this.ensureMembersLoaded(false);
      ArrayList allMembers = new ArrayList(this.members.values());
      if(allMembers.size() > 0 && this.membersComplete) {
         Collections.sort(allMembers, new CallbackHelper.GroupMemberComparator());
      }

      // Only the first five members make up the name.
      List shownMembers;
      if(allMembers.size() > 5) {
         shownMembers = allMembers.subList(0, 5);
      } else {
         shownMembers = allMembers;
      }

      if(shownMembers != null && shownMembers.size() > 0) {
         for(int index = 0; index < shownMembers.size(); ++index) {
            builder.append(((GroupMemberInfo)shownMembers.get(index)).getDisplayName());
            int next = index + 1;
            // A separator goes only between names, so three names get two separators.
            if(next < shownMembers.size()) {
               builder.append("");
            }
         }
      } else if(!TextUtils.isEmpty(fallbackName)) {
         Logger.w(strings[6], strings[45]);
         builder.append(fallbackName);
      } else {
         Logger.w(strings[6], strings[46]);
         builder.append(this.getGroupID());
      }

      return builder.toString();
   }

   public final void setNoDisturb2(int noDisturb) {
      this.noDisturb = noDisturb;
   }

   public final void setGroupBlocked(int isGroupBlocked) {
      this.isGroupBlocked = isGroupBlocked;
   }

   @Override
   public void getAnnouncementsByOrder(final RequestCallback<List<GroupAnnouncement>> callback) {
      if(CallbackHelper.checkConnection(strings[9], callback)) {
         GroupManager.getInstance();
         if(!GroupManager.isGroupAbsent(this.groupID)) {
            GroupManager.getInstance();
            List<GroupAnnouncement> announcements = GroupManager.getAnnouncements(this.groupID);
            CallbackHelper.dispatchCallback(callback, 0, strings[10], announcements);
         } else {
            if(!AppConfig2.isAvailable()) {
               CallbackHelper.dispatchCallback(callback, 871310, strings[11]);
               return;
            }

            (new GetGroupAnnouncementsTask(this.groupID, new RequestCallback() {
               private final String text = GroupInfoImpl.decode("", 19, 67, 42, 56, 82);

               @Override
               public final void gotResult(int responseCode, String responseMessage, Object result) {
                  List announcements = (List)result;
                  if(responseCode == 0) {
                     Collections.sort(announcements, new CallbackHelper.AnnouncementComparator());
                     CallbackHelper.dispatchCallback(callback, 0, this.text, announcements);
                  } else {
                     CallbackHelper.dispatchCallback(callback, responseCode, responseMessage);
                  }

               }
            }, false)).execute();
         }
      }

   }

   @Override
   public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
      AvatarUtil.getAvatarBitmap(this.avatarMediaID, callback);
   }

   @Override
   public File getAvatarFile() {
      return AvatarUtil.getAvatarFile(this.avatarMediaID);
   }

   @Override
   public void getBigAvatarBitmap(GetAvatarBitmapCallback callback) {
      AvatarUtil.getBigAvatarBitmap(this.avatarMediaID, callback);
   }

   @Override
   public File getBigAvatarFile() {
      return AvatarUtil.getBigAvatarFile(this.avatarMediaID);
   }

   @Override
   public void getGroupBlackList(RequestCallback<List<UserInfo>> callback) {
      if(CallbackHelper.checkConnection(strings[29], callback)) {
         (new GetGroupBlacklistTask(this.groupID, callback, false)).execute();
      }

   }

   @Override
   public List<GroupMemberInfo> getGroupKeeperMemberInfos() {
      ArrayList keepers = null;
      if(CallbackHelper.checkConnection(strings[35], null)) {
         this.ensureMembersLoaded(true);
         keepers = new ArrayList();
         synchronized(this.members) {
            Iterator iterator = this.members.values().iterator();

            while(iterator.hasNext()) {
               GroupMemberInfo member = (GroupMemberInfo)iterator.next();
               if(member.getType() == GroupMemberInfo.Type.group_keeper) {
                  keepers.add(member);
               }
            }
         }

         if(keepers.size() > 0 && this.membersComplete) {
            Collections.sort(keepers, new CallbackHelper.GroupMemberComparator());
         }
      }

      return keepers;
   }

   @Override
   public List<UserInfo> getGroupKeepers() {
      ArrayList keeperUsers = null;
      if(CallbackHelper.checkConnection(strings[42], null)) {
         List keepers = this.getGroupKeeperMemberInfos();
         keeperUsers = new ArrayList();
         Iterator iterator = keepers.iterator();

         while(iterator.hasNext()) {
            keeperUsers.add(((GroupMemberInfo)iterator.next()).getUserInfo());
         }
      }

      return keeperUsers;
   }

   @Override
   public GroupMemberInfo getGroupMember(String userName, String appKey) {
      GroupMemberInfo member = null;
      if(CallbackHelper.checkConnection(strings[53], null)) {
         if(userName == null) {
            Logger.v(strings[6], strings[52]);
         } else {
            String resolvedAppKey;
            if(TextUtils.isEmpty(appKey)) {
               resolvedAppKey = JCoreInterface.getAppKey();
            } else {
               resolvedAppKey = appKey;
            }

            long uid = CacheUtil.resolveUid(userName, resolvedAppKey).longValue();
            member = this.findMember(uid);
            if(member == null) {
               Logger.i(strings[6], strings[54]);
            }
         }
      }

      return member;
   }

   @Override
   public UserInfo getGroupMemberInfo(String userName) {
      return this.getGroupMemberInfo(userName, JCoreInterface.getAppKey());
   }

   @Override
   public UserInfo getGroupMemberInfo(String userName, String appKey) {
      UserInfo userInfo = null;
      if(CallbackHelper.checkConnection(strings[36], null)) {
         GroupMemberInfo member = this.getGroupMember(userName, appKey);
         if(member != null) {
            userInfo = member.getUserInfo();
         }
      }

      return userInfo;
   }

   @Override
   public List<GroupMemberInfo> getGroupMemberInfos() {
      ArrayList memberInfos = null;
      if(CallbackHelper.checkConnection(strings[27], null)) {
         this.ensureMembersLoaded(true);
         memberInfos = new ArrayList(this.members.values());
         if(memberInfos.size() > 0 && this.membersComplete) {
            Collections.sort(memberInfos, new CallbackHelper.GroupMemberComparator());
         }
      }

      return memberInfos;
   }

   @Override
   public List<UserInfo> getGroupMembers() {
      ArrayList memberUsers = null;
      if(CallbackHelper.checkConnection(strings[3], null)) {
         List memberInfos = this.getGroupMemberInfos();
         memberUsers = new ArrayList();
         Iterator iterator = memberInfos.iterator();

         while(iterator.hasNext()) {
            memberUsers.add(((GroupMemberInfo)iterator.next()).getUserInfo());
         }
      }

      return memberUsers;
   }

   @Override
   public String getGroupOwner() {
      return CacheUtil.getUsernameById(this.loadOwnerId());
   }

   @Override
   public List<GroupMemberInfo> getGroupSilenceMemberInfos() {
      ArrayList silenceMembers = null;
      if(CallbackHelper.checkConnection(strings[24], null)) {
         this.ensureMembersLoaded(true);
         silenceMembers = new ArrayList();
         synchronized(this.members) {
            Iterator iterator = this.members.values().iterator();

            while(iterator.hasNext()) {
               GroupMemberInfo member = (GroupMemberInfo)iterator.next();
               if(member.isKeepSilence()) {
                  silenceMembers.add(member);
               }
            }
         }

         if(silenceMembers.size() > 0 && this.membersComplete) {
            Collections.sort(silenceMembers, new CallbackHelper.GroupMemberComparator());
         }
      }

      return silenceMembers;
   }

   @Override
   public List<UserInfo> getGroupSilenceMembers() {
      ArrayList silenceUsers = null;
      if(CallbackHelper.checkConnection(strings[0], null)) {
         silenceUsers = new ArrayList();
         Iterator iterator = this.getGroupSilenceMemberInfos().iterator();

         while(iterator.hasNext()) {
            silenceUsers.add(((GroupMemberInfo)iterator.next()).getUserInfo());
         }
      }

      return silenceUsers;
   }

   @Override
   public int getMaxMemberCount() {
      if(this.maxMemberCount == 0) {
         this.maxMemberCount = GroupLoader.loadMaxMemberCount(this.groupID);
         if(this.maxMemberCount == 0) {
            Logger.w(strings[6], strings[25]);
            (new GetGroupInfoTask(this.groupID, new GetGroupInfoCallback() {
               @Override
               public final void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo) {
                  if(responseCode == 0) {
                     GroupInfoImpl.this.maxMemberCount = groupInfo.getMaxMemberCount();
                  }
               }
            }, false, false)).execute();
         }
      }

      if(this.maxMemberCount == 0) {
         return 500;
      } else {
         return this.maxMemberCount;
      }
   }

   @Override
   public int getNoDisturb() {
      if(-1 == this.noDisturb) {
         this.noDisturb = GroupLoader.loadIntField(this.groupID, strings[47]);
      }

      return this.noDisturb;
   }

   @Override
   public String getOwnerAppkey() {
      return CacheUtil.getAppKeyById(this.loadOwnerId());
   }

   @Override
   public GroupMemberInfo getOwnerMemberInfo() {
      GroupMemberInfo owner = null;
      if(CallbackHelper.checkConnection(strings[44], null)) {
         owner = this.findMember(this.loadOwnerId());
      }

      return owner;
   }

   @Override
   public int isGroupBlocked() {
      if(-1 == this.isGroupBlocked) {
         this.isGroupBlocked = GroupLoader.loadIntField(this.groupID, strings[34]);
      }

      return this.isGroupBlocked;
   }

   @Override
   public boolean isKeepSilence(String userName, String appKey) {
      boolean keepSilence = false;
      if(CallbackHelper.checkConnection(strings[40], null)) {
         GroupMemberInfo member = this.getGroupMember(userName, appKey);
         if(member != null) {
            keepSilence = member.isKeepSilence();
         } else {
            Logger.d(strings[6], strings[39]);
         }
      }

      return keepSilence;
   }

   @Override
   public void publishGroupAnnouncement(String text, Boolean sendMessage, PublishAnnouncementCallback callback) {
      if(CallbackHelper.checkPreconditions(strings[4], callback)) {
         if(!ValidationUtil.isValidAnnouncement(text)) {
            CallbackHelper.dispatchCallback(callback, 871306, strings[5]);
         } else {
            Context context = AppContextHolder.appContext;
            RequestManager.publishGroupAnnouncement(this.groupID, text, sendMessage.booleanValue(), CallbackHelper.getServerTime(), callback);
         }
      }

   }

   @Override
   public void removeGroupKeeper(List<UserInfo> users, BasicCallback callback) {
      this.updateKeepers(users, false, callback);
   }

   @Override
   public void setBlockGroupMessage(int block, BasicCallback callback) {
      Context context;
      if(block == 1) {
         context = AppContextHolder.appContext;
         RequestManager.blockGroupMessage(this.groupID, AppConfig2.getCurrentUid(), callback);
      } else {
         context = AppContextHolder.appContext;
         RequestManager.unblockGroupMessage(this.groupID, AppConfig2.getCurrentUid(), callback);
      }

   }

   @Override
   public void setGroupMemSilence(String userName, String appKey, boolean keepSilence, BasicCallback callback) {
      if(CallbackHelper.checkPreconditions(strings[41], callback)) {
         if(!ValidationUtil.isValidUserId(userName)) {
            CallbackHelper.dispatchCallback(callback, 871303, strings[32]);
         } else {
            Task.run(new SilenceMemberCallable(this, userName, appKey, callback, keepSilence));
         }
      }

   }

   @Override
   public void setMemNickname(String userName, String appKey, String nickname, BasicCallback callback) {
      if(CallbackHelper.checkPreconditions(strings[33], callback)) {
         if(!ValidationUtil.isValidUserId(userName)) {
            CallbackHelper.dispatchCallback(callback, 871303, strings[32]);
         } else if(!ValidationUtil.isValidName(nickname)) {
            CallbackHelper.dispatchCallback(callback, 871305, strings[31]);
         } else {
            Task.run(new NicknameCallable(this, userName, appKey, nickname, callback));
         }
      }

   }

   @Override
   public void setNoDisturb(int noDisturb, BasicCallback callback) {
      Context context;
      if(1 == noDisturb) {
         context = AppContextHolder.appContext;
         RequestManager.enableNoDisturb(this.groupID, AppConfig2.getCurrentUid(), callback);
      } else {
         context = AppContextHolder.appContext;
         RequestManager.disableNoDisturb(this.groupID, AppConfig2.getCurrentUid(), callback);
      }

   }

   @Override
   public void setTopAnnouncement(int announcementId, boolean top, BasicCallback callback) {
      if(CallbackHelper.checkPreconditions(strings[26], callback)) {
         Context context = AppContextHolder.appContext;
         RequestManager.setTopAnnouncement(this.groupID, announcementId, top, CallbackHelper.getServerTime(), callback);
      }

   }

   @Override
   public String toString() {
      return (new StringBuilder(strings[17])).append(this._id).append(strings[14]).append(this.groupID).append(strings[18]).append(this.ownerId).append('\'').append(strings[15]).append(this.groupName).append('\'').append(strings[16]).append(this.groupDescription).append('\'').append(strings[22]).append(this.groupLevel).append(strings[20]).append(this.groupFlag).append(strings[21]).append(this.maxMemberCount).append(strings[23]).append(this.avatarMediaID).append(strings[19]).append(this.getGroupType()).append('}').toString();
   }

   @Override
   public void updateAvatar(final File avatarFile, String format, final BasicCallback callback) {
      if(CallbackHelper.checkPreconditions(strings[7], callback)) {
         if(avatarFile != null && avatarFile.exists()) {
            (new AvatarUploader()).upload(avatarFile, format, new AvatarUploader.UploadCallback() {
               @Override
               public final void gotResult(int uploadCode, String uploadMessage, final String mediaId) {
                  if(uploadCode == 0 && mediaId != null) {
                     Context context = AppContextHolder.appContext;
                     RequestManager.updateGroupInfo(GroupInfoImpl.this.groupID, null, null, mediaId, CallbackHelper.getServerTime(), new BasicCallback(false) {
                        private final String[] strings = new String[]{
                              GroupInfoImpl.decode("", 78, 23, 87, 42, 83),
                              GroupInfoImpl.decode("", 78, 23, 87, 42, 83)};

                        @Override
                        public final void gotResult(int responseCode, String responseMessage) {
                           // The media id is stored, and the file copied into local storage, only
                           // after the server accepts the new avatar.
                           if(responseCode == 0) {
                              GroupInfoImpl.this.setAvatarMediaId(mediaId);

                              // Keep a local copy of the uploaded avatar under its media file name.
                              try {
                                 // The copy goes under a name built from the media id, so later
                                 // lookups by avatarMediaID can find it.
                                 FileUtils.copyFile(avatarFile, new File(FileUtils.getFileFile(AppContextHolder.fileRoot, SqlBuilder.buildFileName(mediaId))));
                              } catch (IOException e) {
                                 Logger.e(this.strings[0], this.strings[1], e);
                              }
                           }

                           // The callback gets the server's code even when the local copy failed,
                           // since that failure is only logged.
                           CallbackHelper.dispatchCallback(callback, responseCode, responseMessage);
                        }
                     });
                  } else {
                     CallbackHelper.dispatchCallback(callback, uploadCode, uploadMessage);
                  }

               }
            });
         } else {
            Logger.t(strings[6], strings[8]);
            CallbackHelper.dispatchCallback(callback, 871301, strings[2]);
         }
      }

   }

   @Override
   public void updateDescription(final String description, final BasicCallback callback) {
      if(CallbackHelper.checkPreconditions(strings[38], callback)) {
         if(!CallbackHelper.checkStringsNotEmpty(strings[37], new String[]{description})) {
            CallbackHelper.dispatchCallback(callback, 871301, strings[2]);
         } else if(!ValidationUtil.isValidDescription(description)) {
            CallbackHelper.dispatchCallback(callback, 871306, strings[5]);
         } else {
            Context context = AppContextHolder.appContext;
            RequestManager.updateGroupInfo(this.groupID, null, description, null, CallbackHelper.getServerTime(), new BasicCallback() {
               @Override
               public final void gotResult(int responseCode, String responseMessage) {
                  if(responseCode == 0) {
                     GroupInfoImpl.this.setGroupDescription(description);
                  }

                  CallbackHelper.dispatchCallback(callback, responseCode, responseMessage);
               }
            });
         }
      }

   }

   @Override
   public void updateName(final String name, final BasicCallback callback) {
      if(CallbackHelper.checkPreconditions(strings[37], callback)) {
         if(!CallbackHelper.checkStringsNotEmpty(strings[37], new String[]{name})) {
            CallbackHelper.dispatchCallback(callback, 871301, strings[2]);
         } else if(!ValidationUtil.isValidName(name)) {
            CallbackHelper.dispatchCallback(callback, 871305, strings[31]);
         } else {
            Context context = AppContextHolder.appContext;
            RequestManager.updateGroupInfo(this.groupID, name, null, null, CallbackHelper.getServerTime(), new BasicCallback() {
               @Override
               public final void gotResult(int responseCode, String responseMessage) {
                  if(responseCode == 0) {
                     GroupInfoImpl.this.setGroupName(name);
                  }

                  CallbackHelper.dispatchCallback(callback, responseCode, responseMessage);
               }
            });
         }
      }

   }
}
