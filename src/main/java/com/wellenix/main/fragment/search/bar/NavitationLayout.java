/*
 * Builds a tab strip above a ViewPager and keeps the two in step both ways. Tapping a title calls
 * setCurrentItem, and the pager's page-selected callback restyles the titles through select. The
 * view is a vertical stack: the title row comes first, setNavLine inserts an optional indicator
 * row just below it, and setBgLine appends divider lines at the bottom. The colours and sizes
 * stored by setViewPager are read by every later select call. setViewPager must therefore run
 * before setNavLine, which makes one indicator cell for each title already built.
 */
package com.wellenix.main.fragment.search.bar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 说明：ViewPager 上方的标签栏。每个标题平分一格，点标题翻到那一页；选中的标题换色、换字号，
 * 下面的指示线（setNavLine）跟着选中的一格；setBgLine 在最下面加一条分割线
 */
public class NavitationLayout extends LinearLayout {

    /** 点了某个标题 */
    public interface OnTitleClickListener {
        void onTitleClick(View v);
    }

    /**
     * Holds one TextView per title and is always the first child, so setNavLine can insert the
     * indicator directly after it.
     */
    private LinearLayout titleRow;
    /**
     * Stays null until setNavLine runs; while it is null, select styles the titles only.
     */
    private LinearLayout navRow;
    /**
     * Starts empty, so select and setNavLine loop zero times before setViewPager has built any
     * titles.
     */
    private TextView[] titleViews = new TextView[0];
    private ViewPager viewPager;
    private OnTitleClickListener onTitleClickListener;
    /**
     * These colour fields hold resolved ARGB values, not resource ids, and the sizes are in sp;
     * select reads all of them.
     */
    private int unselectColor;
    private int selectColor;
    private int unselectSize;
    private int selectSize;
    private int navColor;

    public NavitationLayout(Context context) {
        this(context, null);
    }

    public NavitationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleRow = new LinearLayout(context);
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    /**
     * 按 titles 建标签并和 viewPager 联动。颜色为资源 id，字号单位 sp，currentItem 为开始选中的页，
     * count 为一行排下的标题数，smoothScroll 为点标题翻页时是否滑动过去
     */
    public void setViewPager(Context context, String[] titles, ViewPager viewPager, int unselectColor, int selectColor,
                             int unselectSize, int selectSize, int currentItem, int count, final boolean smoothScroll) {
        this.viewPager = viewPager;
        this.unselectColor = context.getResources().getColor(unselectColor);
        this.selectColor = context.getResources().getColor(selectColor);
        this.unselectSize = unselectSize;
        this.selectSize = selectSize;
        titleRow.removeAllViews();
        // The weight sum is count, not the number of titles, so each title gets 1/count of the
        // width. With count 5 and four titles, each title takes one fifth and the last fifth stays
        // empty.
        titleRow.setWeightSum(count);
        titleViews = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // Copied to a final local so that each title's click listener captures its own index.
            final int position = i;
            TextView title = new TextView(context);
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, dp(10), 0, dp(10));
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only changes the page; the titles are restyled when the pager reports
                    // onPageSelected.
                    NavitationLayout.this.viewPager.setCurrentItem(position, smoothScroll);
                    if (onTitleClickListener != null) {
                        onTitleClickListener.onTitleClick(v);
                    }
                }
            });
            titleRow.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            titleViews[i] = title;
        }
        // Keeps the titles in step when the user swipes, not only when a title is tapped.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // onPageSelected may not fire when currentItem is already the current page, so select is
        // also called directly to style the starting title.
        viewPager.setCurrentItem(currentItem);
        select(currentItem);
    }

    /** 在标签下加一条高 height（dp）、颜色为资源 color 的分割线 */
    public void setBgLine(Context context, int height, int color) {
        View line = new View(context);
        line.setBackgroundColor(context.getResources().getColor(color));
        // Appended as the last child, so lines from repeated calls stack below the title row and
        // any indicator.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, dp(height)));
    }

    /** 在选中的标题下显示高 height（dp）、颜色为资源 color 的指示线，开始在第 currentItem 格 */
    public void setNavLine(Context context, int height, int color, int currentItem) {
        navColor = context.getResources().getColor(color);
        // Removing the old row lets setNavLine be called again, for example with a new colour,
        // without leaving two indicators.
        if (navRow != null) {
            removeView(navRow);
        }
        navRow = new LinearLayout(context);
        // Makes one equal-width cell per title. This row has no weight sum, so with three titles
        // each cell covers a third of the width.
        for (int i = 0; i < titleViews.length; i++) {
            navRow.addView(new View(context), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Inserted directly under the title row, so it sits above any divider lines that setBgLine
        // added earlier.
        addView(navRow, indexOfChild(titleRow) + 1, new LayoutParams(LayoutParams.MATCH_PARENT, dp(height)));
        select(currentItem);
    }

    /**
     * Highlights position and resets every other title; a position outside the titles leaves all
     * of them unselected. Indicator cells get colour 0, which is fully transparent, so only the
     * selected cell shows a line.
     */
    private void select(int position) {
        for (int i = 0; i < titleViews.length; i++) {
            titleViews[i].setTextColor(i == position ? selectColor : unselectColor);
            titleViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? selectSize : unselectSize);
            if (navRow != null) {
                navRow.getChildAt(i).setBackgroundColor(i == position ? navColor : 0);
            }
        }
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates the result: 10 dp at density 1.5 gives 15 px, and 1
        // dp at density 1.5 gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
