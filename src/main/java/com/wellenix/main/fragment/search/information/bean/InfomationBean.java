/*
 * Carries one news item as plain strings, with a getter and a setter for each field and no checks
 * or conversions. Counts and flags stay text, so a caller must compare isGreated or isCollected
 * with the string "true". greatNum and commentNum must likewise be parsed before any arithmetic.
 * Being Serializable lets the whole item be passed in an Intent or a Bundle.
 */
package com.wellenix.main.fragment.search.information.bean;

import java.io.Serializable;

/**
 * 说明：一条资讯。fields 为逗号分隔的图片路径（相对服务器地址），imgs 为对应的文件 id；
 * type 为 "1" 时是视频；isCollected、isGreated 为 "true"/"false"
 */
public class InfomationBean implements Serializable {
    private String pid;
    private String content;//内容
    /**
     * Because this is a string, it must be compared with "1", not with the number 1.
     */
    private String type;//0 图片  1 视频
    private String fields;//图片路径
    private String imgs;//图片 id
    private String sourcePersonId;//发布人 id
    private String sourcePerson;//发布人
    private String headImgUrl;//发布人头像
    private String sourceTime;//发布时间
    private String commentNum;//评论数
    private String greatNum;//点赞数
    private String isCollected;//我是否收藏
    private String isGreated;//我是否点赞

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getSourcePersonId() {
        return sourcePersonId;
    }

    public void setSourcePersonId(String sourcePersonId) {
        this.sourcePersonId = sourcePersonId;
    }

    public String getSourcePerson() {
        return sourcePerson;
    }

    public void setSourcePerson(String sourcePerson) {
        this.sourcePerson = sourcePerson;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getSourceTime() {
        return sourceTime;
    }

    public void setSourceTime(String sourceTime) {
        this.sourceTime = sourceTime;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getGreatNum() {
        return greatNum;
    }

    public void setGreatNum(String greatNum) {
        this.greatNum = greatNum;
    }

    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public String getIsGreated() {
        return isGreated;
    }

    public void setIsGreated(String isGreated) {
        this.isGreated = isGreated;
    }
}
