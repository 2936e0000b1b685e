/*
 * Serializable data holder for one comment row, so a row can travel in an Intent or Bundle as a
 * whole. Every field has a plain getter and setter with no checks, so any value may be null when
 * it is never set.
 */
package com.wellenix.main.fragment.search.information.bean;

import java.io.Serializable;

/**
 * 说明：资讯的一条评论或回复。commentDetails 为该评论的回复列表（JSON 数组文本）；
 * 详情页的前两行只带 infomationBean（资讯本身）
 */
public class InfomationCommentBean implements Serializable {
    /**
     * Identifier of this comment as received; nothing here checks it for null or uniqueness.
     */
    private String pid;
    private String content;//评论内容
    private String sourcePersonId;//评论人 id
    private String sourcePerson;//评论人
    private String headImgUrl;//评论人头像
    private String sourceTime;//评论时间
    /**
     * Kept as raw JSON array text, not as parsed objects, so callers must parse it before showing
     * replies; it stays null until a setter fills it.
     */
    private String commentDetails;//回复
    /**
     * Left null unless set; on rows that carry only this object, the comment fields above are
     * null, so list code must check which kind of row it holds.
     */
    private InfomationBean infomationBean;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSourcePersonId() {
        return sourcePersonId;
    }

    public void setSourcePersonId(String sourcePersonId) {
        this.sourcePersonId = sourcePersonId;
    }

    public String getSourcePerson() {
        return sourcePerson;
    }

    public void setSourcePerson(String sourcePerson) {
        this.sourcePerson = sourcePerson;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getSourceTime() {
        return sourceTime;
    }

    public void setSourceTime(String sourceTime) {
        this.sourceTime = sourceTime;
    }

    public String getCommentDetails() {
        return commentDetails;
    }

    public void setCommentDetails(String commentDetails) {
        this.commentDetails = commentDetails;
    }

    public InfomationBean getInfomationBean() {
        return infomationBean;
    }

    public void setInfomationBean(InfomationBean infomationBean) {
        this.infomationBean = infomationBean;
    }
}
