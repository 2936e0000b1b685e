/*
 * Product record, Serializable so ShopListAdapter can pass it to ShopDetailActivity as an Intent
 * extra. Every field is a String, prices and flags included. Callers compare flags to the literals
 * "true" or "false", and pass cent amounts to Tools.jftomoney for display. ShopListAdapter uses
 * isPromotion to choose between promotionalPrice and platformPrice, and between useVouchersCx and
 * useVouchersPt.
 */
package com.wellenix.shop.bean;

import java.io.Serializable;

/**
 * 说明：商品
 */
public class ShopBean implements Serializable {
    private String pid;
    // 商家 id
    private String merchantId;
    // 商家名称
    private String userName;
    // 商家电话（聊天对象）
    private String phoneNumber;
    // 商品类别编码
    private String productType;
    // 商品名称
    private String productDes;
    // 规格列表（SpecsBean 的 JSON 数组）
    private String productDetail;
    // 商品图片地址，逗号分隔
    private String productPicIds;
    // 详情图片地址，逗号分隔
    private String detailPigIds;
    // 价格均以分计
    private String marketPrice;
    /**
     * The normal selling price. ShopListAdapter shows it as the main price outside a promotion,
     * and struck through during one.
     */
    private String platformPrice;
    /**
     * Used as the main price only when isPromotion is exactly "true".
     */
    private String promotionalPrice;
    // "true" 时按促销价
    private String isPromotion;
    // "false" 时已下架
    private String isOnSale;
    // "false" 时不可购买
    private String flag;
    // "true" 时限购
    private String isConfine;
    // 销量
    private String productSales;
    // 可用消费券（分）
    private String useVouchersCx;
    /**
     * Voucher deduction in cents that ShopListAdapter shows when the product is not on promotion;
     * useVouchersCx is shown during one.
     */
    private String useVouchersPt;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductDes() {
        return productDes;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    /**
     * ShopListAdapter uses only the part before the first comma, as the thumbnail.
     */
    public String getProductPicIds() {
        return productPicIds;
    }

    public void setProductPicIds(String productPicIds) {
        this.productPicIds = productPicIds;
    }

    public String getDetailPigIds() {
        return detailPigIds;
    }

    public void setDetailPigIds(String detailPigIds) {
        this.detailPigIds = detailPigIds;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getPlatformPrice() {
        return platformPrice;
    }

    public void setPlatformPrice(String platformPrice) {
        this.platformPrice = platformPrice;
    }

    public String getPromotionalPrice() {
        return promotionalPrice;
    }

    public void setPromotionalPrice(String promotionalPrice) {
        this.promotionalPrice = promotionalPrice;
    }

    /**
     * Returns the raw text. ShopListAdapter tests it against "true" exactly, so a different case
     * such as "True" is not a promotion.
     */
    public String getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(String isPromotion) {
        this.isPromotion = isPromotion;
    }

    public String getIsOnSale() {
        return isOnSale;
    }

    public void setIsOnSale(String isOnSale) {
        this.isOnSale = isOnSale;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIsConfine() {
        return isConfine;
    }

    public void setIsConfine(String isConfine) {
        this.isConfine = isConfine;
    }

    /**
     * Shown verbatim before the "人付款" suffix in the list row.
     */
    public String getProductSales() {
        return productSales;
    }

    public void setProductSales(String productSales) {
        this.productSales = productSales;
    }

    public String getUseVouchersCx() {
        return useVouchersCx;
    }

    public void setUseVouchersCx(String useVouchersCx) {
        this.useVouchersCx = useVouchersCx;
    }

    public String getUseVouchersPt() {
        return useVouchersPt;
    }

    public void setUseVouchersPt(String useVouchersPt) {
        this.useVouchersPt = useVouchersPt;
    }
}
