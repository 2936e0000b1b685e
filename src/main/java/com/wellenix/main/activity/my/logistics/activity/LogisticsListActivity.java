/*
 * Shows the tracking history of one shipped order. bindData reads the OrderGoodsInfo passed in the
 * intent under "data". It fills the header with the order's picture, address, carrier and tracking
 * number, then calls getDataList. getDataList runs the express query on a worker thread, parses
 * the reply into listData and posts message 1 to handler. The handler runs on the main thread and
 * inflates one row per entry into llDel through addView. listData is written by the worker and
 * read by the handler, and the message is sent only after the list is filled.
 */
package com.wellenix.main.activity.my.logistics.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.base.IncludeErrorContentActivity;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.logistics.bean.LogisticsBean;
import com.wellenix.main.activity.my.order.bean.OrderGoodsInfo;
import com.wellenix.widget.CustomProgress;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class LogisticsListActivity extends IncludeErrorContentActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_arrive_location)
    TextView tvArriveLocation;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.logistics_company)
    TextView logisticsCompany;
    @BindView(R.id.logistics_num)
    TextView logisticsNum;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    /**
     * Tracking entries in the order the reply lists them; addView highlights index 0 and treats
     * the last index as the end of the timeline.
     */
    private List<LogisticsBean> listData = new ArrayList<>();
    private OrderGoodsInfo orderGoodsInfo;
    SynQueryDemo synQueryDemo;
    /**
     * Created while the activity is constructed on the main thread, so with no Looper argument it
     * dispatches to the main looper and handleMessage may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Rows are appended, not replaced, so each message 1 adds listData.size()
                    // views to whatever llDel already holds.
                    if (listData.size() != 0) {
                        for (int i = 0; i < listData.size(); i++) {
                            llDel.addView(addView(listData.get(i), i));
                        }
                    }
                    // An empty list shows the custom error text in place of the timeline;
                    // otherwise any earlier error overlay is hidden. The progress dialog opened in
                    // getDataList is closed either way.
                    if (listData.size() == 0) {
                        showCustomErrorContent("暂无物流信息");
                    } else {
                        hideCustomErrorContent();
                    }
                    CustomProgress.close();
                    break;
            }
        }
    };
    private String key = "YOUR_EXPRESS_QUERY_KEY";
    private String customer = "YOUR_EXPRESS_QUERY_CUSTOMER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("物流信息");

        // Built before getDataList, whose worker thread reads synQueryDemo.
        synQueryDemo = new SynQueryDemo(key, customer);
        // The caller must pass an OrderGoodsInfo under the key "data"; every later line in this
        // method reads it.
        orderGoodsInfo = (OrderGoodsInfo) getIntent().getSerializableExtra("data");
        // Spec pictures take priority, and product pictures are the fallback when the spec string
        // is null or empty. Both hold comma-separated entries and only the first is shown, e.g.
        // "a.jpg,b.jpg" loads a.jpg.
        if (TextUtils.isEmpty(orderGoodsInfo.getSpecPicIds())) {
            String str = orderGoodsInfo.getProductPicIds();
            String[] list = str.split(",");
            // Glide is skipped when AndroidLifecycleUtils reports that this context can no longer
            // load images.
            boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(ivImage .getContext());
            if (canLoadImage) {
                RequestOptions options = new RequestOptions();

                // Crops to fill, rounds corners with a 20-pixel radius, and shows error_bk both
                // while loading and on failure.
                options.centerCrop()
                        .placeholder(R.mipmap.error_bk)
                        .transform(new RoundedCorners(20))
                        .error(R.mipmap.error_bk);
                // thumbnail(0.1f) first shows the same image at a tenth of its size while the full
                // image loads.
                Glide.with(this)
                        .load(list[0])
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(ivImage);
            }
        } else {
            String str = orderGoodsInfo.getSpecPicIds();
            String[] list = str.split(",");
            boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(ivImage .getContext());
            if (canLoadImage) {
                RequestOptions options = new RequestOptions();

                options.centerCrop()
                        .placeholder(R.mipmap.error_bk)
                        .transform(new RoundedCorners(20))
                        .error(R.mipmap.error_bk);
                Glide.with(this)
                        .load(list[0])
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(ivImage);
            }
        }
        // The tracking number shown here is the same value getDataList sends to the query.
        tvArriveLocation.setText(orderGoodsInfo.getBuyAddress());
        logisticsCompany.setText(orderGoodsInfo.getDeliveryCompany());
        logisticsNum.setText(orderGoodsInfo.getTrackNumber());
        getDataList();

    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_logistics_list;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        btnFinishActivity.setOnClickListener(this);
    }

    /**
     * Inflates one timeline row for entry i. The connecting line is hidden on the last row so the
     * timeline ends at the final point. Row 0 gets the red dot and red text, and every other row
     * uses the plain point and content color. E.g. with three entries, row 0 is red with a line,
     * row 1 is plain with a line, and row 2 is plain without one.
     */
    private View addView(LogisticsBean logisticsBean, int i) {

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater cameraInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout params set below are what llDel uses when the
        // view is added.
        View view = cameraInflater.inflate(R.layout.item_logistics, null);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        ImageView iv_point = (ImageView) view.findViewById(R.id.iv_point);
        View line = view.findViewById(R.id.line);
        if (i == listData.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        if (i == 0) {
            iv_point.setImageResource(R.drawable.unread_msg_red);
            tv_content.setTextColor(getResources().getColor(R.color.red));

        } else {
            iv_point.setImageResource(R.mipmap.home_repairs_process_point);
            tv_content.setTextColor(getResources().getColor(R.color.contentcolor));
        }
        tv_time.setText(logisticsBean.getTime());
        tv_content.setText(logisticsBean.getContext());
        view.setLayoutParams(lp);
        return view;
    }

    // 设置需要点击响应事件的控件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
        }
    }

    /**
     * The progress dialog opens first. The handler closes it after rows are added, or this method
     * closes it directly when the query returns nothing usable.
     */
    private void getDataList() {
        CustomProgress.show(this, "", true,null);

        new Thread(new Runnable() {
            @Override
            public void run() {

                // A blocking network query, which is why it runs off the main thread; it takes the
                // order's express type, its tracking number and the constant 1.
                String re = synQueryDemo.synQueryData(orderGoodsInfo.getExpressType(), orderGoodsInfo.getTrackNumber(), 1);
                if (!TextUtils.isEmpty(re)) {
                    List<LogisticsBean> ts = null;
                    try {
                        // The reply is expected to be a JSON object whose "data" field is an array
                        // of LogisticsBean. A reply that fails to parse throws, and the catch
                        // leaves ts null.
                        String data = JSONObject.parseObject(re).getString("data");
                        ts = JSONArray.parseArray(data, LogisticsBean.class);
                    } catch (RuntimeException e) {
                        // A body that is not the expected JSON is handled like a null result.
                    }
                    // Cleared before the null check, so a failed parse also empties listData. No
                    // message is sent in that case, and the views stay as they were.
                    listData.clear();
                    if (ts == null) {
                        CustomProgress.close();

                    } else {
                        for (LogisticsBean s1 : ts) {
                            listData.add(s1);
                        }
                        // Sent only after every parsed entry has been added, so the handler reads
                        // the complete list.
                        handler.sendEmptyMessage(1);
                    }
                }else{
                    CustomProgress.close();
                }
            }
        }).start();

    }

}
