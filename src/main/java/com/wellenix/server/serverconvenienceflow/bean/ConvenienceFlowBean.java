/*
 * One directory entry of name, phone and address, plus a type code that splits entries into two
 * groups. It is not Serializable, so it cannot travel whole in an Intent.
 */
package com.wellenix.server.serverconvenienceflow.bean;

/**
 * 说明：便民通讯录的一条，type 为 "1" 时属于公共服务，其余为物业服务
 */
public class ConvenienceFlowBean {
    /**
     * Compared as a string, so only the exact text "1" selects public services; null and every
     * other value fall into the other group.
     */
    private String type;
    private String name;
    private String tel;
    private String address;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
