/*
 * Stand-in for the chat kit's (JMessage, not served) GroupMemberInfo: a member of a group.
 */
package cn.jpush.im.android.api.model;

public abstract class GroupMemberInfo {
    protected long groupID;
    protected long uid;
    protected String nickname;
    protected int flag;
    protected boolean keepSilence;
    protected long cTime;

    public abstract UserInfo getUserInfo();

    public abstract String getDisplayName();

    public abstract Type getType();

    public boolean isKeepSilence() {
        return keepSilence;
    }

    public long getJoinGroupTime() {
        return cTime;
    }

    public enum Type {
        group_member(0), group_owner(1), group_keeper(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The type with the given value; a plain member for any other value. */
        public static Type getTypeFromValue(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return group_member;
        }
    }
}
