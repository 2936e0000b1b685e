/*
 * A wrapping row of single-choice text tags. addItemViews rebuilds the children from a list of
 * strings and also keeps them in items, which choose uses to recolour them. A click selects that
 * tag and reports its index. onMeasure and onLayout run the same line-wrapping pass, so the
 * measured height matches where the children are actually placed.
 */
package com.wellenix.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 说明：一组可单选的文字标签（规格、分类），逐行排开；点中一个时高亮它并回调其序号
 */
public class GoodsViewGroup extends ViewGroup {
    /**
     * Pixel gap between tags on a line and between lines.
     */
    private static final int GAP = 16;

    public interface OnGroupItemClickListener {
        void onGroupItemClick(int item);
    }

    private final ArrayList<TextView> items = new ArrayList<>();
    private OnGroupItemClickListener groupClickListener;

    public GoodsViewGroup(Context context) {
        super(context);
    }

    public GoodsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 按文字逐个加标签；mode 为标签样式（"TEVMODE"：文字标签） */
    public void addItemViews(ArrayList<String> texts, String mode) {
        // Clears both the child views and items, so an index in items is always the same as the
        // child index.
        removeAllViews();
        items.clear();
        for (int i = 0; i < texts.size(); i++) {
            // Copied into a final local so each click listener reports its own index.
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(texts.get(i));
            item.setGravity(Gravity.CENTER);
            item.setPadding(24, 12, 24, 12);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(index);
                    if (groupClickListener != null) {
                        groupClickListener.onGroupItemClick(index);
                    }
                }
            });
            items.add(item);
            addView(item);
        }
        // -1 matches no index, so every tag starts in the unselected colours.
        choose(-1);
    }

    public void setGroupClickListener(OnGroupItemClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    /**
     * item must be a valid index into items, otherwise get throws IndexOutOfBoundsException.
     */
    public String getChooseText(int item) {
        return items.get(item).getText().toString();
    }

    /**
     * Every tag gets a new rounded background on each call. The chosen tag gets the accent fill
     * and white text, and the rest get the light fill and dark text.
     */
    private void choose(int chosen) {
        for (int i = 0; i < items.size(); i++) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(8);
            background.setColor(i == chosen ? Color.parseColor("#1A8CFF") : Color.parseColor("#F5F5F5"));
            items.get(i).setBackground(background);
            items.get(i).setTextColor(i == chosen ? Color.WHITE : Color.parseColor("#333333"));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A tag wraps only when it is not first on its line. For example, with width 300 and x
            // at 220, a 100-wide tag gives 320 > 300, so it moves to x 0 and y += lineHeight + 16.
            // A tag wider than the whole width still sits alone on its own line.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight + GAP;
                lineHeight = 0;
            }
            // GAP is added after every tag, including the last on a line, so the wrap test checks
            // x > 0 instead of subtracting the gap.
            x += child.getMeasuredWidth() + GAP;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The width comes from the spec unchanged. The height is the top of the last line plus
        // that line's height, resolved against the parent's spec.
        setMeasuredDimension(width, resolveSize(y + lineHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same wrap rule as onMeasure, but against the final width r - l.
            if (x > 0 && x + child.getMeasuredWidth() > r - l) {
                x = 0;
                y += lineHeight + GAP;
                lineHeight = 0;
            }
            // Positions start at 0,0 of this group; padding is not added.
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + GAP;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
