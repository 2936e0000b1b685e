/*
 * Holds one completion-check record as plain String fields behind getters and setters, with no
 * validation or conversion: each setter stores its argument as given, null included, and each
 * getter returns it unchanged. It implements Serializable, so a whole instance can travel inside
 * an Intent extra, the way the lost-and-found screen reads its bean back with
 * getSerializableExtra.
 */
package com.wellenix.server.serverdecorating.bean;

import java.io.Serializable;

/**
 * 描述：竣工检查详情
 */
public class DecordtingCheckDetailsListBean implements Serializable {

    /**
     * pid and decoId are kept as text; nothing here checks that they are set or links them to
     * another record.
     */
    private String pid;
    private String decoId;
    private String submitorName;//整改申请人
    private String submitTime;//整改时间
    private String submitContent;//整改描述
    /**
     * Holds whatever single string the source supplies; this class does no splitting into separate
     * ids.
     */
    private String submitFileIds;//整改文件
    private String accepMan;
    private String accepTime;
    /**
     * isPass is a String, not a boolean, so callers must compare its text themselves; a null here
     * is simply an unset value.
     */
    private String isPass;
    private String accepContent;//主人描述
    private String accepFileIds;//主人文件
    /**
     * total and rows are also Strings, so any numeric use needs parsing by the caller, which can
     * fail on empty or non-numeric text.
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

    public String getSubmitorName() {
        return submitorName;
    }

    public void setSubmitorName(String submitorName) {
        this.submitorName = submitorName;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getSubmitContent() {
        return submitContent;
    }

    public void setSubmitContent(String submitContent) {
        this.submitContent = submitContent;
    }

    public String getSubmitFileIds() {
        return submitFileIds;
    }

    public void setSubmitFileIds(String submitFileIds) {
        this.submitFileIds = submitFileIds;
    }

    public String getAccepMan() {
        return accepMan;
    }

    public void setAccepMan(String accepMan) {
        this.accepMan = accepMan;
    }

    public String getAccepTime() {
        return accepTime;
    }

    public void setAccepTime(String accepTime) {
        this.accepTime = accepTime;
    }

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public String getAccepContent() {
        return accepContent;
    }

    public void setAccepContent(String accepContent) {
        this.accepContent = accepContent;
    }

    public String getAccepFileIds() {
        return accepFileIds;
    }

    public void setAccepFileIds(String accepFileIds) {
        this.accepFileIds = accepFileIds;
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
