/*
 * Serializable record of one product review as read by CommentAdapter: reviewer name, avatar path
 * relative to the server base, content, time and star level, all stored as strings.
 */
package com.wellenix.shop.bean;

import java.io.Serializable;

/**
 * 说明：商品评价
 */
public class GoodsCommentBean implements Serializable {
    private String pid;
    // 评价人
    private String commentor;
    // 评价人头像（相对服务器地址）
    private String headImgUrl;
    private String content;
    /**
     * Shown exactly as given by CommentAdapter; no date formatting is applied to it.
     */
    private String commentTime;
    // 星级 1-5
    private String star;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCommentor() {
        return commentor;
    }

    public void setCommentor(String commentor) {
        this.commentor = commentor;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    /**
     * Returns the raw string. CommentAdapter parses it with Float.valueOf, so it has to be
     * numeric.
     */
    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }
}
