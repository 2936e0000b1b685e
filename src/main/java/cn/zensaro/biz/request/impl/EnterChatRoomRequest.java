/*
 * Stores a ChatRoomInfo by reference, then uid before rid, unlike most requests; swapped arguments
 * still compile since both are long.
 */
package cn.zensaro.biz.request.impl;

import cn.jpush.im.android.api.model.ChatRoomInfo;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class EnterChatRoomRequest extends BaseRequest {
    final ChatRoomInfo info;
    final long uid;
    final long rid;

    public EnterChatRoomRequest(ChatRoomInfo info, long uid, long rid) {
        this.info = info;
        this.uid = uid;
        this.rid = rid;
    }
}
