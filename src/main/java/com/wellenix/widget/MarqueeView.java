/*
 * A ViewFlipper that shows one notice title at a time. startWithList stops flipping, rebuilds one
 * single-line row per notice, and restarts flipping every 3000 ms only when there are at least two
 * rows. A click on a row passes its index and the row itself to the listener. Transitions use the
 * platform fade in and fade out animations.
 */
package com.wellenix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.notice.bean.HomeNoticeBean;

import java.util.List;

/**
 * 说明：首页的通告滚动栏，一次显示一条通告的标题，每 3 秒向上换下一条；点一条时回调它的序号
 */
public class MarqueeView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position, LinearLayout linearLayout);
    }

    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** 换成这些通告，从第一条开始滚动 */
    public void startWithList(List<HomeNoticeBean> notices) {
        // Stopping and clearing first means a second call replaces the old notices instead of
        // appending to them.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            // Copied into a final local so each row's listener reports its own position.
            final int position = i;
            final LinearLayout item = new LinearLayout(getContext());
            item.setGravity(Gravity.CENTER_VERTICAL);
            TextView title = new TextView(getContext());
            title.setSingleLine();
            // Long titles stay on one line and are cut with an ellipsis at the end.
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setTextColor(getResources().getColor(R.color.black33));
            title.setText(notices.get(i).getTitle());
            item.addView(title);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Passes the row itself, whose only child is the title TextView.
                        onItemClickListener.onItemClick(position, item);
                    }
                }
            });
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With one notice there is nothing to flip to; with none the flipper stays empty and
        // stopped.
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
