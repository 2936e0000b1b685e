/*
 * A vertical LinearLayout with a text header above a content view that the subclass supplies; the
 * header is hidden by a negative top padding equal to its height. A downward drag is taken from
 * the content once it passes the touch slop and the subclass reports the content is at its top.
 * The header then follows half the finger distance, and a release at or past the header height
 * starts a refresh. pullRefreshing and pullLoading block overlapping callbacks until the caller
 * calls onPullDownRefreshComplete or onPullUpRefreshComplete.
 */
package com.wellenix.widget.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 说明：下拉刷新、上拉加载的容器。内容视图在顶部时向下拖动超过头部高度，松开后回调
 * onPullDownToRefresh；上拉加载由子类在滑到底部时回调 onPullUpToRefresh
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int HEADER_HEIGHT_DP = 60;
    private final LinearLayout header;
    private final TextView headerState;
    private final TextView headerLabel;
    private final T refreshableView;
    private final int touchSlop;
    /**
     * Header height in pixels, fixed at construction from HEADER_HEIGHT_DP and the screen density.
     */
    private final int headerHeight;
    private OnRefreshListener<T> refreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean scrollLoadEnabled;
    private boolean pullRefreshing;
    private boolean pullLoading;
    /**
     * -1 means no gesture is being tracked; a down event sets it and a release or cancel resets
     * it.
     */
    private float downY = -1;
    private boolean dragging;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // For density 2.0 this gives 120 px; the cast drops any fraction.
        headerHeight = (int) (HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density);
        header = new LinearLayout(context);
        header.setOrientation(VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerState = new TextView(context);
        headerLabel = new TextView(context);
        header.addView(headerState);
        header.addView(headerLabel);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        // Runs inside the base constructor, before any subclass field initialisers, so the
        // subclass implementation must not rely on its own fields.
        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 gives the content all the space left below the header.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Starts with the header collapsed above the top edge.
        setHeaderOffset(0);
    }

    /**
     * Called once, from the constructor; the returned view is added below the header and later
     * returned by getRefreshableView.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容是否已在顶部，可以下拉 */
    protected abstract boolean isReadyForPullDown();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        this.scrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        headerLabel.setText(label);
    }

    public boolean isPullRefreshing() {
        return pullRefreshing;
    }

    public boolean isPullLoading() {
        return pullLoading;
    }

    /** 显示刷新头部，delayMillis 后开始下拉刷新 */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        // The refresh starts on the UI thread after delayMillis. If a refresh is already running
        // by then, startRefreshing returns without a second callback.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        // Clears the flag and collapses the header, which lets touches start a new pull again.
        pullRefreshing = false;
        setHeaderOffset(0);
    }

    public void onPullUpRefreshComplete() {
        // Only clears the flag; loading never moves the header.
        pullLoading = false;
    }

    protected void startRefreshing() {
        // Repeated calls during a refresh are ignored, so the listener fires once per refresh.
        if (pullRefreshing) {
            return;
        }
        pullRefreshing = true;
        headerState.setText("正在刷新...");
        // Shows the whole header before the callback, so the status text is visible while the
        // listener works.
        setHeaderOffset(headerHeight);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    protected void startLoading() {
        // Loading is refused while either a load or a refresh is running.
        if (pullLoading || pullRefreshing) {
            return;
        }
        pullLoading = true;
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    /** 头部露出的高度，0 为收起 */
    private void setHeaderOffset(int visible) {
        header.setVisibility(visible > 0 ? VISIBLE : INVISIBLE);
        // Top padding is visible minus the header height. With a header of 120, visible 0 gives
        // -120 and hides it, 120 gives 0, and 240 gives 120, which pushes the content further
        // down.
        setPadding(0, visible - headerHeight, 0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled or refreshing, every touch goes straight to the content view.
        if (!pullRefreshEnabled || pullRefreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the touch slop counts, and only when the content is
                // at its top; upward drags are never intercepted.
                if (downY >= 0 && ev.getY() - downY > touchSlop && isReadyForPullDown()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullRefreshEnabled || pullRefreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claiming the down keeps the rest of the gesture coming here when no child
                // consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // When the drag was intercepted from a child, downY still holds the down recorded
                // in onInterceptTouchEvent. The header follows half the finger travel and never
                // goes negative, so 300 px down gives 150, which with a 120 header shows the
                // release label.
                int offset = (int) Math.max(0, (ev.getY() - downY) / 2);
                headerState.setText(offset >= headerHeight ? "松开后刷新" : "下拉可以刷新");
                // Capped at twice the header height, for example 240 for a 120 header.
                setHeaderOffset(Math.min(offset, headerHeight * 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Uses the same half-distance rule as the move step, so the label shown and the
                // final decision always agree.
                boolean release = (ev.getY() - downY) / 2 >= headerHeight;
                downY = -1;
                dragging = false;
                // A cancel never starts a refresh, even past the threshold.
                if (release && ev.getAction() == MotionEvent.ACTION_UP) {
                    startRefreshing();
                } else {
                    setHeaderOffset(0);
                }
                return true;
            default:
                // Other actions, such as extra pointers, are left unconsumed.
                return false;
        }
    }
}
