/*
 * Builds an image carousel from a FrameLayout that holds a ViewPager and a row of dot views. The
 * setters only store values. The call order is initBanner, then the optional setters, then
 * finishConfig, which applies them, builds the adapter and dots, and starts the timer. The page
 * listener keeps the white dot on the current page, and the turn runnable advances pages on a
 * fixed interval.
 */
package com.wellenix.main.fragment.Intelligence.banner.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.Intelligence.banner.transformer.ZoomPageTransformer;
import com.wellenix.widget.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：轮播图。initBanner 给图片地址，再依次设页距、圆点、计时、圆角，finishConfig 建好各页并开始轮播；
 * 画廊模式下左右露出相邻的页并缩放（ZoomPageTransformer）。点一页时回调它的序号
 */
public class BannerViewPager extends FrameLayout {

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout points;
    /**
     * The class keeps its own copy of the URLs: initBanner clears and refills it, so later changes
     * to the caller's list do not show.
     */
    private final List<String> urls = new ArrayList<>();
    private boolean gallery;
    private int pageMargin;
    private int sideMargin;
    private int pointSize = 6;
    private int pointBottom = 8;
    /**
     * Zero, the default, means finishConfig never starts the timer.
     */
    private int seconds;
    private int corners;
    private OnClickBannerListener onClickBannerListener;

    /**
     * Advances one page and reposts itself. The modulo wraps the last page to the first; for
     * example, with 3 URLs page 2 goes to 0. With one URL or none it stops without reposting,
     * which ends the loop.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size());
                // The 1000L makes the multiplication long, so a large seconds value cannot
                // overflow int.
                postDelayed(this, seconds * 1000L);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        // The dots sit bottom-centre over the pager because they are added after it in the same
        // FrameLayout.
        addView(points, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Every page change, whether by swipe or by the timer, recolours the dots.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoint(position);
            }
        });
    }

    /** 图片地址（一个地址一页）；gallery 为画廊模式 */
    public BannerViewPager initBanner(List<String> urlList, boolean gallery) {
        urls.clear();
        urls.addAll(urlList);
        this.gallery = gallery;
        return this;
    }

    /** 页与页之间的距离、画廊模式下左右露出的宽度（dp） */
    public BannerViewPager addPageMargin(int pageMargin, int sideMargin) {
        this.pageMargin = pageMargin;
        this.sideMargin = sideMargin;
        return this;
    }

    /** 圆点的直径（dp） */
    public BannerViewPager addPoint(int pointSize) {
        this.pointSize = pointSize;
        return this;
    }

    /** 圆点离底边的距离（dp） */
    public BannerViewPager addPointBottom(int pointBottom) {
        this.pointBottom = pointBottom;
        return this;
    }

    /** 每隔几秒翻到下一页，0 为不自动翻 */
    public BannerViewPager addStartTimer(int seconds) {
        this.seconds = seconds;
        return this;
    }

    /** 图片的圆角半径（dp） */
    public BannerViewPager addRoundCorners(int corners) {
        this.corners = corners;
        return this;
    }

    /** 按上面的设置建好各页和圆点，开始轮播 */
    public BannerViewPager finishConfig() {
        // Gallery mode turns off clipping on both this view and the pager, and pads the pager by
        // sideMargin on each side. Neighbouring pages stay visible in that padding while
        // ZoomPageTransformer scales them.
        if (gallery) {
            setClipChildren(false);
            viewPager.setClipChildren(false);
            viewPager.setClipToPadding(false);
            viewPager.setPadding(dp(sideMargin), 0, dp(sideMargin), 0);
            viewPager.setPageTransformer(true, new ZoomPageTransformer());
        }
        viewPager.setPageMargin(dp(pageMargin));
        // With a positive radius, centre-crop is applied before rounding, so the corners are cut
        // from the cropped image; otherwise only centre-crop is used. Both cases share the same
        // placeholder and error image.
        RequestOptions options = corners > 0 ? new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(dp(corners)))
                : new RequestOptions().centerCrop();
        // The click callback reads onClickBannerListener at click time, so addBannerListener may
        // be called before or after finishConfig.
        viewPager.setAdapter(new ImagePagerAdapter(urls, ImageView.ScaleType.CENTER_CROP,
                options.placeholder(R.mipmap.error_bk).error(R.mipmap.error_bk), new ImagePagerAdapter.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                if (onClickBannerListener != null) {
                    onClickBannerListener.onBannerClick(position);
                }
            }
        }));
        // Old dots are removed so a repeated finishConfig does not stack them. The bottom margin
        // is set through the FrameLayout params given in the constructor, which is why that cast
        // holds.
        points.removeAllViews();
        ((LayoutParams) points.getLayoutParams()).bottomMargin = dp(pointBottom);
        for (int i = 0; i < urls.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(pointSize), dp(pointSize));
            params.setMargins(dp(3), 0, dp(3), 0);
            points.addView(new View(getContext()), params);
        }
        showPoint(0);
        // Clears any pending turn first, so calling finishConfig twice does not run two timers at
        // once.
        removeCallbacks(turn);
        if (seconds > 0) {
            postDelayed(turn, seconds * 1000L);
        }
        return this;
    }

    public BannerViewPager addBannerListener(OnClickBannerListener onClickBannerListener) {
        this.onClickBannerListener = onClickBannerListener;
        return this;
    }

    /**
     * Builds a fresh oval drawable for each dot on every call: white for the given position, grey
     * for the rest.
     */
    private void showPoint(int position) {
        for (int i = 0; i < points.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            points.getChildAt(i).setBackground(dot);
        }
    }

    /**
     * Converts dp to pixels for this screen and truncates; for example, 6 dp at density 2.75 is
     * 16.5 and becomes 16.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
