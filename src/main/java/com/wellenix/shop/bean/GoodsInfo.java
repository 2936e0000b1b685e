/*
 * Holds one goods entry as it moves between product display, cart selection and ordering. The
 * entry carries spec and product ids, prices, voucher counts, descriptions, picture ids, stock,
 * the buyer's contact fields and two UI flags. It implements Serializable so a whole instance can
 * be passed where Java serialization is used. Every field is a String, int or boolean, so no field
 * type stands in the way of that. The accessors store and return fields unchanged, with no checks
 * and no derived values.
 */
package com.wellenix.shop.bean;

import java.io.Serializable;

public class GoodsInfo implements Serializable{
//    "specId":"7",
    private String specId ; //商品规格编号

//    "marketPrice":231, 市场零售价格
    private int marketPrice ;

//    "platformPrice":123,  平台价格
    private int  platformPrice;


//    "useVouchersPt":3, 可用普通代金卷
    private int useVouchersPt;

//    "useVouchersCx":3,  可用促销代金卷
    private int  useVouchersCx;

//    "promotionalPrice":0001, 促销价格
    private int promotionalPrice;

//    "specName":"红色特大号",
    private String specName ;


//    "specDes":"多半是",   商品规格描述
    private  String specDes;

//    "productDes":"啥叫是",      商品描述
   private String productDes;


    //    "specPicIds":"a123456789",
    private String specPicIds ;
//    "merchantId":"7",
    private String  merchantId;
//    "productId":"7",
    private String productId ;


        /*订单信息*/
//    "totalCent":"100000",
    private   String totalCent;
//    "priceCent":"1000",
    private  String priceCent;
//    "quantity":"5"
    private int quantity;


//    "nikeName"
    private String nikeName;

//    "phoneNumber"
    private String  phoneNumber;
//    "buyer": "aaa",
    private String buyer;
//    "buyAddress"
    private String buyAddress ;

    /*商品图片*/
//    "productPicIds":"a12345",
    private String productPicIds;

//    "stockNum":"100",     商品库存
    private String stockNum;

//    "productName":"面包",
    private String productName;

    private String buyerId;


    /**
     * Selection state for a list UI. Because the accessors are named isChoosed/setChoosed,
     * JavaBean-style tools see the property as "choosed", while serializers that read fields
     * directly see the name "isChoosed".
     */
    private boolean isChoosed;

    /**
     * This is a String rather than a boolean, so its getter is getIsPromotion, and the values it
     * may hold are not checked here.
     */
    private String isPromotion;

    private String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Returns the flag field declared further down, which is false until setFlag is called.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    private boolean flag ;

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    /**
     * Voucher counts are plain ints with no link to the prices; nothing here subtracts them from
     * any price.
     */
    public int getUseVouchersPt() {
        return useVouchersPt;
    }

    public void setUseVouchersPt(int useVouchersPt) {
        this.useVouchersPt = useVouchersPt;
    }

    public int getUseVouchersCx() {
        return useVouchersCx;
    }

    public void setUseVouchersCx(int useVouchersCx) {
        this.useVouchersCx = useVouchersCx;
    }

    public String getSpecDes() {
        return specDes;
    }

    public void setSpecDes(String specDes) {
        this.specDes = specDes;
    }

    public String getProductDes() {
        return productDes;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public String getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(String isPromotion) {
        this.isPromotion = isPromotion;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    /**
     * Assigns the field without "this." because the parameter is named choosed, so it does not
     * shadow isChoosed.
     */
    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    /**
     * Stock is text while quantity is an int, so comparing the two needs stockNum parsed first,
     * and stockNum is null if it was never set.
     */
    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSpecPicIds() {
        return specPicIds;
    }

    public void setSpecPicIds(String specPicIds) {
        this.specPicIds = specPicIds;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * The prices are ints while totalCent and priceCent are Strings, so any calculation that mixes
     * them must parse the Strings first.
     */
    public int getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getPlatformPrice() {
        return platformPrice;
    }

    public void setPlatformPrice(int platformPrice) {
        this.platformPrice = platformPrice;
    }

    /**
     * Whether this price applies is not decided here: isPromotion is a separate String field, and
     * nothing links the two.
     */
    public int getPromotionalPrice() {
        return promotionalPrice;
    }

    public void setPromotionalPrice(int promotionalPrice) {
        this.promotionalPrice = promotionalPrice;
    }

    /**
     * Returns the text exactly as stored, so a caller that turns it into a number must handle null
     * and non-numeric text.
     */
    public String getTotalCent() {
        return totalCent;
    }

    public void setTotalCent(String totalCent) {
        this.totalCent = totalCent;
    }

    public String getPriceCent() {
        return priceCent;
    }

    public void setPriceCent(String priceCent) {
        this.priceCent = priceCent;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }


    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getBuyAddress() {
        return buyAddress;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    public String getProductPicIds() {
        return productPicIds;
    }

    public void setProductPicIds(String productPicIds) {
        this.productPicIds = productPicIds;
    }
}
