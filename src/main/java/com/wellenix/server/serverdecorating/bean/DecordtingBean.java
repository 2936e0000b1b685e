/*
 * Serializable decoration record, carried as the "data" extra to the details screen and from there
 * to the apply-details screen. Its fields cover the application, its review, the latest patrol and
 * the acceptance. All of them are Strings kept exactly as received, so status codes compare as
 * text and dates keep the source format.
 */
package com.wellenix.server.serverdecorating.bean;

import java.io.Serializable;

/**
 * 描述：装修记录（申请、审核、巡查和验收的概况）
 */
public class DecordtingBean implements Serializable {
    /**
     * Sent as decoId in both the patrol and the acceptance queries of the details screen.
     */
    private String pid;
    private String areaName; // 小区
    private String roomName; // 房间
    private String companyName; // 物业公司
    private String buildingArea; // 建筑面积
    private String owner; // 业主
    private String ownPhone; // 业主电话
    private String applyUserName; // 申请人
    private String applyDate; // 申请日期
    private String decoCompany; // 装修单位
    private String director; // 装修负责人
    private String directorPhone; // 负责人电话
    private String decoStartDate; // 开工日期
    private String decoFileIds; // 申请附件
    /**
     * All seven codes share one text field: 0 and 5 are the two rejection outcomes, 1 to 4 are
     * steps still under way, and 6 is the final pass.
     */
    private String status; // 0未通过；1待审核；2已通过；3装修中；4待验收；5验收未通过；6验收通过
    private String createTime; // 审核时间
    private String by2; // 审核人
    /**
     * Only the latest patrol is summarised here; the details screen fetches the patrol rows
     * separately.
     */
    private String patrolType; // 最近巡查类型：1正常；2异常；3装修违章
    /**
     * A string, not a boolean, so compare it with "true"; null matches neither value.
     */
    private String hasVio; // 有无违章："true"/"false"
    private String accepTime; // 验收时间

    /**
     * The accessors below are plain get/set pairs with no checks.
     */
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(String buildingArea) {
        this.buildingArea = buildingArea;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwnPhone() {
        return ownPhone;
    }

    public void setOwnPhone(String ownPhone) {
        this.ownPhone = ownPhone;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getDecoCompany() {
        return decoCompany;
    }

    public void setDecoCompany(String decoCompany) {
        this.decoCompany = decoCompany;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getDirectorPhone() {
        return directorPhone;
    }

    public void setDirectorPhone(String directorPhone) {
        this.directorPhone = directorPhone;
    }

    public String getDecoStartDate() {
        return decoStartDate;
    }

    public void setDecoStartDate(String decoStartDate) {
        this.decoStartDate = decoStartDate;
    }

    public String getDecoFileIds() {
        return decoFileIds;
    }

    public void setDecoFileIds(String decoFileIds) {
        this.decoFileIds = decoFileIds;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBy2() {
        return by2;
    }

    public void setBy2(String by2) {
        this.by2 = by2;
    }

    public String getPatrolType() {
        return patrolType;
    }

    public void setPatrolType(String patrolType) {
        this.patrolType = patrolType;
    }

    public String getHasVio() {
        return hasVio;
    }

    public void setHasVio(String hasVio) {
        this.hasVio = hasVio;
    }

    public String getAccepTime() {
        return accepTime;
    }

    public void setAccepTime(String accepTime) {
        this.accepTime = accepTime;
    }
}
