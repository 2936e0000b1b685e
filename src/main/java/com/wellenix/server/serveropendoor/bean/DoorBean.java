/*
 * Plain holder for one door-access entry: an id, the name shown to the user and the code that
 * identifies the door, each stored and returned as given with no validation.
 */
package com.wellenix.server.serveropendoor.bean;

/**
 * 可开启的门禁：名称与门禁编码
 */
public class DoorBean {
    private String pid;
    private String prohibitName;
    private String prohibitCode;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getProhibitName() {
        return prohibitName;
    }

    public void setProhibitName(String prohibitName) {
        this.prohibitName = prohibitName;
    }

    public String getProhibitCode() {
        return prohibitCode;
    }

    public void setProhibitCode(String prohibitCode) {
        this.prohibitCode = prohibitCode;
    }
}
