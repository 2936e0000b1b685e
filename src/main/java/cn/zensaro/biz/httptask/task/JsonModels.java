/*
 * Plain public-field holders for the chat server's JSON answers; the outer class cannot be
 * instantiated.
 */
package cn.zensaro.biz.httptask.task;

import com.google.gson.annotations.Expose;

import cn.zensaro.biz.group.UserEntity;

/**
 * Models of the chat server's JSON answers.
 */
public final class JsonModels {

    private JsonModels() {
    }

    /** A user on the blacklist and when it was put there. */
    public static final class BlacklistEntity {
        public long ctime;
        public UserEntity userInfo;
    }

    /** The note name and note text kept for a contact. */
    public static final class ContactInfoEntity {
        @Expose
        public String memo_name;
        @Expose
        public String memo_others;
    }
}
