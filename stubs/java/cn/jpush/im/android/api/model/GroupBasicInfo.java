/*
 * Stand-in for the chat kit's (JMessage, not served) GroupBasicInfo.
 */
package cn.jpush.im.android.api.model;

public abstract class GroupBasicInfo {
    /** Public: the kit's group classes read it from outside the hierarchy. */
    public long groupID;
    protected String groupName;
    protected String groupDescription;
    protected int groupLevel;
    protected int groupFlag;
    protected int maxMemberCount;
    protected String avatarMediaID;

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getMaxMemberCount() {
        return maxMemberCount;
    }

    public Type getGroupType() {
        // Always unknown in this stub, unlike JMessage, which reports the group's actual type.
        return Type.unknown;
    }

    public enum Type {
        unknown(0);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
