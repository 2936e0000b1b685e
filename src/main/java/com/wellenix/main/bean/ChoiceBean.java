/*
 * Holds one selectable entry as plain strings and is Serializable, so it can travel in Intent
 * extras or a Bundle. ChoiceAdapter displays only name. The other fields are just set and read
 * through accessors, with no logic tying them together.
 */
package com.wellenix.main.bean;

import java.io.Serializable;

/**
 * 说明：选择页的一项（房间、投诉类型或小区）。name 为显示的文字：房间取 roomName，小区取 text；
 * 投诉类型带 typeId，小区带 id，房间带 roomId
 */
public class ChoiceBean implements Serializable {
    /**
     * The only field shown by ChoiceAdapter.
     */
    private String name;
    private String typeId;
    private String id;
    private String text;
    private String roomId;
    private String roomName;
    private String areaName;
    private String buildingArea;
    private String owner;
    private String ownPhone;
    private String companyName;
    /**
     * The name is kept as spelled; accessors are getDecoStutas and setDecoStutas.
     */
    private String decoStutas;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(String buildingArea) {
        this.buildingArea = buildingArea;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwnPhone() {
        return ownPhone;
    }

    public void setOwnPhone(String ownPhone) {
        this.ownPhone = ownPhone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDecoStutas() {
        return decoStutas;
    }

    public void setDecoStutas(String decoStutas) {
        this.decoStutas = decoStutas;
    }
}
