/*
 * Plain holder for one grid icon read by MainAdapter. image is a resource id kept as text and
 * parsed there. point is a nullable Integer, and a null or non-positive value hides the badge.
 */
package com.wellenix.main.bean;

/**
 * 说明：服务页格子里的一个图标：图片（资源 id 的文字）、名称和角标数
 */
public class Icon {
    private String image;
    private String text;
    private Integer point;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }
}
