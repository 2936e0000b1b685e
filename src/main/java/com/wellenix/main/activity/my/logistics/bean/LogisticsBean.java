/*
 * Holds one tracking step as two plain strings, unparsed, with a getter and setter for each.
 */
package com.wellenix.main.activity.my.logistics.bean;

/**
 * 快递轨迹的一条记录：时间和描述
 */
public class LogisticsBean {
    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
