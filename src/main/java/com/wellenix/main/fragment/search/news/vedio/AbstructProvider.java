/*
 * Source of VideoBean entries; JieVideo calls getList to build and refresh its grid.
 */
package com.wellenix.main.fragment.search.news.vedio;

import com.wellenix.main.fragment.search.news.vedio.bean.VideoBean;

import java.util.List;

public interface AbstructProvider {

    List<VideoBean> getList();
}
