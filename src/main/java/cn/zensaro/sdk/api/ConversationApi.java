package cn.zensaro.sdk.api;

/**
 * Marks the kit's implementations of the chat kit's public types.
 */
public interface ConversationApi {
}
