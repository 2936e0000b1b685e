/*
 * Plain holder for one process record of a repair request; RepairReportProcessListAdapter shows
 * its three strings in one row exactly as given, without formatting the time.
 */
package com.wellenix.server.serverrepair.bean;

/**
 * 说明：报修的一条处理记录：处理时间、处理人和处理内容
 */
public class RepairReportProcessListBean {
    private String processTime;
    private String processMan;
    private String processContent;

    public String getProcessTime() {
        return processTime;
    }

    public void setProcessTime(String processTime) {
        this.processTime = processTime;
    }

    public String getProcessMan() {
        return processMan;
    }

    public void setProcessMan(String processMan) {
        this.processMan = processMan;
    }

    public String getProcessContent() {
        return processContent;
    }

    public void setProcessContent(String processContent) {
        this.processContent = processContent;
    }
}
