/*
 * Holds one consume record as a flat set of String properties, each with a plain getter and
 * setter. No method checks, parses or derives anything, so every value, including amounts, rates
 * and dates, comes back exactly as it was set, and stays null until a setter runs. Callers that
 * need numbers or dates must parse the strings themselves and deal with null or malformed text.
 * Being Serializable, a filled instance can be carried whole through Java serialization.
 */
package com.wellenix.main.activity.my.consumeRecord.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape: adding, removing
 * or retyping a field changes it, and bytes written by the earlier shape will then fail to read
 * back.
 */
public class ConSumeRecordBean implements Serializable {

    private String pid;
    private String merchantId;
    private String consumeId;
    private String merchantType;
    private String useChannel;
    /**
     * The amount fields ending in Cent are plain text, so nothing stops an empty string, a decimal
     * or a non-number from being stored; any summing across records has to parse each value and
     * choose what null means.
     */
    private String consumeCent;
    private String extractCent;
    /**
     * Rates are kept as text in whatever form they were set, so "0.05" and "5" are both accepted.
     * How a rate is applied to an amount is left entirely to the caller.
     */
    private String deductRate;
    private String costRate;
    private String costDefaultRate;
    private String proFitRate;
    private String invitMerRate;
    private String invitProRate;
    private String costCent;
    private String profitCent;
    private String payCashCent;
    private String payvirtualCent;
    private String usecashCent;
    private String virtualCent;
    private String useFeeCent;
    private String useCouponCent;
    private String overCashCent;
    private String userId;
    /**
     * createTime, fromDate and toDate have no enforced format. Comparing them as Strings orders
     * them correctly only if every value uses the same fixed-width layout, for example
     * "2020-01-05" against "2020-01-15".
     */
    private String createTime;
    private String remarks;
    private String by1;
    private String by2;
    private String merchantName;
    private String userName;
    private String dealType;
    private String fromDate;
    private String toDate;
    /**
     * total, rows and footer are single Strings, so any count or list they carry stays unparsed
     * text until a caller converts it.
     */
    private String total;
    private String rows;
    private String footer;

    /**
     * Each accessor pair follows the getX/setX form built from its field name, which is what
     * JavaBeans-style reflective tools use to find properties. Renaming an accessor, for example
     * getProFitRate, changes the property name such tools see, here proFitRate.
     */
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getConsumeId() {
        return consumeId;
    }

    public void setConsumeId(String consumeId) {
        this.consumeId = consumeId;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public String getUseChannel() {
        return useChannel;
    }

    public void setUseChannel(String useChannel) {
        this.useChannel = useChannel;
    }

    public String getConsumeCent() {
        return consumeCent;
    }

    public void setConsumeCent(String consumeCent) {
        this.consumeCent = consumeCent;
    }

    public String getExtractCent() {
        return extractCent;
    }

    public void setExtractCent(String extractCent) {
        this.extractCent = extractCent;
    }

    public String getDeductRate() {
        return deductRate;
    }

    public void setDeductRate(String deductRate) {
        this.deductRate = deductRate;
    }

    public String getCostRate() {
        return costRate;
    }

    public void setCostRate(String costRate) {
        this.costRate = costRate;
    }

    public String getCostDefaultRate() {
        return costDefaultRate;
    }

    public void setCostDefaultRate(String costDefaultRate) {
        this.costDefaultRate = costDefaultRate;
    }

    public String getProFitRate() {
        return proFitRate;
    }

    public void setProFitRate(String proFitRate) {
        this.proFitRate = proFitRate;
    }

    public String getInvitMerRate() {
        return invitMerRate;
    }

    public void setInvitMerRate(String invitMerRate) {
        this.invitMerRate = invitMerRate;
    }

    public String getInvitProRate() {
        return invitProRate;
    }

    public void setInvitProRate(String invitProRate) {
        this.invitProRate = invitProRate;
    }

    public String getCostCent() {
        return costCent;
    }

    public void setCostCent(String costCent) {
        this.costCent = costCent;
    }

    public String getProfitCent() {
        return profitCent;
    }

    public void setProfitCent(String profitCent) {
        this.profitCent = profitCent;
    }

    public String getPayCashCent() {
        return payCashCent;
    }

    public void setPayCashCent(String payCashCent) {
        this.payCashCent = payCashCent;
    }

    /**
     * The derived property name is payvirtualCent with a lowercase v, unlike virtualCent. Any
     * name-based matching has to use this exact spelling.
     */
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getFooter() {
        return footer;
    }

    /**
     * Setters store the given reference with no null check, so setting null makes the matching
     * getter return null.
     */
    public void setFooter(String footer) {
        this.footer = footer;
    }
}
