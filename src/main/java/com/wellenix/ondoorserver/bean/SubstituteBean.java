/*
 * Serializable record for one on-site service order, used in list rows and passed whole as the
 * extra to the evaluation screen. Every value is a string, even times, status and distance, so
 * status is checked by text comparison such as "2".equals(status). Fields from staffId on describe
 * staff and shop, so screens for orders that are not yet grabbed should expect them to be null.
 */
package com.wellenix.ondoorserver.bean;

import java.io.Serializable;

/**
 * 说明：上门服务需求单。status：1 待抢、4 抢单中、2 已抢、5 完成服务、3 流单；抢单后带上服务人员（staffId、fullName、
 * halfPicIds 半身照地址）和商家（shopName、authAddress、complaintPhone）的信息
 */
public class SubstituteBean implements Serializable {
    /**
     * SubAdapter passes this to the delete callback to withdraw or remove the order.
     */
    private String pid;
    private String type;
    /**
     * SubAdapter reads this: "1" and "3" allow removal, "2" allows evaluation, and any other
     * value, including null, shows no action button.
     */
    private String status;
    private String userId;
    /**
     * Shown as the main row text in both list modes.
     */
    private String demandDescription;
    /**
     * Kept as one string; any split into separate pictures happens outside this class.
     */
    private String demandPicIds;
    private String contacts;
    private String merchantPhone;
    private String address;
    /**
     * Shown only in the user's own list; an empty or null value hides its line.
     */
    private String onsiteTime;
    /**
     * Shown only in all mode; an empty or null value hides its line.
     */
    private String createTime;
    /**
     * Time values here are kept as received strings and are never parsed in this class.
     */
    private String grabTime;
    private String flowTime;
    private String expectedTime;
    private String staffId;
    private String fullName;
    private String staffmerchantPhone;
    private String halfPicIds;
    /**
     * Shown in both list modes, and its line is hidden when the value is empty.
     */
    private String shopName;
    private String authAddress;
    private String complaintPhone;
    /**
     * Stored as a string like the other numbers here, so parse it before comparing or sorting.
     */
    private String distance;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDemandDescription() {
        return demandDescription;
    }

    public void setDemandDescription(String demandDescription) {
        this.demandDescription = demandDescription;
    }

    public String getDemandPicIds() {
        return demandPicIds;
    }

    public void setDemandPicIds(String demandPicIds) {
        this.demandPicIds = demandPicIds;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOnsiteTime() {
        return onsiteTime;
    }

    public void setOnsiteTime(String onsiteTime) {
        this.onsiteTime = onsiteTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGrabTime() {
        return grabTime;
    }

    public void setGrabTime(String grabTime) {
        this.grabTime = grabTime;
    }

    public String getFlowTime() {
        return flowTime;
    }

    public void setFlowTime(String flowTime) {
        this.flowTime = flowTime;
    }

    public String getExpectedTime() {
        return expectedTime;
    }

    public void setExpectedTime(String expectedTime) {
        this.expectedTime = expectedTime;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getStaffmerchantPhone() {
        return staffmerchantPhone;
    }

    public void setStaffmerchantPhone(String staffmerchantPhone) {
        this.staffmerchantPhone = staffmerchantPhone;
    }

    public String getHalfPicIds() {
        return halfPicIds;
    }

    public void setHalfPicIds(String halfPicIds) {
        this.halfPicIds = halfPicIds;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAuthAddress() {
        return authAddress;
    }

    public void setAuthAddress(String authAddress) {
        this.authAddress = authAddress;
    }

    public String getComplaintPhone() {
        return complaintPhone;
    }

    public void setComplaintPhone(String complaintPhone) {
        this.complaintPhone = complaintPhone;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
