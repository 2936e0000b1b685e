/*
 * Extends the platform UserInfo with profile, relation and note fields, and writes some inherited
 * fields directly: userID, userName, notename, nickname, noDisturb and mTime. Several setters are
 * aliases for one field: setFlag writes blacklist, setHidden writes noDisturb, setContact writes
 * friend, and setBirthday and setBirthdayString both write birthday. updateFrom copies another
 * user's profile in one call, copying the relation and note fields only when the caller asks.
 */
package cn.zensaro.biz.group;

import android.text.TextUtils;

import com.google.gson.Gson;

import cn.zensaro.biz.callback.AvatarUtil;
import cn.jpush.im.android.api.model.UserInfo;

import java.io.File;
import java.util.Map;

/**
 * The kit's user: a chat user with the profile, relation (friend, blacklist, no-disturb) and note
 * fields that the kit stores.
 */
public class UserEntity extends UserInfo {
    private String appKey;
    private String avatar;
    private String thumbnail;
    private String signature;
    private String birthday;
    private String region;
    private String address;
    /**
     * Starts as an empty string, not null; setGender rewrites it whenever the gender is set.
     */
    private String genderString = "";
    private Gender gender = Gender.unknown;
    private String extrasString;
    private String noteText;
    private int star;
    private int blacklist;
    private boolean friend;
    private int userType;

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setNotename(String notename) {
        this.notename = notename;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    /** The note name (when asked for), else the nickname, else the user name. */
    public String getDisplayName(boolean withNoteName) {
        // With notename Bo, nickname Bob and userName u1, the result is Bo with the note name and
        // Bob without; an empty nickname falls back to u1.
        if (withNoteName && !TextUtils.isEmpty(notename)) {
            return notename;
        }
        return !TextUtils.isEmpty(nickname) ? nickname : userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public File getAvatarFile() {
        // Resolved through AvatarUtil from the avatar field, never from thumbnail.
        return AvatarUtil.getAvatarFile(avatar);
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBirthdayString() {
        return birthday;
    }

    public void setBirthdayString(String birthday) {
        this.birthday = birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGenderString() {
        return genderString;
    }

    public void setGenderString(String genderString) {
        this.genderString = genderString;
    }

    /** Sets the gender; its stored form is the gender's ordinal. */
    public void setGender(Gender gender) {
        this.gender = gender;
        // Stores the ordinal as text, so a gender at ordinal 2 gives 2 and reordering Gender's
        // constants changes the stored strings. A null gender empties the string and also sets
        // gender to null.
        this.genderString = gender == null ? "" : String.valueOf(gender.ordinal());
    }

    public String getExtrasString() {
        return extrasString;
    }

    public void setExtrasString(String extrasString) {
        this.extrasString = extrasString;
    }

    public void setUserExtras(Map<String, String> extras) {
        // Serialized with a new Gson on each call; a null map clears the string instead of writing
        // JSON.
        this.extrasString = extras == null ? null : new Gson().toJson(extras);
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }

    /** The blacklist flag, as the relation sync names it. */
    public void setFlag(int flag) {
        this.blacklist = flag;
    }

    public void setNoDisturb(int noDisturb) {
        this.noDisturb = noDisturb;
    }

    /** The no-disturb flag, as the relation sync names it. */
    public void setHidden(int hidden) {
        this.noDisturb = hidden;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    /** The friend flag, as the contact sync names it. */
    public void setContact(boolean contact) {
        this.friend = contact;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setmTime(int mTime) {
        this.mTime = mTime;
    }

    /**
     * Takes the other user's profile; its blacklist, no-disturb and friend fields (with the notes)
     * only when asked, as the store writes them.
     */
    public void updateFrom(UserEntity other, boolean withBlacklist, boolean withNoDisturb, boolean withFriend) {
        // Profile fields are always overwritten, null values from other included; userID,
        // thumbnail and userType are never copied.
        userName = other.userName;
        appKey = other.appKey;
        nickname = other.nickname;
        signature = other.signature;
        genderString = other.genderString;
        gender = other.gender;
        birthday = other.birthday;
        region = other.region;
        avatar = other.avatar;
        star = other.star;
        address = other.address;
        mTime = other.mTime;
        extrasString = other.extrasString;
        // Each flag gates its own fields: updateFrom(other, true, false, false) takes other's
        // blacklist but keeps this user's noDisturb, friend flag and notes.
        if (withBlacklist) {
            blacklist = other.blacklist;
        }
        if (withNoDisturb) {
            noDisturb = other.noDisturb;
        }
        if (withFriend) {
            // The notes travel with the friend flag, so a call without withFriend keeps this
            // user's note name and note text.
            friend = other.friend;
            notename = other.notename;
            noteText = other.noteText;
        }
    }
}
