/*
 * Data holder shared by room notices and system notices. All fields are Strings, and content holds
 * HTML rather than plain text.
 */
package com.wellenix.main.fragment.notice.bean;

import java.io.Serializable;

/**
 * 说明：房间通告、系统通知的一条
 */
public class HomeNoticeBean implements Serializable {
    private String pid;
    private String title;//标题
    private String content;//正文（HTML）
    /**
     * Kept as given; NoticeSysAdapter displays it unformatted.
     */
    private String publishTime;//发布时间
    private String companyId;//发布单位
    /**
     * Codes kept as strings; NoticeSysAdapter ignores this field.
     */
    private String type;//1紧急 2活动 3提示 4通知
    /**
     * NoticeSysAdapter ignores this field as well, since system notices show no read state.
     */
    private String isRead;//0未读 1已读

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
