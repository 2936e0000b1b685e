/*
 * Serializable title-and-content pair; the list adapter reads only the title, and the content
 * travels with it unchanged.
 */
package com.wellenix.server.serverbusinessprocess.bean;

import java.io.Serializable;

/**
 * 说明：办事流程的一条，content 为 HTML 正文
 */
public class BusinessProcessBean implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
