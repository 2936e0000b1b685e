/*
 * Wraps a ListView in PullToRefreshBase and adds a footer TextView that shows the loading state
 * and the end of the data. A pull-down is allowed only while the list sits at its very top. Scroll
 * loading starts from onScroll once the user has scrolled and the last row shows. The footer is
 * created in createRefreshableView, and setHasMoreData, setScrollLoadEnabled and startLoading all
 * write to it.
 */
package com.wellenix.widget.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 说明：可下拉刷新的列表。开启滚动加载后，列表滑到最后一项且还有更多数据时自动加载下一页
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
    private TextView footer;
    /**
     * Starts true; once it is false, onScroll never starts loading until setHasMoreData(true) is
     * called again.
     */
    private boolean hasMoreData = true;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        listView.setOnScrollListener(this);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 30, 0, 30);
        // Passing false makes the footer unselectable, so a tap on it produces no item click.
        listView.addFooterView(footer, null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = getRefreshableView();
        // Ready when the list has no items, has no rows laid out, or shows its first row with that
        // row's top not above the top padding, so even a partly scrolled first row blocks the
        // pull.
        return list.getCount() == 0 || list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        footer.setText(hasMoreData ? "" : "没有更多数据了");
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        footer.setVisibility(scrollLoadEnabled ? VISIBLE : GONE);
    }

    @Override
    protected void startLoading() {
        footer.setText("正在加载...");
        super.startLoading();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 只在列表被滑动过（首项不可见）且最后一项露出时加载，避免首屏自动翻页
        if (isScrollLoadEnabled() && hasMoreData && firstVisibleItem > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // This runs on every scroll callback that meets the condition, not once per page.
            startLoading();
        }
    }
}
