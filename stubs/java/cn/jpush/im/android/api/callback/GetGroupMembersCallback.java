/*
 * Stand-in for the chat kit's (JMessage, not served) GetGroupMembersCallback: receives a
 * result of type List<UserInfo>.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class GetGroupMembersCallback extends BasicCallback {

    public GetGroupMembersCallback() {
    }

    public GetGroupMembersCallback(boolean runInUIThread) {
        super(runInUIThread);
    }

    public abstract void gotResult(int responseCode, String responseMessage, List<UserInfo> result);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        gotResult(responseCode, responseMessage, (List<UserInfo>) null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void gotResult(int responseCode, String responseMessage, Object... result) {
        gotResult(responseCode, responseMessage, (List<UserInfo>) first(result));
    }
}
