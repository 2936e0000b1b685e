/*
 * Stand-in for the chat kit's (JMessage, not served) UserInfo: a chat user.
 */
package cn.jpush.im.android.api.model;

import android.text.TextUtils;

import java.io.File;

public abstract class UserInfo {
    protected long userID;
    protected String userName;
    protected String nickname;
    protected String notename;
    protected int noDisturb;
    protected int mTime;

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNotename() {
        return notename;
    }

    /** 1 when the user's messages raise no notification. */
    public int getNoDisturb() {
        return noDisturb;
    }

    /** When the user's info last changed. */
    public int getmTime() {
        return mTime;
    }

    /** The note name, else the nickname, else the user name. */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(notename)) {
            return notename;
        }
        return !TextUtils.isEmpty(nickname) ? nickname : userName;
    }

    public abstract File getAvatarFile();

    public enum Field {
        nickname, birthday, signature, gender, region, address, extras
    }

    public enum Gender {
        unknown, male, female;

        /** The gender of the given ordinal; unknown for any other value. */
        public static Gender get(int ordinal) {
            Gender[] all = values();
            return ordinal >= 0 && ordinal < all.length ? all[ordinal] : unknown;
        }
    }
}
