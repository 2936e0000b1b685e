/*
 * Read-only value holder: all fields are private, with no setters or constructor, so every getter
 * returns its default, 0 for numbers, an empty list and an empty ByteString.
 */
package cn.zensaro.biz.protocol.request.event;

import com.google.protobuf.ByteString;

import java.util.Collections;
import java.util.List;

/**
 * One entry of the chat server's group and relation event sync (protobuf): only the fields the
 * kit reads, at their defaults.
 */
public final class GroupEventEntry {
    private long eventId;
    private int eventType;
    private long cTime;
    private long gid;
    private long fromGid;
    private long fromUid;
    /**
     * Collections.emptyList() is immutable, so adding through getToUidList() throws
     * UnsupportedOperationException.
     */
    private List<Long> toUidList = Collections.emptyList();
    /**
     * ByteString.EMPTY has size 0, so getDesc() never returns null.
     */
    private ByteString desc = ByteString.EMPTY;
    private int extra;
    private int returnCode;

    public long getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public long getCTime() {
        return cTime;
    }

    public long getGid() {
        return gid;
    }

    public long getFromGid() {
        return fromGid;
    }

    public long getFromUid() {
        return fromUid;
    }

    /**
     * Returns the field itself, not a copy.
     */
    public List<Long> getToUidList() {
        return toUidList;
    }

    public ByteString getDesc() {
        return desc;
    }

    public int getExtra() {
        return extra;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
