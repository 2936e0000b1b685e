/*
 * Plain holder for one rights holder of a parking space: name, sex code, mobile number and ID card
 * number, all as unchecked strings. Unlike OrderParkingDoBean it does not implement Serializable,
 * so it cannot travel as a Serializable extra on its own.
 */
package com.wellenix.server.servermoveparking.bean;

/**
 * 描述：车位的权利人
 */
public class ParkingPropertytBean {
    private String fullName;
    private String sex; // 1男
    private String cellPhone;
    private String idCard;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
