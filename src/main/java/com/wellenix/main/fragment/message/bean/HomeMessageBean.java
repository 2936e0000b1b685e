/*
 * Data holder for one message notification, bound to a row by MessageAdapter.
 */
package com.wellenix.main.fragment.message.bean;

import java.io.Serializable;

/**
 * 说明：我的消息通知的一条
 */
public class HomeMessageBean implements Serializable {
    private String pid;
    private String title;//标题
    private String content;//内容
    /**
     * Epoch milliseconds as text; MessageAdapter parses it with Long.valueOf, so it must be
     * numeric.
     */
    private String sendTime;//发送时间（毫秒）
    private String companyName;//发送单位
    /**
     * MessageAdapter checks only for "0", and every other value is treated as read.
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

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
