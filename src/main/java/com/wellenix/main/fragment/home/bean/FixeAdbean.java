/*
 * Holds one record's product, merchant, lease, payment, date and usage-count values, all as
 * strings, behind plain getter and setter pairs with no checks or conversions. Because it is
 * Serializable, a whole record can be put into a Bundle or Intent extra as one object. No field is
 * derived from another, so callers keep related values consistent themselves.
 */
package com.wellenix.main.fragment.home.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class's shape. Adding, removing
 * or renaming fields or methods changes it and makes earlier serialized copies unreadable.
 */
public class FixeAdbean implements Serializable {

    /**
     * Every field starts as null and no getter substitutes a default, so readers must handle null
     * for any value that was never set.
     */
    private String productName;
    private String merchantType;
    private String merchantId;
    private String picUrls;
    private String pid;
    private String showArea;
    private String userId;
    private String fullName;
    private String content;
    private String picIds;
    //租约
    private String rentPeriod;
    private String periodNum;
    private String periodDes;
    //金额
    private String rentCent;
    /**
     * The Cent amounts are kept as text, so any arithmetic needs parsing first. Empty or
     * non-numeric values fail at that point, not when they are set.
     */
    private String payCashCent;
    private String payvirtualCent;
    private String usecashCent;
    private String overCashCent;
    private String virtualCent;
    private String useFeeCent;
    private String useCouponCent;
    //开始时间
    private String rentBDate;
    //结束时间
    private String rentEDate;
    private String createTime;
    //有效次数
    private String vaildHits;
    //总次数
    private String totalHits;
    //剩余次数
    private String fVaildHits;
    //总计次数
    private String fTotalHits;
    private String isAudit;
    private String auditOption;

    /**
     * The flag is a string, not a boolean, so readers compare text values to decide.
     */
    private String flag;//是否跳转的标志
    private String remarks;//备注
    private String by1;
    private String by2;

    /**
     * Set separately and never computed from the amount fields, so changing an amount does not
     * update it.
     */
    private String total;//合计



    /**
     * Setters store the value exactly as given, with no trimming or validation, so null and an
     * empty string stay distinct.
     */
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getShowArea() {
        return showArea;
    }

    public void setShowArea(String showArea) {
        this.showArea = showArea;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicIds() {
        return picIds;
    }

    public void setPicIds(String picIds) {
        this.picIds = picIds;
    }

    public String getRentPeriod() {
        return rentPeriod;
    }

    public void setRentPeriod(String rentPeriod) {
        this.rentPeriod = rentPeriod;
    }

    public String getPeriodNum() {
        return periodNum;
    }

    public void setPeriodNum(String periodNum) {
        this.periodNum = periodNum;
    }

    public String getPeriodDes() {
        return periodDes;
    }

    public void setPeriodDes(String periodDes) {
        this.periodDes = periodDes;
    }

    public String getRentCent() {
        return rentCent;
    }

    public void setRentCent(String rentCent) {
        this.rentCent = rentCent;
    }

    public String getPayCashCent() {
        return payCashCent;
    }

    public void setPayCashCent(String payCashCent) {
        this.payCashCent = payCashCent;
    }

    public String getPayvirtualCent() {
        return payvirtualCent;
    }

    public void setPayvirtualCent(String payvirtualCent) {
        this.payvirtualCent = payvirtualCent;
    }

    public String getUsecashCent() {
        return usecashCent;
    }

    public void setUsecashCent(String usecashCent) {
        this.usecashCent = usecashCent;
    }

    public String getVirtualCent() {
        return virtualCent;
    }

    public void setVirtualCent(String virtualCent) {
        this.virtualCent = virtualCent;
    }

    public String getUseFeeCent() {
        return useFeeCent;
    }

    public void setUseFeeCent(String useFeeCent) {
        this.useFeeCent = useFeeCent;
    }

    public String getUseCouponCent() {
        return useCouponCent;
    }

    public void setUseCouponCent(String useCouponCent) {
        this.useCouponCent = useCouponCent;
    }

    public String getOverCashCent() {
        return overCashCent;
    }

    public void setOverCashCent(String overCashCent) {
        this.overCashCent = overCashCent;
    }

    public String getRentBDate() {
        return rentBDate;
    }

    public void setRentBDate(String rentBDate) {
        this.rentBDate = rentBDate;
    }

    public String getRentEDate() {
        return rentEDate;
    }

    public void setRentEDate(String rentEDate) {
        this.rentEDate = rentEDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getVaildHits() {
        return vaildHits;
    }

    public void setVaildHits(String vaildHits) {
        this.vaildHits = vaildHits;
    }

    public String getTotalHits() {
        return totalHits;
    }

    public void setTotalHits(String totalHits) {
        this.totalHits = totalHits;
    }

    /**
     * The accessors keep a lowercase f after get/set, so anything that derives accessor names from
     * field names must match this spelling.
     */
    public String getfVaildHits() {
        return fVaildHits;
    }

    public void setfVaildHits(String fVaildHits) {
        this.fVaildHits = fVaildHits;
    }

    public String getfTotalHits() {
        return fTotalHits;
    }

    public void setfTotalHits(String fTotalHits) {
        this.fTotalHits = fTotalHits;
    }

    public String getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(String isAudit) {
        this.isAudit = isAudit;
    }

    public String getAuditOption() {
        return auditOption;
    }

    public void setAuditOption(String auditOption) {
        this.auditOption = auditOption;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getBy1() {
        return by1;
    }

    public void setBy1(String by1) {
        this.by1 = by1;
    }

    public String getBy2() {
        return by2;
    }

    public void setBy2(String by2) {
        this.by2 = by2;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
