/*
 * Stores a group's name, description, level, type, flag and avatar media id, plus rid and uid.
 */
package cn.zensaro.biz.request.impl;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class CreateGroupWithNameRequest extends BaseRequest {
    final String groupName;
    final String groupDesc;
    /**
     * An Integer, unlike the int fields, so it can hold null; unboxing it into an int while it is
     * null throws NullPointerException.
     */
    final Integer groupLevel;
    final int groupType;
    final int flag;
    final String avatarMediaID;
    final long rid;
    final long uid;

    public CreateGroupWithNameRequest(String groupName, String groupDesc, Integer groupLevel, int groupType, int flag, String avatarMediaID, long rid, long uid) {
        this.groupName = groupName;
        this.groupDesc = groupDesc;
        this.groupLevel = groupLevel;
        this.groupType = groupType;
        this.flag = flag;
        this.avatarMediaID = avatarMediaID;
        this.rid = rid;
        this.uid = uid;
    }
}
