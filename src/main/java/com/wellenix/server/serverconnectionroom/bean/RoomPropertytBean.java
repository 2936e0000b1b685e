/*
 * One holder of rights to a house: name, sex code, phone and ID card number, all as strings.
 * Unlike the other handover bean it is not Serializable, so it cannot go into an Intent as a
 * Serializable extra.
 */
package com.wellenix.server.serverconnectionroom.bean;

/**
 * 描述：房屋的权利人
 */
public class RoomPropertytBean {
    private String fullName;
    /**
     * Only "1" is defined; any other value, including null, has no meaning given here.
     */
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
