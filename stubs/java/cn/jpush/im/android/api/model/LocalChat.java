/*
 * Stand-in for the chat kit's (JMessage, not served) local side, behind JMessageClient and
 * Conversation: the chat service cannot be reached, so accounts, their nicknames, the signed-in user, the single
 * conversations and the messages sent in them are kept here, in memory, for the life of the process.
 * The accounts the service already holds (the residents who registered before: phone and login
 * password) are read from accounts.txt beside this file.
 * Nothing is delivered to the other side and nothing arrives from it.
 */
package cn.jpush.im.android.api.model;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;

public final class LocalChat {
    /** Codes of the answers, 0 being success. */
    public static final int USER_EXISTS = 898001;
    public static final int USER_NOT_EXIST = 801003;
    public static final int WRONG_PASSWORD = 801004;
    public static final int NOT_LOGGED_IN = 871300;

    private static final Map<String, String> ACCOUNTS = new HashMap<String, String>();
    private static final Map<String, String> NICKNAMES = new HashMap<String, String>();
    private static final Map<String, File> AVATARS = new HashMap<String, File>();
    private static final Map<String, Conversation> SINGLES = new LinkedHashMap<String, Conversation>();
    private static UserInfo me;

    static {
        try (InputStream in = LocalChat.class.getResourceAsStream("accounts.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length == 2) {
                    ACCOUNTS.put(parts[0], parts[1]);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("chat accounts unreadable", e);
        }
    }

    private LocalChat() {
    }

    public static synchronized int register(String userName, String password) {
        if (ACCOUNTS.containsKey(userName)) {
            return USER_EXISTS;
        }
        ACCOUNTS.put(userName, password);
        return 0;
    }

    public static synchronized int login(String userName, String password) {
        if (!ACCOUNTS.containsKey(userName)) {
            return USER_NOT_EXIST;
        }
        if (!ACCOUNTS.get(userName).equals(password)) {
            return WRONG_PASSWORD;
        }
        // Each sign-in makes a fresh user carrying the nickname stored by updateMyInfo; the avatar
        // is looked up in AVATARS on each getAvatarFile call, so later updateAvatar calls show at
        // once.
        me = new LocalUser(userName);
        me.nickname = NICKNAMES.get(userName);
        return 0;
    }

    public static synchronized void logout() {
        me = null;
    }

    public static synchronized UserInfo myInfo() {
        return me;
    }

    /** Changes a field of the signed-in user's profile (kept for later sign-ins) to the value info holds. */
    public static synchronized int updateMyInfo(UserInfo.Field field, UserInfo info) {
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        // Only the nickname is stored; every other field answers 0 without changing anything,
        // unlike JMessage, which updates the field on the server.
        if (field == UserInfo.Field.nickname) {
            me.nickname = info.getNickname();
            NICKNAMES.put(me.userName, me.nickname);
        }
        return 0;
    }

    /** Makes the file the signed-in user's avatar (kept for later sign-ins). */
    public static synchronized int updateAvatar(File avatar) {
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        AVATARS.put(me.userName, avatar);
        return 0;
    }

    /** The single conversation with the user of the app key; made when create is set and there is none. */
    public static synchronized Conversation single(String targetId, String appKey, boolean create) {
        // Conversations are keyed by app key and target, so appKey "k" and target "bob" give
        // "k/bob" and a later call with the same pair returns the same object.
        String key = appKey + "/" + targetId;
        Conversation conversation = SINGLES.get(key);
        if (conversation == null && create) {
            conversation = new Conversation() {
            };
            conversation.type = ConversationType.single;
            conversation.targetId = targetId;
            conversation.appKey = appKey;
            conversation.title = targetId;
            SINGLES.put(key, conversation);
        }
        return conversation;
    }

    /** Sends a message made by its conversation: kept there as sent while a user is signed in. */
    public static synchronized int send(Message message) {
        // Without a signed-in user the message is left untouched and not kept in its conversation.
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        message.fromUser = me;
        message.direct = MessageDirect.send;
        message.createTime = System.currentTimeMillis();
        message.conversation.kept.add(message);
        return 0;
    }

    private static final class LocalUser extends UserInfo {
        LocalUser(String userName) {
            this.userName = userName;
        }

        @Override
        public File getAvatarFile() {
            return AVATARS.get(userName);
        }
    }
}
