/*
 * Inherits everything from MyListView, including its full-content-height measure, and adds only
 * pass-through constructors.
 */
package com.wellenix.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 说明：放在 ScrollView 里的 ListView，即 MyListView：按全部行的高度展开，由外层一起滚动
 */
public class ListViewForScrollView extends MyListView {

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
