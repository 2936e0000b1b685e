/*
 * Stand-in for the chat kit's (JMessage, not served) CreateGroupCallback.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;

/**
 * The kit's CreateGroupCallback hands over the new group's id, but this one adds no such
 * gotResult.
 */
public abstract class CreateGroupCallback extends BasicCallback {
}
