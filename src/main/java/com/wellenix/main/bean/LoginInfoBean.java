/*
 * Holds the logged-in user's details as strings and is Serializable, so it can be saved and
 * restored as an object through LoginManager. ChangePasswordActivity reads the saved copy,
 * replaces password after the server confirms a change, and writes it back. The bean itself does
 * no checks or conversion.
 */
package com.wellenix.main.bean;

import java.io.Serializable;

/**
 * 说明：登录用户的信息
 */
public class LoginInfoBean implements Serializable {
    private String pid;
    private String token;
    private String phoneNumber;
    /**
     * Set by ChangePasswordActivity to the new password after the server reports success.
     */
    private String password;
    private String fullName;
    /**
     * The name is kept as spelled; accessors are getNikeName and setNikeName.
     */
    private String nikeName;
    private String headImgUrl;
    /**
     * The three cent amounts are strings with no parsing here, so callers must convert them before
     * doing arithmetic.
     */
    private String cashCent;
    private String couponCent;
    private String feeCent;
    // "false" 为业主，其余为游客
    private String isVisitor;
    // 与房屋的关系，"2" 为被授权用户
    private String nexus;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getCashCent() {
        return cashCent;
    }

    public void setCashCent(String cashCent) {
        this.cashCent = cashCent;
    }

    public String getCouponCent() {
        return couponCent;
    }

    public void setCouponCent(String couponCent) {
        this.couponCent = couponCent;
    }

    public String getFeeCent() {
        return feeCent;
    }

    public void setFeeCent(String feeCent) {
        this.feeCent = feeCent;
    }

    public String getIsVisitor() {
        return isVisitor;
    }

    public void setIsVisitor(String isVisitor) {
        this.isVisitor = isVisitor;
    }

    public String getNexus() {
        return nexus;
    }

    public void setNexus(String nexus) {
        this.nexus = nexus;
    }
}
