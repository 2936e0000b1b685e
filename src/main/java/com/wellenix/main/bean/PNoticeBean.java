/*
 * Plain holder for one property notice, with content, display time and a tag type all kept as
 * unvalidated strings.
 */
package com.wellenix.main.bean;

/**
 * 说明：物业的通知通告一条
 */
public class PNoticeBean {
    private String content;//内容
    private String toTime;//时间
    private String type;//标签类型 1-6

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
