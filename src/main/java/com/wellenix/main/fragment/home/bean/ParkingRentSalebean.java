/*
 * Data holder for one parking-space listing, read by ParkingRentSaleAdapter. All values are
 * Strings, and rentType controls both the rent or sale label and the meaning of price.
 */
package com.wellenix.main.fragment.home.bean;

import java.io.Serializable;

/**
 * 说明：一条车位租售信息：小区、车位号、出租或出售、价格、联系人与电话
 */
public class ParkingRentSalebean implements Serializable {
    private String pid;
    /**
     * Shown joined to carportNumber with a single space.
     */
    private String areaName;//小区
    private String carportNumber;//车位号
    /**
     * Compared only with the string "1"; any other value, including null, is shown as sale.
     */
    private String rentType;//1 出租 2 出售
    /**
     * A bare number as text with no stored unit; the unit comes from rentType when displayed.
     */
    private String price;//租金（元/月）或售价（万元）
    private String contactName;//联系人
    /**
     * Shown after contactName with one space between them.
     */
    private String contactTel;//联系电话
    private String remark;//说明
    private String createTime;//发布时间

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCarportNumber() {
        return carportNumber;
    }

    public void setCarportNumber(String carportNumber) {
        this.carportNumber = carportNumber;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
