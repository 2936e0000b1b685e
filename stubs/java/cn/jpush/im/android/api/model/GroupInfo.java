/*
 * Stand-in for the chat kit's (JMessage, not served) GroupInfo: a chat group with its members,
 * keepers, blacklist and announcements; the operations are the implementation's.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.PublishAnnouncementCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.util.List;

public abstract class GroupInfo extends GroupBasicInfo {
    protected int _id;
    protected String groupOwner;
    /** -1 until known. */
    protected int noDisturb = -1;
    /** -1 until known. */
    protected int isGroupBlocked = -1;

    public abstract String getGroupOwner();

    public abstract String getOwnerAppkey();

    public abstract GroupMemberInfo getOwnerMemberInfo();

    public abstract GroupMemberInfo getGroupMember(String userName, String appKey);

    public abstract UserInfo getGroupMemberInfo(String userName);

    public abstract UserInfo getGroupMemberInfo(String userName, String appKey);

    public abstract List<GroupMemberInfo> getGroupMemberInfos();

    public abstract List<UserInfo> getGroupMembers();

    public abstract List<GroupMemberInfo> getGroupKeeperMemberInfos();

    public abstract List<UserInfo> getGroupKeepers();

    public abstract List<GroupMemberInfo> getGroupSilenceMemberInfos();

    public abstract List<UserInfo> getGroupSilenceMembers();

    public abstract boolean isKeepSilence(String userName, String appKey);

    public abstract int getNoDisturb();

    public abstract int isGroupBlocked();

    public abstract File getAvatarFile();

    public abstract File getBigAvatarFile();

    public abstract void getAvatarBitmap(GetAvatarBitmapCallback callback);

    public abstract void getBigAvatarBitmap(GetAvatarBitmapCallback callback);

    public abstract void updateName(String name, BasicCallback callback);

    public abstract void updateDescription(String description, BasicCallback callback);

    public abstract void updateAvatar(File avatar, String format, BasicCallback callback);

    public abstract void changeGroupType(GroupBasicInfo.Type type, BasicCallback callback);

    public abstract void changeGroupAdmin(String userName, String appKey, BasicCallback callback);

    public abstract void addGroupKeeper(List<UserInfo> users, BasicCallback callback);

    public abstract void removeGroupKeeper(List<UserInfo> users, BasicCallback callback);

    public abstract void addGroupBlacklist(List<UserInfo> users, BasicCallback callback);

    public abstract void delGroupBlacklist(List<UserInfo> users, BasicCallback callback);

    public abstract void getGroupBlackList(RequestCallback<List<UserInfo>> callback);

    public abstract void setGroupMemSilence(String userName, String appKey, boolean keepSilence, BasicCallback callback);

    public abstract void setMemNickname(String userName, String appKey, String nickname, BasicCallback callback);

    public abstract void setNoDisturb(int noDisturb, BasicCallback callback);

    public abstract void setBlockGroupMessage(int block, BasicCallback callback);

    public abstract void publishGroupAnnouncement(String text, Boolean sendMessage, PublishAnnouncementCallback callback);

    public abstract void delGroupAnnouncement(int announcementId, BasicCallback callback);

    public abstract void setTopAnnouncement(int announcementId, boolean top, BasicCallback callback);

    public abstract void getAnnouncementsByOrder(RequestCallback<List<GroupAnnouncement>> callback);
}
