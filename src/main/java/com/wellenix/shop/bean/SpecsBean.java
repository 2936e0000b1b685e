/*
 * One purchasable spec of a product, with its own pictures, stock and prices, all kept as strings.
 * Prices are in cents, and specPicIds is a comma-separated list like the product's picture list.
 */
package com.wellenix.shop.bean;

import java.io.Serializable;

/**
 * 说明：商品的一种规格
 */
public class SpecsBean implements Serializable {
    private String pid;
    // 规格名称
    private String specDes;
    // 规格图片地址，逗号分隔
    private String specPicIds;
    // 库存
    private String stockNum;
    // 价格以分计
    private String platformPrice;
    private String promotionalPrice;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSpecDes() {
        return specDes;
    }

    public void setSpecDes(String specDes) {
        this.specDes = specDes;
    }

    public String getSpecPicIds() {
        return specPicIds;
    }

    public void setSpecPicIds(String specPicIds) {
        this.specPicIds = specPicIds;
    }

    /**
     * Kept as text, so any numeric comparison has to parse it first, and an empty value cannot be
     * parsed as a number.
     */
    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public String getPlatformPrice() {
        return platformPrice;
    }

    public void setPlatformPrice(String platformPrice) {
        this.platformPrice = platformPrice;
    }

    /**
     * Stored next to platformPrice so each spec can carry its own promotional price.
     */
    public String getPromotionalPrice() {
        return promotionalPrice;
    }

    public void setPromotionalPrice(String promotionalPrice) {
        this.promotionalPrice = promotionalPrice;
    }
}
