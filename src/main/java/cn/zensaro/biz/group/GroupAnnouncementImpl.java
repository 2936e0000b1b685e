/*
 * Extends the inherited GroupAnnouncement model with setters for its fields and a getPublisher
 * that finds the publishing user lazily. Gson fills userInfo from the user_info JSON field, and
 * getPublisherInfo returns that field as is. getPublisher needs the connection check to pass
 * first. It then prefers a cached user, then the stored userInfo. When neither exists, it stores a
 * placeholder holding only the publisher ID and starts a background GetUserInfoTask, whose
 * callback later replaces the field from the cache.
 */
package cn.zensaro.biz.group;

import cn.zensaro.biz.AppConfig2;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.callback.CallbackHelper;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.UserInfo;
import cn.zensaro.common.log.Logger;

public class GroupAnnouncementImpl extends GroupAnnouncement {

    private static final String tag = decode("", 40, 15, 29, 74, 34);
    private static final String className=GroupAnnouncementImpl.class.getSimpleName();
    /**
     * Filled from the user_info JSON field; getPublisher also writes here, first with a
     * placeholder and later from the fetch callback.
     */
    @SerializedName("user_info") @Expose
    protected UserEntity userInfo;

    public GroupAnnouncementImpl(){

    }

    /**
     * publisher_id goes into the inherited publisher field, which getPublisher uses as its cache
     * and fetch key.
     */
    public GroupAnnouncementImpl(long groupId, int announcementId, String text, long publisher_id, long ctime) {
        this.groupID = groupId;
        this.announceID = announcementId;
        this.text = text;
        this.publisher = publisher_id;
        this.ctime = ctime;
    }

    public final long getPublisherId() {
        return publisher;
    }
    public final void setAnnounceID(int announceID) {
        this.announceID = announceID;
    }
    public final void setPublisherId(long publisher) {
        this.publisher = publisher;
    }
    public final void setText(String text) {
        this.text = text;
    }
    public final void setTop(boolean top) {
        isTop = top;
    }
    /**
     * Unlike getPublisher, this does no cache lookup or fetch, so it returns null until userInfo
     * has been set.
     */
    public final UserInfo getPublisherInfo(){
        return userInfo;
    }
    public final void setCtime(long ctime) {
        this.ctime = ctime;
    }
    public final void setTopTime(long topTime) {
        this.topTime = topTime;
    }
    public final void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    /**
     * Returns null when the connection check fails; the do/while(false) lets each case break out
     * to the single return.
     */
    @Override
    public UserInfo getPublisher() {
        UserEntity do_return = null;
        do {
            if (!CallbackHelper.checkConnection(tag, null))
                break;

            // A publisher ID of 0 gets a user with ID 0 that is created once and reused, with no
            // cache lookup or fetch.
            if (publisher == 0) {
                if (userInfo == null) {
                    userInfo = new UserEntity();
                    userInfo.setUserID(0L);
                }

                do_return = userInfo;
                break;
            }

            // A cache hit is returned even when userInfo already holds a placeholder.
            do_return = UserInfoCache.getInstance().getUser(publisher);
            if (do_return != null) {
                break;
            }

            // Only the first miss starts a fetch; later misses return the stored placeholder until
            // the callback replaces it.
            if (userInfo == null) {
                UserEntity placeholder = new UserEntity();
                placeholder.setUserID(publisher);

                // When not logged in, the placeholder is returned without being stored and no
                // fetch starts, so the next call tries again.
                if (!AppConfig2.isLoggedIn())
                    return placeholder;

                userInfo = placeholder;

                GetUserInfoCallback callback = new GetUserInfoCallback() {

                    private final String tag = decode("", 59, 121, 93, 88, 115);

                    @Override public final void gotResult(int status, String desc, UserInfo userInfo) {
                        // A success status with no user only logs; any other result re-reads the
                        // cache entry for publisher into the outer field.
                        if (status == 0 && userInfo == null) {
                            Logger.debug(className, tag);
                            return;
                        }

                        GroupAnnouncementImpl.this.userInfo = UserInfoCache.getInstance().getUser(publisher);
                    }
                };
                new GetUserInfoTask(publisher, callback, true, false, true).execute();
            }
            do_return = userInfo;
        } while (false);
        return do_return;
    }

    // Reverses the XOR masking applied to the stored string constants.
    private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4) {
        // Each char is XORed with one of five keys picked by its index mod 5, so index 7 uses key2
        // and index 10 uses key0 again.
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
