/*
 * Shows a row of equal-width tabs above a panel in which only one tab's option view can be open at
 * a time. setValue pairs each tab text with the view at the same index. Tapping a tab runs toggle,
 * which always closes first through closeView and then, unless that tab was already open, moves
 * the tab's view into the panel. The field opened is the one shared state: showTabs colours the
 * open tab blue and the rest dark, and the listeners are told afterwards whether the tap opened or
 * closed.
 */
package com.wellenix.main.fragment.search.fragment.administration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellenix.jiaduan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：一排筛选标签（如 区域 / 租售 / 排序），点一个标签在下方展开它的选项表，再点收起
 */
public class ExpandMenuView extends LinearLayout {

    /** 第一个标签（区域）展开或收起时的回调 */
    public interface Do {
        void onclick(boolean ischecked);
    }

    /** 点标签的回调：selectPosition 为标签位置，isChecked 为点后是否展开 */
    public interface OnButtonClickListener {
        void onClick(int selectPosition, boolean isChecked);
    }

    /**
     * A fixed 44 dp row holding one TextView for each entry of setValue's texts.
     */
    private final LinearLayout tabs;
    /**
     * Hidden until a tab opens, and holds at most one option view at a time.
     */
    private final FrameLayout panel;
    private final List<TextView> tabViews = new ArrayList<>();
    /**
     * Option views by tab index; tab i needs an entry here before it can be tapped.
     */
    private final List<View> views = new ArrayList<>();
    /** 展开着的标签位置，-1 为都收起 */
    private int opened = -1;
    private Do d1;
    private OnButtonClickListener onButtonClickListener;

    public ExpandMenuView(Context context) {
        this(context, null);
    }

    public ExpandMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        tabs.setBackgroundColor(getResources().getColor(R.color.white));
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        panel = new FrameLayout(context);
        panel.setVisibility(GONE);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 标签文字与各自的选项视图，一一对应 */
    public void setValue(ArrayList<String> texts, ArrayList<View> views) {
        // Clears the old tabs and views, so a second call to setValue replaces them instead of
        // appending.
        tabs.removeAllViews();
        tabViews.clear();
        this.views.clear();
        this.views.addAll(views);
        for (int i = 0; i < texts.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setText(texts.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
        // Colours the new tabs against the current value of opened.
        showTabs();
    }

    /** 把第 position 个标签的文字换成 text（如选中的选项名） */
    public void setTitle(String text, int position) {
        // Positions outside the tabs are ignored.
        if (position >= 0 && position < tabViews.size()) {
            tabViews.get(position).setText(text);
        }
    }

    /** 收起展开着的选项表 */
    public void closeView() {
        // opened is reset before showTabs runs, so every tab turns dark.
        opened = -1;
        panel.removeAllViews();
        panel.setVisibility(GONE);
        showTabs();
    }

    public void setD1(Do d1) {
        this.d1 = d1;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    private void toggle(int position) {
        // Worked cases: with tab 1 open, tapping 1 gives open false and only closes; tapping 2
        // closes 1 and opens 2; with nothing open (-1), any tap opens.
        boolean open = opened != position;
        closeView();
        if (open) {
            opened = position;
            View view = views.get(position);
            // A view can have only one parent, so it is detached from any parent it still has;
            // otherwise addView throws for a child that already has a parent.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            panel.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            panel.setVisibility(VISIBLE);
            showTabs();
        }
        // d1 hears about tab 0 only, with the same open flag the general listener gets.
        if (position == 0 && d1 != null) {
            d1.onclick(open);
        }
        // Runs after the panel has changed, so a listener that calls closeView or setTitle sees
        // the new state.
        if (onButtonClickListener != null) {
            onButtonClickListener.onClick(position, open);
        }
    }

    private void showTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            // When all tabs are closed, opened is -1, so no index matches and every tab is dark.
            tabViews.get(i).setTextColor(getResources().getColor(i == opened ? R.color.blue01 : R.color.black33));
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
