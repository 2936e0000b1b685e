/*
 * Carries one patrol or inspection list entry as plain String fields with matching getters and
 * setters, and no logic of its own. The fields run in groups: the patrol fields, then vioTile,
 * legalContent, vioContent, launchCompany and vioFileIds, then the rectif fields, then the audit
 * fields, followed by total and rows. Every value, including types, states and times, is stored as
 * text exactly as set, so parsing and checks are left to callers. Being Serializable, a whole
 * entry can be put into an Intent extra.
 */
package com.wellenix.server.serverdecorating.bean;

import java.io.Serializable;

/**
 * 描述：检查巡查列表
 */
public class DecordtingMsgListBean implements Serializable {

    private String pid;
    private String decoId;
    /**
     * patrolType is free text; this class defines no set of allowed values, so any string, empty
     * or null is kept.
     */
    private String patrolType;
    private String patrolId;
    private String patrolName;
    private String patrolTime;
    private String patrolContent;//巡查内容
    /**
     * A single String holds the file ids; no splitting or count is enforced here.
     */
    private String patrolFileIds;//巡查图片
    /**
     * The getter and setter follow this field's spelling, getVioTile and setVioTile, so any code
     * that maps properties by name must use vioTile as written.
     */
    private String vioTile;
    private String legalContent;//违规内容
    private String vioContent;
    private String launchCompany;
    private String vioFileIds;
    /**
     * rectiferId and rectiferName are spelled differently from rectifyTime and the other rectify
     * fields; the accessors copy each spelling, so both forms must be used exactly as written.
     */
    private String rectiferId;
    private String rectiferName;
    private String rectifyTime;
    private String rectifyContent;
    private String rectifyFileIds;
    private String rectifyType;
    /**
     * auditState and auditIdea are independent text; nothing here ties a state value to whether
     * auditIdea is filled.
     */
    private String auditState;
    private String auditIdea;
    /**
     * total and rows sit on each entry rather than on a wrapper, and as Strings they need parsing
     * before use as numbers.
     */
    private String total;
    private String rows;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDecoId() {
        return decoId;
    }

    public void setDecoId(String decoId) {
        this.decoId = decoId;
    }

    public String getPatrolType() {
        return patrolType;
    }

    public void setPatrolType(String patrolType) {
        this.patrolType = patrolType;
    }

    public String getPatrolId() {
        return patrolId;
    }

    public void setPatrolId(String patrolId) {
        this.patrolId = patrolId;
    }

    public String getPatrolName() {
        return patrolName;
    }

    public void setPatrolName(String patrolName) {
        this.patrolName = patrolName;
    }

    public String getPatrolTime() {
        return patrolTime;
    }

    public void setPatrolTime(String patrolTime) {
        this.patrolTime = patrolTime;
    }

    public String getPatrolContent() {
        return patrolContent;
    }

    public void setPatrolContent(String patrolContent) {
        this.patrolContent = patrolContent;
    }

    public String getPatrolFileIds() {
        return patrolFileIds;
    }

    public void setPatrolFileIds(String patrolFileIds) {
        this.patrolFileIds = patrolFileIds;
    }

    public String getVioTile() {
        return vioTile;
    }

    public void setVioTile(String vioTile) {
        this.vioTile = vioTile;
    }

    public String getLegalContent() {
        return legalContent;
    }

    public void setLegalContent(String legalContent) {
        this.legalContent = legalContent;
    }

    public String getVioContent() {
        return vioContent;
    }

    public void setVioContent(String vioContent) {
        this.vioContent = vioContent;
    }

    public String getLaunchCompany() {
        return launchCompany;
    }

    public void setLaunchCompany(String launchCompany) {
        this.launchCompany = launchCompany;
    }

    public String getVioFileIds() {
        return vioFileIds;
    }

    public void setVioFileIds(String vioFileIds) {
        this.vioFileIds = vioFileIds;
    }

    public String getRectiferId() {
        return rectiferId;
    }

    public void setRectiferId(String rectiferId) {
        this.rectiferId = rectiferId;
    }

    public String getRectiferName() {
        return rectiferName;
    }

    public void setRectiferName(String rectiferName) {
        this.rectiferName = rectiferName;
    }

    public String getRectifyTime() {
        return rectifyTime;
    }

    public void setRectifyTime(String rectifyTime) {
        this.rectifyTime = rectifyTime;
    }

    public String getRectifyContent() {
        return rectifyContent;
    }

    public void setRectifyContent(String rectifyContent) {
        this.rectifyContent = rectifyContent;
    }

    public String getRectifyFileIds() {
        return rectifyFileIds;
    }

    public void setRectifyFileIds(String rectifyFileIds) {
        this.rectifyFileIds = rectifyFileIds;
    }

    public String getRectifyType() {
        return rectifyType;
    }

    public void setRectifyType(String rectifyType) {
        this.rectifyType = rectifyType;
    }

    public String getAuditState() {
        return auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    public String getAuditIdea() {
        return auditIdea;
    }

    public void setAuditIdea(String auditIdea) {
        this.auditIdea = auditIdea;
    }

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
