/*
 * Holds one delivery address as plain string fields with a getter and setter for each, and does no
 * checks or conversions. Being Serializable, a whole address can be put into an Intent extra or a
 * Bundle.
 */
package com.wellenix.main.activity.my.adress.bean;

import java.io.Serializable;

/**
 * 说明：收货地址
 */
public class AdressBean implements Serializable {
    /**
     * Record id of the address, kept as text. Nothing here sets or checks it.
     */
    private String pid;
    // 收货人
    private String contactor;
    /**
     * Phone number as given, with no format check.
     */
    private String phone;
    // 省市区
    private String receiveAdress;
    // 详细地址
    private String detailAdress;
    // "true" 为默认地址
    private String isDefault;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getContactor() {
        return contactor;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReceiveAdress() {
        return receiveAdress;
    }

    public void setReceiveAdress(String receiveAdress) {
        this.receiveAdress = receiveAdress;
    }

    public String getDetailAdress() {
        return detailAdress;
    }

    public void setDetailAdress(String detailAdress) {
        this.detailAdress = detailAdress;
    }

    /**
     * Returns the raw string, so a default check has to compare text with "true" rather than read
     * a boolean.
     */
    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
