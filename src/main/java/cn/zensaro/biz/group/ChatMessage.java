/*
 * Holds one chat message of the IM library's Message type, adding the fields this kit carries in
 * the server's JSON (those with @Expose) alongside state that only this device keeps. toJson
 * writes the exposed fields through JsonUtils. The setters for targetType, contentType, content
 * and createTime write fields the library's Message declares, so no copy of them lives here. The
 * sender is looked up in UserInfoCache on each call rather than stored. clone gives a shallow copy
 * whose JSON tree, sending options and target object stay shared with the source.
 */
package cn.zensaro.biz.group;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.storage.util.JsonUtils;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;

/**
 * The kit's chat message: its sender and target, its content, and its state on this device.
 * Its JSON form is the server's protocol: the fields marked for it are read and written.
 */
public class ChatMessage extends cn.jpush.im.android.api.model.Message implements Cloneable {

    /** The message's JSON when its content type is unknown to the kit. */
    public String rawJson;

    /**
     * There is no setter in this class, so the value comes in with the JSON form or from a clone.
     */
    @Expose
    private int version;
    @Expose
    private String targetID;
    @Expose
    private String targetAppKey;
    @Expose
    private String targetName;
    /**
     * Not exposed, so it stays out of the JSON; typed as Object because it holds a user or a
     * group, and callers must cast it.
     */
    private Object targetInfo;
    @Expose
    private String fromID;
    @Expose
    private String fromAppKey;
    @Expose
    private String fromName;
    @Expose
    private int fromNameFlag;
    @Expose
    private long senderUserInfoMTime;
    @Expose
    private String contentTypeString;
    /**
     * Kept as a parsed JSON tree, so the content travels without being bound to a MessageContent
     * class; clones share the same tree.
     */
    @Expose
    private JsonElement contentJson;
    private MessageDirect direct;
    private MessageStatus status;
    private Long serverMessageId;
    private MessageSendingOptions options;
    private int haveRead;
    private int unreceiptCnt;
    private long unreceiptMtime;
    @Expose
    private boolean atMe;
    @Expose
    private boolean atAll;

    /**
     * Object.clone copies field values one to one, so reference fields, the inherited content
     * among them, point at the same objects as the source.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable; wrapping it unchecked spares
            // callers a try block.
            throw new IllegalStateException(e);
        }
    }

    public String toJson() {
        return JsonUtils.toJsonExposed(this);
    }

    public int getVersion() {
        return version;
    }

    public String getTargetID() {
        return targetID;
    }

    public void setTargetID(String targetID) {
        this.targetID = targetID;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public void setTargetAppKey(String targetAppKey) {
        this.targetAppKey = targetAppKey;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTargetType(ConversationType targetType) {
        this.targetType = targetType;
    }

    /** The target user or group. */
    public Object getTargetInfo() {
        return targetInfo;
    }

    public void setTargetInfo(Object targetInfo) {
        this.targetInfo = targetInfo;
    }

    public String getFromID() {
        return fromID;
    }

    public String getFromAppKey() {
        return fromAppKey;
    }

    public void setFromAppKey(String fromAppKey) {
        this.fromAppKey = fromAppKey;
    }

    public String getFromName() {
        return fromName;
    }

    /** 1 when the sender's name in the message is to be shown as it is. */
    public int getFromNameFlag() {
        return fromNameFlag;
    }

    /** The sender, as far as it is known here. */
    public UserInfo getFromUser() {
        // Reads the cache on each call with fromID and fromAppKey, so the result follows what the
        // cache holds at that moment and nothing is kept on the message.
        return UserInfoCache.getInstance().getUserByName(fromID, fromAppKey);
    }

    /** When the sender's info had last changed as the message was sent. */
    public long getSenderUserInfoMTime() {
        return senderUserInfoMTime;
    }

    public String getContentTypeString() {
        return contentTypeString;
    }

    public void setContentTypeString(String contentTypeString) {
        this.contentTypeString = contentTypeString;
    }

    /**
     * Writes the same field as setContentTypeString, so both names set one value.
     */
    public void setContentTypeName(String contentTypeName) {
        this.contentTypeString = contentTypeName;
    }

    public JsonElement getContentJson() {
        return contentJson;
    }

    /**
     * Like setTargetType, setContent and setCreateTime, this writes the inherited field of the
     * library's Message directly.
     */
    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public void setDirect(MessageDirect direct) {
        this.direct = direct;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public Long getServerMessageId() {
        return serverMessageId;
    }

    public void setServerMessageId(Long serverMessageId) {
        this.serverMessageId = serverMessageId;
    }

    /**
     * Reads the field that setOptions writes; the getter and setter differ only in name.
     */
    public MessageSendingOptions getSendingOptions() {
        return options;
    }

    public void setOptions(MessageSendingOptions options) {
        this.options = options;
    }

    /**
     * haveRead and unreceiptCnt are set here but have no getter in this class.
     */
    public void setHaveRead(int haveRead) {
        this.haveRead = haveRead;
    }

    public void setUnreceiptCnt(int unreceiptCnt) {
        this.unreceiptCnt = unreceiptCnt;
    }

    public long getUnreceiptMtime() {
        return unreceiptMtime;
    }

    public void setUnreceiptMtime(long unreceiptMtime) {
        this.unreceiptMtime = unreceiptMtime;
    }

    public boolean isAtMe() {
        return atMe;
    }

    public boolean isAtAll() {
        return atAll;
    }
}
