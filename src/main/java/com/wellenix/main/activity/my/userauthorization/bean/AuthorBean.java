/*
 * Carries one authorized user as strings. AuthorAdapter shows roomName, callPhone, nexus and
 * createTime, while pid and roomId are only stored.
 */
package com.wellenix.main.activity.my.userauthorization.bean;

/**
 * 说明：我授权的一位用户：房间、手机号、关系（2 家属，3 租户）、授权时间
 */
public class AuthorBean {
    private String pid;
    private String roomId;
    private String roomName;
    private String callPhone;
    /**
     * AuthorAdapter tests this against "3" only; every other value is shown as family.
     */
    private String nexus;
    /**
     * Shown as-is, with no date parsing.
     */
    private String createTime;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getCallPhone() {
        return callPhone;
    }

    public void setCallPhone(String callPhone) {
        this.callPhone = callPhone;
    }

    public String getNexus() {
        return nexus;
    }

    public void setNexus(String nexus) {
        this.nexus = nexus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
