/*
 * Holds one complaint record as plain string properties, each with a getter and a setter that do
 * no checking or conversion. Every value, including ids, codes, times, total and rows, is kept as
 * a String, so callers compare codes as text, as the list adapter does with complaType and status.
 * Because the class implements Serializable, a whole record can be written out, for example into
 * an Intent extra.
 */
package com.wellenix.server.servercomplaintproposal.bean;

import java.io.Serializable;

public class PComPlaintsBean implements Serializable {

    private String pid;
    private String areaId;
    private String companyId;
    private String enterpriseId;
    private String complainantId;
    private String complainant;
    private String complaTel;
    /**
     * The list adapter recognises "1" through "6" here; any other value produces no type label.
     */
    private String complaType;
    private String complaContent;
    /**
     * Holds the image ids in a single string; this class does no splitting.
     */
    private String complaImgIds;
    private String complaChannel;
    private String complaTime;
    /**
     * The adapter compares this as text against "0" through "4"; null or unknown values produce no
     * status label.
     */
    private String status;
    private String finishTime;
    private String revisitor;
    private String revisitTime;
    private String revisitType;
    private String revisitContent;
    private String by1;
    private String by2;
    /**
     * Stored as one string, not as a collection; any parsing happens outside this class.
     */
    private String complaintHandles;
    private String rejectReason;

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    /**
     * total and rows are strings like the other fields, so any numeric use needs parsing by the
     * caller.
     */
    private String total;
    private String rows;

    public String getComplaintHandles() {
        return complaintHandles;
    }

    public void setComplaintHandles(String complaintHandles) {
        this.complaintHandles = complaintHandles;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * The list adapter puts this value directly into the row's area-name view.
     */
    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getComplainantId() {
        return complainantId;
    }

    public void setComplainantId(String complainantId) {
        this.complainantId = complainantId;
    }

    public String getComplainant() {
        return complainant;
    }

    public void setComplainant(String complainant) {
        this.complainant = complainant;
    }

    public String getComplaTel() {
        return complaTel;
    }

    public void setComplaTel(String complaTel) {
        this.complaTel = complaTel;
    }

    public String getComplaType() {
        return complaType;
    }

    public void setComplaType(String complaType) {
        this.complaType = complaType;
    }

    public String getComplaContent() {
        return complaContent;
    }

    public void setComplaContent(String complaContent) {
        this.complaContent = complaContent;
    }

    public String getComplaImgIds() {
        return complaImgIds;
    }

    public void setComplaImgIds(String complaImgIds) {
        this.complaImgIds = complaImgIds;
    }

    public String getComplaChannel() {
        return complaChannel;
    }

    public void setComplaChannel(String complaChannel) {
        this.complaChannel = complaChannel;
    }

    /**
     * Returned exactly as stored; the adapter shows it without formatting.
     */
    public String getComplaTime() {
        return complaTime;
    }

    public void setComplaTime(String complaTime) {
        this.complaTime = complaTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getRevisitor() {
        return revisitor;
    }

    public void setRevisitor(String revisitor) {
        this.revisitor = revisitor;
    }

    public String getRevisitTime() {
        return revisitTime;
    }

    public void setRevisitTime(String revisitTime) {
        this.revisitTime = revisitTime;
    }

    public String getRevisitType() {
        return revisitType;
    }

    public void setRevisitType(String revisitType) {
        this.revisitType = revisitType;
    }

    public String getRevisitContent() {
        return revisitContent;
    }

    public void setRevisitContent(String revisitContent) {
        this.revisitContent = revisitContent;
    }

    public String getBy1() {
        return by1;
    }

    public void setBy1(String by1) {
        this.by1 = by1;
    }

    public String getBy2() {
        return by2;
    }

    public void setBy2(String by2) {
        this.by2 = by2;
    }

    /**
     * Returns the raw text, so a caller that needs a number must parse it and handle null or
     * non-numeric values.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }
}
