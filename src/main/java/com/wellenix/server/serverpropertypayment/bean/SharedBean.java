package com.wellenix.server.serverpropertypayment.bean;

import java.io.Serializable;

/**
 * 分摊欠费项；check 为是否勾选缴纳（默认勾选）
 */
public class SharedBean implements Serializable {
    private String pid;
    private String itemName;
    private String money;
    private String overdue;
    private String payMoney;
    private String dataDate;
    private String isReceivable;
    private boolean check = true;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOverdue() {
        return overdue;
    }

    public void setOverdue(String overdue) {
        this.overdue = overdue;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getDataDate() {
        return dataDate;
    }

    public void setDataDate(String dataDate) {
        this.dataDate = dataDate;
    }

    public String getIsReceivable() {
        return isReceivable;
    }

    public void setIsReceivable(String isReceivable) {
        this.isReceivable = isReceivable;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
