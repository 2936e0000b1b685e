/*
 * Represents one group member and looks up the member's user profile on demand. getUserInfo fills
 * userInfo from UserInfoCache on first use. On a miss, it starts a background GetUserInfoTask and
 * returns a throwaway placeholder holding only the uid, and leaves the field null so later calls
 * check the cache again. getDisplayName prefers the group nickname and falls back to that user's
 * display name, while getType maps the raw flag to a member Type.
 */
package cn.zensaro.biz.group;

import android.text.TextUtils;

import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;

public class GroupMemberDetail extends GroupMemberInfo {
    
    /**
     * Pieces of toString's output, filled once by the static block when the class loads.
     */
    private static final String[] toStringParts;
    
    protected UserEntity userInfo;

    static {
        String[] parts = new String[5];
        parts[0] = decode("", 3, 16, 16, 108, 43);
        parts[1] = decode("", 3, 16, 16, 108, 43);
        parts[2] = decode("", 3, 16, 16, 108, 43);
        parts[3] = decode("", 3, 16, 16, 108, 43);
        parts[4] = decode("", 3, 16, 16, 108, 43);
        toStringParts = parts;
    }

    public GroupMemberDetail(){}

    /**
     * cTime is stored as given and returned unchanged by getCTime.
     */
    public GroupMemberDetail(long uid, long cTime) {
        this.uid = uid;
        this.cTime = cTime;
    }

    public final long getUid() {
        return uid;
    }

    public final void setFlag(int flag) {
        this.flag = flag;
    }
    
    public final void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setKeepSilence(boolean keepSilence) {
        this.keepSilence = keepSilence;
    }

    public final int getFlag() {
        return flag;
    }

    public final long getCTime() {
        return cTime;
    }

    @Override
    public String getDisplayName() {
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        // With no nickname, a cache miss yields the placeholder's display name and also starts a
        // fetch.
        return getUserInfo().getDisplayName();
    }

    @Override
    public Type getType() {
        return Type.getTypeFromValue(flag);
    }

    @Override
    public UserInfo getUserInfo() {
        // Once a cache hit is stored here, later calls return it without looking at the cache
        // again.
        if (null == userInfo) {
            userInfo = UserInfoCache.getInstance().getUser(uid);
            if (null == userInfo) {
                // A fetch starts on every call that misses the cache, since the placeholder below
                // is never stored; no callback is passed.
                new GetUserInfoTask(uid, null, true, false, false).execute();
                UserEntity placeholder = new UserEntity();
                placeholder.setUserID(uid);
                return placeholder;
            }
        }
        return userInfo;
    }
    
    @Override
    public String toString() {
        // The pieces are used in the order 0, 4, 3, 1, 2, placed before groupID, uid, flag,
        // keepSilence and cTime, with a closing brace at the end.
        return toStringParts[0] + groupID + toStringParts[4] + uid + toStringParts[3] + flag + toStringParts[1] + keepSilence + toStringParts[2] + cTime + '}';
    }

    // Reverses the XOR masking applied to the stored string constants.
    private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4) {
        // Keys repeat every five chars by index mod 5; for example, index 9 uses key4.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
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
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }
    
}
