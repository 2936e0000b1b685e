/*
 * Serializable record for one video on the device, filled by the MediaStore scan, plus a selection
 * flag so a picker list can tick items.
 */
package com.wellenix.main.fragment.search.news.vedio.bean;

import java.io.Serializable;

/**
 * 说明：手机里的一个视频：路径、时长（毫秒）、大小（字节），ischeck 为是否选中
 */
public class VideoBean implements Serializable {
    private String path;
    private long duration;
    private long size;
    /**
     * Starts false for every new bean; nothing here resets it, so a list that reuses beans keeps
     * earlier selections.
     */
    private boolean ischeck;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
