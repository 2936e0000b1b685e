/*
 * Builds a horizontally scrolling tab strip for a ViewPager. A vertical column inside the scroll
 * view holds the row of fixed-width titles, an optional indicator row placed right under it, and
 * any bottom lines. setViewPager creates the titles and wires clicks to the pager and page changes
 * back to select. It must run before setNavLine, which sizes one indicator segment per existing
 * title. select is the one place that restyles the titles, colors the indicator and scrolls the
 * chosen title into view, and current keeps the choice for later rebuilds.
 */
package com.wellenix.main.fragment.search.bar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 说明：ViewPager 上方可横向滚动的标签栏。每个标题宽度固定，点标题翻到那一页；选中的标题换色、换字号，
 * 下面的指示线（setNavLine）跟着它，标签栏滚动让它露出来；setBgLine 在最下面加一条分割线
 */
public class NavitationFollowScrollLayout extends HorizontalScrollView {

    /** 点了某个标题 */
    public interface OnTitleClickListener {
        void onTitleClick(View view);
    }

    /** 转发 ViewPager 的翻页 */
    public interface OnNaPageChangeListener {
        /**
         * Mirrors ViewPager's callbacks, so callers can follow page changes without adding their
         * own listener to the pager.
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * A HorizontalScrollView takes a single child, so everything lives inside this vertical
     * column.
     */
    private final LinearLayout column;
    private final LinearLayout titleRow;
    /**
     * Null until setNavLine; while it is null, select skips indicator coloring.
     */
    private LinearLayout navRow;
    /**
     * Starts as an empty array rather than null, so select and setNavLine called before
     * setViewPager simply do nothing.
     */
    private TextView[] titleViews = new TextView[0];
    private OnTitleClickListener onTitleClickListener;
    private OnNaPageChangeListener onNaPageChangeListener;
    /**
     * These hold resolved color ints, not resource ids; the sizes below are in sp.
     */
    private int unselectColor;
    private int selectColor;
    private int unselectSize;
    private int selectSize;
    private int navColor;
    /**
     * Last selected index, reapplied when setNavLine rebuilds the indicator row.
     */
    private int current;

    public NavitationFollowScrollLayout(Context context) {
        this(context, null);
    }

    public NavitationFollowScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scroll bar is hidden; scrolling is driven by select or by dragging.
        setHorizontalScrollBarEnabled(false);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleRow = new LinearLayout(context);
        // Dividers go only between titles, and nothing is drawn until setViewPager supplies a
        // divider drawable.
        titleRow.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        column.addView(titleRow, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    public void setOnNaPageChangeListener(OnNaPageChangeListener onNaPageChangeListener) {
        this.onNaPageChangeListener = onNaPageChangeListener;
    }

    /**
     * 按 titles 建标签并和 viewPager 联动。颜色为资源 id，字号单位 sp，margin 为标题左右的空白（dp），
     * smoothScroll 为点标题翻页时是否滑动过去；标题之间的竖线颜色、宽、上下留空（dp，宽为 0 时不画），
     * titleWidth 为每个标题的宽（dp）
     */
    public void setViewPager(Context context, String[] titles, final ViewPager viewPager, int unselectColor, int selectColor,
                             int unselectSize, int selectSize, int margin, final boolean smoothScroll, int splitLineColor,
                             float splitLineWidth, float splitLineTop, float splitLineBottom, int titleWidth) {
        // Resource ids are resolved once here, and all later styling uses the stored ints.
        this.unselectColor = context.getResources().getColor(unselectColor);
        this.selectColor = context.getResources().getColor(selectColor);
        this.unselectSize = unselectSize;
        this.selectSize = selectSize;
        // Old titles are cleared, so a repeat call rebuilds the strip from the new titles.
        titleRow.removeAllViews();
        if (splitLineWidth > 0) {
            GradientDrawable line = new GradientDrawable();
            line.setColor(context.getResources().getColor(splitLineColor));
            line.setSize(dp(splitLineWidth), 1);
            titleRow.setDividerDrawable(new InsetDrawable(line, 0, dp(splitLineTop), 0, dp(splitLineBottom)));
        }
        titleViews = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView title = new TextView(context);
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine();
            // margin is horizontal padding inside the fixed width, so long text in a narrow title
            // is clipped to one line.
            title.setPadding(dp(margin), dp(10), dp(margin), dp(10));
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only moves the pager; restyling follows when the pager's onPageSelected
                    // calls select.
                    viewPager.setCurrentItem(position, smoothScroll);
                    if (onTitleClickListener != null) {
                        onTitleClickListener.onTitleClick(v);
                    }
                }
            });
            // Every title is exactly titleWidth dp wide, and setNavLine copies this width for its
            // segments.
            titleRow.addView(title, new LinearLayout.LayoutParams(dp(titleWidth), LayoutParams.WRAP_CONTENT));
            titleViews[i] = title;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onNaPageChangeListener != null) {
                    onNaPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // select runs before the outside listener, so that listener sees the strip already
                // updated.
                select(position);
                if (onNaPageChangeListener != null) {
                    onNaPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onNaPageChangeListener != null) {
                    onNaPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Styles the strip for the page already showing, because no onPageSelected fires for it.
        select(viewPager.getCurrentItem());
    }

    /** 在标签下加一条高 height（dp）、颜色为资源 color 的分割线 */
    public void setBgLine(Context context, int height, int color) {
        View line = new View(context);
        line.setBackgroundColor(context.getResources().getColor(color));
        // Appended at the end of the column, below the titles and any indicator row.
        column.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(height)));
    }

    /** 在选中的标题下显示高 height（dp）、颜色为资源 color 的指示线 */
    public void setNavLine(Context context, int height, int color) {
        navColor = context.getResources().getColor(color);
        if (navRow != null) {
            // The old row is removed first, so repeated calls do not stack indicator rows.
            column.removeView(navRow);
        }
        navRow = new LinearLayout(context);
        for (TextView title : titleViews) {
            // One segment per title, each as wide as its title, so segment i sits directly under
            // title i.
            navRow.addView(new View(context), new LinearLayout.LayoutParams(title.getLayoutParams().width, LayoutParams.MATCH_PARENT));
        }
        // Inserted right after titleRow, so it stays above any lines that setBgLine already added.
        column.addView(navRow, column.indexOfChild(titleRow) + 1, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(height)));
        // Colors the segment for the current page at once, without waiting for a page change.
        select(current);
    }

    private void select(final int position) {
        current = position;
        for (int i = 0; i < titleViews.length; i++) {
            titleViews[i].setTextColor(i == position ? selectColor : unselectColor);
            titleViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? selectSize : unselectSize);
            if (navRow != null && i < navRow.getChildCount()) {
                // Unselected segments get 0, which is fully transparent.
                navRow.getChildAt(i).setBackgroundColor(i == position ? navColor : 0);
            }
        }
        // An out-of-range position skips scrolling, and the loop above then highlights nothing.
        if (position < titleViews.length) {
            // 让选中的标题露在标签栏中间
            final View title = titleViews[position];
            // Posted so it runs after layout, when getLeft and getWidth hold real values instead
            // of 0.
            post(new Runnable() {
                @Override
                public void run() {
                    // A title at left 300 px and 100 px wide in a 400 px strip scrolls to 300 -
                    // (400 - 100) / 2 = 150. HorizontalScrollView clamps targets outside its
                    // scroll range, such as negative ones near the start.
                    smoothScrollTo(title.getLeft() - (getWidth() - title.getWidth()) / 2, 0);
                }
            });
        }
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates, e.g. at density 2, 10 dp gives 20 px, and at
        // density 1.5, 15 dp gives 22.5, which becomes 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
