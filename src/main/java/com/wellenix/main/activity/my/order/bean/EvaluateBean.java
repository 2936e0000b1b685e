/*
 * Holds one review as plain strings, with a getter and setter for each. Nothing is validated or
 * converted here.
 */
package com.wellenix.main.activity.my.order.bean;

/**
 * 对订单里一件商品的评价：星级、文字和图片的文件 id
 */
public class EvaluateBean {
    /**
     * orderId together with productId names the reviewed item; neither is checked here.
     */
    private String orderId;
    private String productId;
    private String content;
    /**
     * The star rating is text, so a rating of 4 is stored as "4" and must be parsed before any
     * arithmetic.
     */
    private String star;
    /**
     * Picture file ids are kept as a single string, with no parsing here.
     */
    private String picIds;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getPicIds() {
        return picIds;
    }

    public void setPicIds(String picIds) {
        this.picIds = picIds;
    }
}
