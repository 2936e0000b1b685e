/*
 * Serializable holder for six plain string values describing an order store record. Each value has
 * a getter and setter with no checks, defaults or conversion. No serialVersionUID is declared, so
 * the JVM derives one from the class shape, and adding, removing or renaming a field changes the
 * serialized form.
 */
package com.wellenix.main.activity.my.order.bean;

import java.io.Serializable;

public class OrderStoreInfo implements Serializable {

    private String phone;
    private String orderNumber;
    /**
     * Held as one String, not a collection; any list structure inside it is up to whoever sets it.
     */
    private String newOrdersList;
    private String nikeName;
    private String userPicIds;
    private String pid;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getNewOrdersList() {
        return newOrdersList;
    }

    public void setNewOrdersList(String newOrdersList) {
        this.newOrdersList = newOrdersList;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getUserPicIds() {
        return userPicIds;
    }

    public void setUserPicIds(String userPicIds) {
        this.userPicIds = userPicIds;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
