package cn.zensaro.biz.request.impl;

/**
 * A request that sends a message (to a user, a group or a chat room).
 */
public abstract class SendMessageRequest extends BaseRequest {
}
