/*
 * Describes one room in the payment list: identity and owner contact, area and fee rate, two
 * balances, and arrears split into four categories. Each category's debt is paired with its own
 * late-fee field. The four categories (property, meter, shared, receivable) match the four item
 * lists carried by DebtTotalBean. Every amount is a String, so sums or comparisons must parse them
 * elsewhere, and nothing here checks that they are numeric or non-negative. Serializable lets a
 * whole row be handed to another screen as one extra.
 */
package com.wellenix.server.serverpropertypayment.bean;

import java.io.Serializable;

/**
 * 我的房间：余额（预存、赠送）与各类欠费、滞纳金（房间缴费列表的一行）
 */
public class PMRoomBean implements Serializable {
    private String pid;
    private String name;
    private String areaId;
    /**
     * Building area and property-fee unit price are both text; this class never multiplies them
     * into a fee.
     */
    private String buildingArea;
    private String wyfPrice;
    private String owner;
    private String phoneNumber;
    /**
     * The cash and virtual balances are kept apart; nothing here adds them together or applies
     * them against the debts below.
     */
    private String cashBalance;
    private String virtualBalance;
    /**
     * The four debt fields and the four overdue fields further down come in matching pairs by
     * category, so the full amount owed for a category needs both values of its pair.
     */
    private String propertyDebt;
    private String meterDebt;
    private String shareDebt;
    private String receivableDebt;
    /**
     * Same category order as the debt fields: property, meter, shared, receivable.
     */
    private String proOverdue;
    private String meterOverdue;
    private String shareOverdue;
    private String receivableOverdue;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(String buildingArea) {
        this.buildingArea = buildingArea;
    }

    public String getWyfPrice() {
        return wyfPrice;
    }

    public void setWyfPrice(String wyfPrice) {
        this.wyfPrice = wyfPrice;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCashBalance() {
        return cashBalance;
    }

    public void setCashBalance(String cashBalance) {
        this.cashBalance = cashBalance;
    }

    public String getVirtualBalance() {
        return virtualBalance;
    }

    public void setVirtualBalance(String virtualBalance) {
        this.virtualBalance = virtualBalance;
    }

    public String getPropertyDebt() {
        return propertyDebt;
    }

    public void setPropertyDebt(String propertyDebt) {
        this.propertyDebt = propertyDebt;
    }

    public String getMeterDebt() {
        return meterDebt;
    }

    public void setMeterDebt(String meterDebt) {
        this.meterDebt = meterDebt;
    }

    public String getShareDebt() {
        return shareDebt;
    }

    public void setShareDebt(String shareDebt) {
        this.shareDebt = shareDebt;
    }

    public String getReceivableDebt() {
        return receivableDebt;
    }

    public void setReceivableDebt(String receivableDebt) {
        this.receivableDebt = receivableDebt;
    }

    public String getProOverdue() {
        return proOverdue;
    }

    public void setProOverdue(String proOverdue) {
        this.proOverdue = proOverdue;
    }

    public String getMeterOverdue() {
        return meterOverdue;
    }

    public void setMeterOverdue(String meterOverdue) {
        this.meterOverdue = meterOverdue;
    }

    public String getShareOverdue() {
        return shareOverdue;
    }

    public void setShareOverdue(String shareOverdue) {
        this.shareOverdue = shareOverdue;
    }

    public String getReceivableOverdue() {
        return receivableOverdue;
    }

    public void setReceivableOverdue(String receivableOverdue) {
        this.receivableOverdue = receivableOverdue;
    }
}
