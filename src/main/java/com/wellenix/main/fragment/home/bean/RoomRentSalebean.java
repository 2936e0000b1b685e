/*
 * Carries one rental listing's type, title, addresses, description, picture references, payment
 * split, lease dates and expiry state as strings, each behind a plain getter and setter pair. It
 * is Serializable, so a listing can move between components as one object in a Bundle or Intent
 * extra. Many amount and date fields share names with FixeAdbean, but the two classes have no
 * shared base, so a change to one does not reach the other.
 */
package com.wellenix.main.fragment.home.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the class's fields or methods makes previously
 * serialized listings unreadable.
 */
public class RoomRentSalebean implements Serializable {

    /**
     * Every field starts as null until set, and getters return exactly what was stored.
     */
    private String goodsType;//房租外租类型

    /**
     * url and rentPicIds are set independently, so updating the pictures means setting each one
     * that readers use.
     */
    private String url;//列表的展示的图片

    private String pid;//商品id

    private String rentType;//租赁类型

    private String rentRoomType;//整租或合租

    private String rentTitle;//租赁名称

    private String regionAdress;//园区名称

    private String rentAdress;//房源地址

    private String rentSynopsis;//房源标题

    private String rentContent;//内容

    /**
     * Stored as text rather than a boolean, so writers and readers must agree on which values mean
     * the fee is included.
     */
    private String rentFee;//是否包含物业费

    private String rentPicIds;//上传的图片id

    private String rentPeriod;//付款周期

    /**
     * periodNum only makes sense together with periodUnit. Nothing here combines them, so code
     * that shows the term must read both.
     */
    private String periodNum;//订单期限

    private String periodUnit;//订单期限的单位

    /**
     * The payment fields below are separate strings, and nothing checks that they add up to
     * rentCent.
     */
    private String rentCent;//租金

    private String payCashCent;//现金支付

    private String payvirtualCent;//钉币支付

    private String usecashCent;//现金券支付

    private String virtualCent;//返还钉币支付

    private String useFeeCent;//物业费支付

    private String useCouponCent;//优惠券支付

    private String overCashCent;//其他支付

    /**
     * The lease dates are unparsed text, so comparing them needs parsing first.
     */
    private String rentBDate;//入住时间

    private String rentEDate;//截止时间

    /**
     * Stored rather than derived from rentEDate, so it can disagree with the dates if only one of
     * them is updated.
     */
    private String isExpire;//是否到期

    private String issueId;

    private String issuer;//负责人

    private String createTime;//创建时间

    private String by1;//预留字段1

    /**
     * Setters accept any value, including null, with no validation or conversion.
     */
    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getRentRoomType() {
        return rentRoomType;
    }

    public void setRentRoomType(String rentRoomType) {
        this.rentRoomType = rentRoomType;
    }

    public String getRentTitle() {
        return rentTitle;
    }

    public void setRentTitle(String rentTitle) {
        this.rentTitle = rentTitle;
    }

    public String getRegionAdress() {
        return regionAdress;
    }

    public void setRegionAdress(String regionAdress) {
        this.regionAdress = regionAdress;
    }

    public String getRentAdress() {
        return rentAdress;
    }

    public void setRentAdress(String rentAdress) {
        this.rentAdress = rentAdress;
    }

    public String getRentSynopsis() {
        return rentSynopsis;
    }

    public void setRentSynopsis(String rentSynopsis) {
        this.rentSynopsis = rentSynopsis;
    }

    public String getRentContent() {
        return rentContent;
    }

    public void setRentContent(String rentContent) {
        this.rentContent = rentContent;
    }

    public String getRentFee() {
        return rentFee;
    }

    public void setRentFee(String rentFee) {
        this.rentFee = rentFee;
    }

    public String getRentPicIds() {
        return rentPicIds;
    }

    public void setRentPicIds(String rentPicIds) {
        this.rentPicIds = rentPicIds;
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

    public String getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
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

    public String getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(String isExpire) {
        this.isExpire = isExpire;
    }

    public String getIssueId() {
        return issueId;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBy1() {
        return by1;
    }

    public void setBy1(String by1) {
        this.by1 = by1;
    }
}
