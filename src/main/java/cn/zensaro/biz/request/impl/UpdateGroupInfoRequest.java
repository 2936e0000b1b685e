/*
 * Carries a group info update in one of two shapes chosen by the constructor: numeric fields with
 * an info string, or name, description and avatar media id. The fields the chosen shape does not
 * use are left at null or 0.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class UpdateGroupInfoRequest extends BaseRequest {
    final long groupID;
    final long reserve;
    final long type;
    final long type2;
    final int maxMemCnt;
    final String info;
    final String name;
    final String description;
    final String avatarMediaID;
    final long rid;
    final long uid;

    /**
     * Fills reserve, type, type2, maxMemCnt and info, and nulls name, description and
     * avatarMediaID. Every field is final, so a new field must be assigned in both constructors or
     * the class will not compile.
     */
    public UpdateGroupInfoRequest(long groupID, long reserve, long type, long type2, int maxMemCnt, String info, long rid, long uid) {
        this.groupID = groupID;
        this.reserve = reserve;
        this.type = type;
        this.type2 = type2;
        this.maxMemCnt = maxMemCnt;
        this.info = info;
        this.name = null;
        this.description = null;
        this.avatarMediaID = null;
        this.rid = rid;
        this.uid = uid;
    }

    /** Changes the group's name, description or avatar; the others are null. */
    public UpdateGroupInfoRequest(long groupID, String name, String description, String avatarMediaID, long rid, long uid) {
        // With this form, new UpdateGroupInfoRequest(7, "n", null, null, r, u) gives reserve, type
        // and type2 of 0L, maxMemCnt 0 and info null. Only name is set; description and
        // avatarMediaID stay null as passed.
        this.groupID = groupID;
        this.reserve = 0L;
        this.type = 0L;
        this.type2 = 0L;
        this.maxMemCnt = 0;
        this.info = null;
        this.name = name;
        this.description = description;
        this.avatarMediaID = avatarMediaID;
        this.rid = rid;
        this.uid = uid;
    }
}
