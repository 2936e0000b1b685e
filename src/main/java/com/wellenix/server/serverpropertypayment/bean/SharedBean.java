package com.wellenix.server.serverpropertypayment.bean;

/**
 * 分摊欠费项，字段与仪表欠费项相同；check 为是否勾选缴纳（默认勾选）
 */
public class SharedBean extends MeterBean {
}
