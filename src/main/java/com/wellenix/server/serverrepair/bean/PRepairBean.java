/*
 * Holds one repair request as delivered to the details screen, with every field as a string.
 * RepairReportDetailsActivity receives it as a Serializable intent extra and reads every field
 * except roomName. pid is forwarded as "applyId" to open the process records, and imageIds is sent
 * as one string to fetch picture paths.
 */
package com.wellenix.server.serverrepair.bean;

import java.io.Serializable;

/**
 * 说明：一条报事报修记录。status 为 a~i 的状态码，commentFlag 为 "1" 表示已评价，imageIds 为逗号分隔的图片 id
 */
public class PRepairBean implements Serializable {
    private String pid;
    private String areaName;
    private String roomName;
    private String address;
    /**
     * Only "1" is read as indoor repair by the details screen; anything else shows as public.
     */
    private String repairType;
    private String applyContent;
    /**
     * The whole string is sent to the server as is; only the returned paths are split on commas.
     */
    private String imageIds;
    private String applyTime;
    /**
     * An empty expected time hides its line on the details screen.
     */
    private String expectRepTime;
    /**
     * Amount as text; the details screen hides it when empty or equal to "0.00".
     */
    private String chargeMoney;
    /**
     * The details screen knows only one-character codes from a to i; anything else shows an empty
     * status.
     */
    private String status;
    private String commentFlag;
    /**
     * Grade and content are shown only when commentFlag is "1", with the grade printed before "星".
     */
    private String commentGrade;
    private String commentContent;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRepairType() {
        return repairType;
    }

    public void setRepairType(String repairType) {
        this.repairType = repairType;
    }

    public String getApplyContent() {
        return applyContent;
    }

    public void setApplyContent(String applyContent) {
        this.applyContent = applyContent;
    }

    public String getImageIds() {
        return imageIds;
    }

    public void setImageIds(String imageIds) {
        this.imageIds = imageIds;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getExpectRepTime() {
        return expectRepTime;
    }

    public void setExpectRepTime(String expectRepTime) {
        this.expectRepTime = expectRepTime;
    }

    public String getChargeMoney() {
        return chargeMoney;
    }

    public void setChargeMoney(String chargeMoney) {
        this.chargeMoney = chargeMoney;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(String commentFlag) {
        this.commentFlag = commentFlag;
    }

    public String getCommentGrade() {
        return commentGrade;
    }

    public void setCommentGrade(String commentGrade) {
        this.commentGrade = commentGrade;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }
}
