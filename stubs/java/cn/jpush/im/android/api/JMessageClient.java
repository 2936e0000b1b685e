/*
 * Stand-in for the chat kit's (JMessage, not served) entry point. Its service cannot be reached:
 * sign-in, conversations and sent messages are kept locally (see model.LocalChat); callbacks run on
 * the main thread when they ask for it, as the kit's do.
 */
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.LocalChat;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    /** The version this stand-in reports for the chat kit. */
    public static String getSdkVersionString() {
        return "stand-in";
    }

    public static void register(String userName, String password, BasicCallback callback) {
        answer(callback, LocalChat.register(userName, password));
    }

    public static void login(String userName, String password, BasicCallback callback) {
        answer(callback, LocalChat.login(userName, password));
    }

    public static void logout() {
        LocalChat.logout();
    }

    /** The signed-in user, or null. */
    public static UserInfo getMyInfo() {
        return LocalChat.myInfo();
    }

    /** Changes a field of my profile to the value info holds; the callback is told the result. */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        answer(callback, LocalChat.updateMyInfo(field, info));
    }

    /** Makes the file my avatar; the callback is told the result. */
    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        answer(callback, LocalChat.updateAvatar(avatar));
    }

    /** The single conversation with the user of the app key, or null when there is none. */
    public static Conversation getSingleConversation(String userName, String appKey) {
        return LocalChat.single(userName, appKey, false);
    }

    /** Sends a message its conversation made; the message's send callback is told the result. */
    public static void sendMessage(Message message) {
        answer(message.getOnSendCompleteCallback(), LocalChat.send(message));
    }

    private static void answer(final BasicCallback callback, final int code) {
        if (callback == null) {
            return;
        }
        // Any non-zero code other than the three named is described as a wrong password, whereas
        // the kit describes each error itself.
        final String desc = code == 0 ? "Success" : code == LocalChat.NOT_LOGGED_IN ? "未登录聊天账号"
                : code == LocalChat.USER_EXISTS ? "用户已存在" : code == LocalChat.USER_NOT_EXIST ? "用户不存在" : "密码错误";
        if (callback.isRunInUIThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, desc);
                }
            });
        } else {
            callback.gotResult(code, desc);
        }
    }
}
