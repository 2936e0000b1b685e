/*
 * Holds one parking-space handover record as plain string fields. The fields cover the space
 * itself (location, number, owner, status), its purchase contract, the buyer's handover booking
 * and its review, and the acceptance step. Every value, including dates and status codes, is kept
 * as a String, and the class does no parsing, checking or conversion. Each getter returns exactly
 * what the matching setter last stored, or null if nothing was set. Implementing Serializable lets
 * a whole record be put into an Intent or Bundle as one value.
 */
package com.wellenix.server.servermoveparking.bean;

import java.io.Serializable;

/**
 * 描述：车位移交记录（车位、合同、预约和验收）
 */
public class OrderParkingDoBean implements Serializable {
    private String pid; // 车位id
    private String areaName;
    private String companyName;
    private String barnName; // 车库
    private String carportNumber; // 车位号
    private String owner;
    /**
     * Carried as the raw status value; no mapping to display text happens in this class.
     */
    private String currentCarportStatus; // 车位状态
    private String contractCode; // 合同编号
    /**
     * The contract, predicted and signing dates are all free strings, so ordering or comparing
     * them needs parsing elsewhere, and nothing here enforces a format.
     */
    private String contractDate; // 合同移交日期
    private String predictDate; // 预计移交日期
    private String qyTime; // 签约日期
    private String gfbz; // 购买备注
    /**
     * The review codes are strings, so callers must compare with "0", "1" or "2" rather than with
     * integers; any other value, including null, is stored unchanged.
     */
    private String applyStatus; // 预约审核：0驳回；1待审核；2通过
    private String submitter; // 预约人
    private String submitTime; // 预约时间
    /**
     * Kept as one string; any splitting into separate attachment ids is left to the caller.
     */
    private String fileIds; // 预约附件
    private String opinion; // 审核意见
    /**
     * A string code like applyStatus; the five values describe a back-and-forth between buyer,
     * property company and developer, and this single field holds only the current step.
     */
    private String acceptStatus; // 验收：0买家同意；1买家不同意发给物业公司；2物业公司反馈给开发商；3开发商反馈给物业公司；4物业公司反馈给买家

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

    public String getBarnName() {
        return barnName;
    }

    public void setBarnName(String barnName) {
        this.barnName = barnName;
    }

    public String getCarportNumber() {
        return carportNumber;
    }

    public void setCarportNumber(String carportNumber) {
        this.carportNumber = carportNumber;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCurrentCarportStatus() {
        return currentCarportStatus;
    }

    public void setCurrentCarportStatus(String currentCarportStatus) {
        this.currentCarportStatus = currentCarportStatus;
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

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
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
