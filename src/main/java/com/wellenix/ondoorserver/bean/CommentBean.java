/*
 * Plain data holder for one comment on a service order, used for both messages and star ratings.
 * All values are strings, including star, so star is compared to "0" as text rather than as a
 * number.
 */
package com.wellenix.ondoorserver.bean;

/**
 * 说明：需求单的评论。star 为 "0" 是留言，其余为服务评价的星级；picIds 为图片路径（逗号分隔）；
 * commentatorId、commentator 是留言人
 */
public class CommentBean {
    /**
     * CommentAdapter passes this to the delete callback to identify the comment.
     */
    private String pid;
    private String demandId;
    private String star;
    private String content;
    /**
     * Kept as one comma-separated string, so callers must split it themselves; it may be null.
     */
    private String picIds;
    /**
     * CommentAdapter compares this with the logged-in user's pid to decide whether the delete
     * button shows.
     */
    private String commentatorId;
    private String commentator;
    /**
     * Kept as the received string and shown as is by CommentAdapter; no date parsing happens.
     */
    private String createTime;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicIds() {
        return picIds;
    }

    public void setPicIds(String picIds) {
        this.picIds = picIds;
    }

    public String getCommentatorId() {
        return commentatorId;
    }

    public void setCommentatorId(String commentatorId) {
        this.commentatorId = commentatorId;
    }

    public String getCommentator() {
        return commentator;
    }

    public void setCommentator(String commentator) {
        this.commentator = commentator;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
