/*
 * Serializable record of one house-handover entry. It holds the house facts, the purchase
 * contract, the owner's handover appointment with its review, and the inspection stage, all in one
 * flat object. Every field, including dates, prices, areas and status codes, is a String kept
 * exactly as received, so callers parse or compare the text themselves.
 */
package com.wellenix.server.serverconnectionroom.bean;

import java.io.Serializable;

/**
 * 描述：接房办理记录（房屋、合同、预约和验房）
 */
public class OrderRoomDoBean implements Serializable {
    private String pid; // 房屋id
    private String areaName;
    private String companyName;
    private String name; // 房号
    /**
     * Area values stay strings, so units and decimal format are whatever the source supplied.
     */
    private String buildingArea;
    private String usableArea; // 套内面积
    private String housingNature; // 房屋性质
    private String ownershipType; // 产权类型
    private String currentRoomStatus; // 房屋状态
    private String owner;
    /**
     * The price is text; parse it before doing any arithmetic.
     */
    private String wyfPrice; // 物业费单价
    private String contractCode; // 合同编号
    /**
     * The date fields are plain strings, and no format is enforced here.
     */
    private String contractDate; // 合同交房日期
    private String predictDate; // 预计交房日期
    private String qyTime; // 签约日期
    private String gfbz; // 购房备注
    /**
     * The codes are text, so compare with "0", "1" or "2"; a record with no value holds null, not
     * 0.
     */
    private String status; // 预约审核：0驳回；1待审核；2通过
    private String submitter; // 预约人
    private String submitTime; // 预约时间
    private String content; // 预约备注
    /**
     * Held as one string rather than a list, so any splitting is left to the caller.
     */
    private String fileIds; // 预约附件
    private String opinion; // 审核意见
    /**
     * Stored as text like status, so a record that has no inspection yet holds null here rather
     * than any of the five codes.
     */
    private String acceptStatus; // 验房：0业主同意；1业主不同意发给物业公司；2物业公司反馈给开发商；3开发商反馈给物业公司；4物业公司反馈给业主

    /**
     * The accessors below are plain get/set pairs with no checks, so null passes straight through.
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(String buildingArea) {
        this.buildingArea = buildingArea;
    }

    public String getUsableArea() {
        return usableArea;
    }

    public void setUsableArea(String usableArea) {
        this.usableArea = usableArea;
    }

    public String getHousingNature() {
        return housingNature;
    }

    public void setHousingNature(String housingNature) {
        this.housingNature = housingNature;
    }

    public String getOwnershipType() {
        return ownershipType;
    }

    public void setOwnershipType(String ownershipType) {
        this.ownershipType = ownershipType;
    }

    public String getCurrentRoomStatus() {
        return currentRoomStatus;
    }

    public void setCurrentRoomStatus(String currentRoomStatus) {
        this.currentRoomStatus = currentRoomStatus;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getWyfPrice() {
        return wyfPrice;
    }

    public void setWyfPrice(String wyfPrice) {
        this.wyfPrice = wyfPrice;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public String getContractDate() {
        return contractDate;
    }

    public void setContractDate(String contractDate) {
        this.contractDate = contractDate;
    }

    public String getPredictDate() {
        return predictDate;
    }

    public void setPredictDate(String predictDate) {
        this.predictDate = predictDate;
    }

    public String getQyTime() {
        return qyTime;
    }

    public void setQyTime(String qyTime) {
        this.qyTime = qyTime;
    }

    public String getGfbz() {
        return gfbz;
    }

    public void setGfbz(String gfbz) {
        this.gfbz = gfbz;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubmitter() {
        return submitter;
    }

    public void setSubmitter(String submitter) {
        this.submitter = submitter;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFileIds() {
        return fileIds;
    }

    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(String acceptStatus) {
        this.acceptStatus = acceptStatus;
    }
}
