/*
 * Serializable lost-and-found entry. Every field is a string, including the time and the image id
 * list, so parsing and splitting are left to the screens that use it.
 */
package com.wellenix.server.serverlostfound.bean;

import java.io.Serializable;

/**
 * 说明：一条失物招领：物品、拾得地点和时间、拾得人及电话，imageIds 为逗号分隔的图片 id
 */
public class PLostFoundBean implements Serializable {
    /**
     * Both pid and areaId are kept as text ids.
     */
    private String pid;
    private String areaId;
    private String article;
    private String foundAddress;
    private String foundTime;
    private String foundMan;
    private String foundManTel;
    /**
     * Splitting on commas yields each id, for example "11,12" gives two ids. Check for empty text
     * before splitting, because "".split(",") still returns one empty element.
     */
    private String imageIds;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getFoundAddress() {
        return foundAddress;
    }

    public void setFoundAddress(String foundAddress) {
        this.foundAddress = foundAddress;
    }

    public String getFoundTime() {
        return foundTime;
    }

    public void setFoundTime(String foundTime) {
        this.foundTime = foundTime;
    }

    public String getFoundMan() {
        return foundMan;
    }

    public void setFoundMan(String foundMan) {
        this.foundMan = foundMan;
    }

    public String getFoundManTel() {
        return foundManTel;
    }

    public void setFoundManTel(String foundManTel) {
        this.foundManTel = foundManTel;
    }

    public String getImageIds() {
        return imageIds;
    }

    public void setImageIds(String imageIds) {
        this.imageIds = imageIds;
    }
}
