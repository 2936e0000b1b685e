/*
 * Data holder for one merchant offer. Every field, distance and hit count included, is a String,
 * so callers must parse numbers themselves. Being Serializable lets a whole offer travel as an
 * Intent or Bundle extra.
 */
package com.wellenix.main.fragment.home.bean;

import java.io.Serializable;

/**
 * 说明：商家的优惠活动（爱心劵）一条
 */
public class LoveBean implements Serializable {
    private String pid;
    private String title;//标题
    private String content;//内容
    /**
     * One string holds several URLs; split it on commas to get each picture.
     */
    private String picUrls;//图片地址，逗号分隔
    private String merchantAdress;//商家地址
    private String merchantPhone;//商家电话
    /**
     * Meters as text; this class does no unit conversion or formatting.
     */
    private String distance;//距离（米）
    /**
     * A count kept as text, so it is not summed or compared numerically here.
     */
    private String totalHits;//浏览量
    private String createTime;//发布时间

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public String getMerchantAdress() {
        return merchantAdress;
    }

    public void setMerchantAdress(String merchantAdress) {
        this.merchantAdress = merchantAdress;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTotalHits() {
        return totalHits;
    }

    public void setTotalHits(String totalHits) {
        this.totalHits = totalHits;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
