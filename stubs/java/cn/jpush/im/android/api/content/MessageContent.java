/*
 * Stand-in for the chat kit's (JMessage, not served) MessageContent: a message's content of one
 * ContentType, with string, number and boolean extras. Contents are read from JSON by their type.
 */
package cn.jpush.im.android.api.content;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import cn.jpush.im.android.api.enums.ContentType;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageContent {
    private static final Gson GSON = new Gson();

    protected ContentType contentType;
    protected Map<String, String> stringExtras = new HashMap<String, String>();
    protected Map<String, Number> numExtras = new HashMap<String, Number>();
    protected Map<String, Boolean> booleanExtras = new HashMap<String, Boolean>();

    /** The content of the given type read from its JSON, or null for a type without content class. */
    public static MessageContent fromJson(JsonElement json, ContentType type) {
        Class<? extends MessageContent> contentClass = classOf(type);
        if (json == null || contentClass == null) {
            return null;
        }
        MessageContent content = GSON.fromJson(json, contentClass);
        if (content != null) {
            content.contentType = type;
        }
        return content;
    }

    private static Class<? extends MessageContent> classOf(ContentType type) {
        switch (type) {
            case text:
                return TextContent.class;
            case prompt:
                return PromptContent.class;
            case image:
                return ImageContent.class;
            case voice:
                return VoiceContent.class;
            case file:
                return FileContent.class;
            case eventNotification:
                return EventNotificationContent.class;
            // Video, location, custom and unknown have no content class in this stub, so fromJson
            // gives null for them, unlike JMessage, which has video, location and custom contents.
            default:
                return null;
        }
    }

    public ContentType getContentType() {
        return contentType;
    }

    /** Whether the content's media is fetched as soon as the message arrives. */
    public boolean needAutoDownloadWhenRecv() {
        return false;
    }

    public void setStringExtra(String key, String value) {
        stringExtras.put(key, value);
    }

    public void setNumberExtra(String key, Number value) {
        numExtras.put(key, value);
    }

    public void setBooleanExtra(String key, Boolean value) {
        booleanExtras.put(key, value);
    }

    public void setExtras(Map<String, String> extras) {
        stringExtras.putAll(extras);
    }
}
