/*
 * Data holder for a merchant that can be picked in a list. distance and star are stored as
 * strings, so any sorting or arithmetic must parse them first.
 */
package com.wellenix.ondoorserver.bean;

/**
 * 说明：可指定优先抢单的服务商家。distance 为离我的距离（米），star 为评分；ischecked 是列表里是否勾选
 */
public class MerchantBean {
    private String merchantId;
    private String shopName;
    private String distance;
    private String star;
    /**
     * Starts false; toggling it changes only this object, so a list that rebuilds its beans loses
     * the ticks.
     */
    private boolean ischecked;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
