/*
 * Holds one parking space as string fields only, with a getter and setter for each and no checks
 * or conversions. Ids, status codes and the fee all stay as text.
 */
package com.wellenix.main.activity.my.myparking.bean;

/**
 * 说明：我的一个车位：停车场、车库、车位号、使用状况、出售与移交状况、维护费单价
 */
public class PMParkingBean {
    /**
     * pid, areaId and carbarnId are ids kept as strings, so comparisons must use equals rather
     * than ==.
     */
    private String pid;
    private String areaId;
    private String carbarnId;
    private String carportNumber;
    /**
     * status, state1 and state2 are raw codes; no mapping to display text is done here.
     */
    private String status;
    private String state1;
    private String state2;
    /**
     * debt is text, so any arithmetic on it needs a parse first.
     */
    private String debt;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCarbarnId() {
        return carbarnId;
    }

    public void setCarbarnId(String carbarnId) {
        this.carbarnId = carbarnId;
    }

    public String getCarportNumber() {
        return carportNumber;
    }

    public void setCarportNumber(String carportNumber) {
        this.carportNumber = carportNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getState1() {
        return state1;
    }

    public void setState1(String state1) {
        this.state1 = state1;
    }

    public String getState2() {
        return state2;
    }

    public void setState2(String state2) {
        this.state2 = state2;
    }

    public String getDebt() {
        return debt;
    }

    public void setDebt(String debt) {
        this.debt = debt;
    }
}
