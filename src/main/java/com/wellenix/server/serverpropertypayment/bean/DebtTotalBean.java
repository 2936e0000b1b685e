/*
 * Carries the result of the arrears detail page back to its caller: a category code, a total
 * amount as text, and the items of that category. One list field exists per item type, and all of
 * them start null. The setters store the given list reference itself, so later changes to that
 * list show through the getters.
 */
package com.wellenix.server.serverpropertypayment.bean;

import java.util.List;

/**
 * 欠费明细页返回的合计：type 1 物业、2 仪表、3 分摊、4 应收，带回勾选后的明细
 */
public class DebtTotalBean {
    private String type;
    /**
     * The total is a string, so any arithmetic on it needs parsing first; nothing here ties it to
     * the sum of the lists.
     */
    private String total;
    private List<PropertyBean> propertyBeanList;
    private List<MeterBean> meterBeanList;
    private List<SharedBean> sharedBeanList;
    private List<ReceivableBean> receivableBeanList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<PropertyBean> getPropertyBeanList() {
        return propertyBeanList;
    }

    public void setPropertyBeanList(List<PropertyBean> propertyBeanList) {
        this.propertyBeanList = propertyBeanList;
    }

    public List<MeterBean> getMeterBeanList() {
        return meterBeanList;
    }

    public void setMeterBeanList(List<MeterBean> meterBeanList) {
        this.meterBeanList = meterBeanList;
    }

    public List<SharedBean> getSharedBeanList() {
        return sharedBeanList;
    }

    public void setSharedBeanList(List<SharedBean> sharedBeanList) {
        this.sharedBeanList = sharedBeanList;
    }

    public List<ReceivableBean> getReceivableBeanList() {
        return receivableBeanList;
    }

    public void setReceivableBeanList(List<ReceivableBean> receivableBeanList) {
        this.receivableBeanList = receivableBeanList;
    }
}
