/*
 * Mutable data holder for one purchase request: the buyer's contact and delivery details, product,
 * spec and merchant ids, an order count and type, and a set of integer amounts. It has no logic of
 * its own. Callers fill it through the setters and read it back through the getters, and every
 * getter returns exactly what its setter last stored. Unset String fields stay null and unset int
 * fields stay 0, so a reader cannot tell a zero amount from one that was never set.
 */
package com.wellenix.shop.bean;

public class CatBuyBean {
//   "productId":"a1cf8f05cbdb4d37a95dc31ea489e405",用途代表多个productId
    private String productId;
//    "buyerId":"未登录",
    private String buyerId;
//    "buyer":"XXX",
    private String buyer;
//    "phoneNumber"
    private String phoneNumber;
//    "buyAddress":"XXXX",
    private String buyAddress;
//    "specId":"",用途代表多个specId
    private String specId;
//    "totalCent":10,
    private int totalCent;
//    "priceCent":10,
    private int priceCent;
//    "quantity":"1",
    private int quantity;
//    "payCashCent":10,
    private int  payCashCent;
//    "payvirtualCent":0,
    private  int payvirtualCent;
//    "usecashCent":0,
    private int usecashCent;
//    "virtualCent":0,
    private int virtualCent;
//    "useFeeCent":0,
    private int useFeeCent;
//    "useCouponCent":0,
    private int useCouponCent;
//    "overCashCent":0
    private int overCashCent;
//    "pid"
    private String pid;

//    "orderNumber":"66"    一键下单订单数量
    private String orderNumber;

//    "orderType":"kj"   订单类型
    private String orderType;


    //    "merchantId":"a1cf8f05cbdb4d37a95dc31ea489e405",商户编号
    private String merchantId ;

    /**
     * Returns the single String that may stand for several product ids, so any list of ids has to
     * be packed into this one value and split out again by the callers.
     */
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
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
     * Like productId, this is one String that may stand for several spec ids; nothing here checks
     * or splits it.
     */
    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    /**
     * Amounts in this bean are plain ints, so each one is a whole count with no fraction, capped
     * at 2,147,483,647 by the int range.
     */
    public int getTotalCent() {
        return totalCent;
    }

    /**
     * Nothing ties totalCent to priceCent times quantity. With the sample values 10, 10 and 1 they
     * agree, but no setter recomputes the other fields when one of them changes.
     */
    public void setTotalCent(int totalCent) {
        this.totalCent = totalCent;
    }

    public int getPriceCent() {
        return priceCent;
    }

    public void setPriceCent(int priceCent) {
        this.priceCent = priceCent;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * There is no range check, so 0 or a negative count is stored as given.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * The pay, use, virtual, fee, coupon and over amounts are independent fields; no method here
     * sums them or checks them against totalCent.
     */
    public int getPayCashCent() {
        return payCashCent;
    }

    public void setPayCashCent(int payCashCent) {
        this.payCashCent = payCashCent;
    }

    public int getPayvirtualCent() {
        return payvirtualCent;
    }

    public void setPayvirtualCent(int payvirtualCent) {
        this.payvirtualCent = payvirtualCent;
    }

    public int getUsecashCent() {
        return usecashCent;
    }

    public void setUsecashCent(int usecashCent) {
        this.usecashCent = usecashCent;
    }

    public int getVirtualCent() {
        return virtualCent;
    }

    public void setVirtualCent(int virtualCent) {
        this.virtualCent = virtualCent;
    }

    public int getUseFeeCent() {
        return useFeeCent;
    }

    public void setUseFeeCent(int useFeeCent) {
        this.useFeeCent = useFeeCent;
    }

    public int getUseCouponCent() {
        return useCouponCent;
    }

    public void setUseCouponCent(int useCouponCent) {
        this.useCouponCent = useCouponCent;
    }

    public int getOverCashCent() {
        return overCashCent;
    }

    public void setOverCashCent(int overCashCent) {
        this.overCashCent = overCashCent;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Unlike quantity, this is a String, so a count read here has to be parsed before any
     * arithmetic, and it is null if it was never set.
     */
    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
