/*
 * Carries one order line between screens. Server fields are all strings, and being Serializable
 * lets a whole item go into an Intent extra. OrderDetailAdapter reads the picture ids, the cent
 * amounts, the quantity, isshow and alltotalCent to build a child row. It groups items by
 * orderNumber, and only the two local fields change how a row looks.
 */
package com.wellenix.main.activity.my.order.bean;

import java.io.Serializable;

/**
 * 订单里的一件商品（一个规格）：金额以分计；status 1 待付款、2 待发货、3 待收货、4 待评价、5 已评价；
 * orderType 为支付方式（0 余额、1 二维码、2 银行卡、3 微信）；orderId 为付款单号（同一次下单的订单一起付）；
 * expressType 为快递公司编码；isshow 与 alltotalCent 由界面算出，店铺订单的最后一件显示合计
 */
public class OrderGoodsInfo implements Serializable {
    private String pid;
    /**
     * Not the grouping key: OrderDetailAdapter groups by orderNumber, while this id is shared by
     * all orders paid together.
     */
    private String orderId;
    private String orderNumber;
    private String productId;
    private String productDes;
    /**
     * Comma-separated picture ids. The detail row loads only the first, and uses specPicIds
     * instead when that is non-empty.
     */
    private String productPicIds;
    private String specDes;
    private String specPicIds;
    /**
     * The quantity is text, and the detail row prints it after an x, so "2" shows as x2.
     */
    private String quantity;
    /**
     * Like usecashCent and virtualCent, this is a cent amount kept as a string and formatted
     * through Tools.jftomoney for display.
     */
    private String priceCent;
    private String usecashCent;
    private String virtualCent;
    /**
     * The status is a code string, so checks must compare with equals, for example against "3".
     */
    private String status;
    private String orderType;
    private String orderTime;
    private String deliveryTime;
    private String deliveryCompany;
    private String expressType;
    private String trackNumber;
    private String buyer;
    private String phoneNumber;
    private String buyAddress;
    /**
     * Defaults to false, so an item parsed without this key hides the total block until it is set.
     */
    private boolean isshow;
    /**
     * Read only when isshow is true; otherwise the adapter never shows it.
     */
    private String alltotalCent;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductDes() {
        return productDes;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public String getProductPicIds() {
        return productPicIds;
    }

    public void setProductPicIds(String productPicIds) {
        this.productPicIds = productPicIds;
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

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPriceCent() {
        return priceCent;
    }

    public void setPriceCent(String priceCent) {
        this.priceCent = priceCent;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public void setDeliveryCompany(String deliveryCompany) {
        this.deliveryCompany = deliveryCompany;
    }

    public String getExpressType() {
        return expressType;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    public String getTrackNumber() {
        return trackNumber;
    }

    public void setTrackNumber(String trackNumber) {
        this.trackNumber = trackNumber;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getBuyAddress() {
        return buyAddress;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    /**
     * The name follows the is-prefix rule for a boolean field that is itself called isshow.
     */
    public boolean isIsshow() {
        return isshow;
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }

    public String getAlltotalCent() {
        return alltotalCent;
    }

    public void setAlltotalCent(String alltotalCent) {
        this.alltotalCent = alltotalCent;
    }
}
