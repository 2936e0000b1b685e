/*
 * Shows one message notification that the list screen passes in the intent under the key "data".
 * Views are bound in onCreate and filled in bindData through initData, which sets the title, the
 * content with an indented first line, the formatted send time and the company name. The back
 * button is wired to this activity's onClick, which finishes the screen.
 */
package com.wellenix.main.fragment.message.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenix.Utils.Tools;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.message.bean.HomeMessageBean;

public class MessageDetailActivity extends BaseActivityNew implements View.OnClickListener {

    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.sendTime)
    TextView sendTime;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.activity_about_us)
    RelativeLayout activityAboutUs;
    private HomeMessageBean homeMessageBean;
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_home_message_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        initData();
    }

    private void initData() {
        // The extra must be a serialized HomeMessageBean; if it is missing, the cast yields null
        // and the next line throws a NullPointerException.
        homeMessageBean = (HomeMessageBean) getIntent().getSerializableExtra("data");
        tvTitle.setText("消息通知");
        title.setText(homeMessageBean.getTitle());
        // Invisible two-character prefix acts as a first-line indent
        SpannableStringBuilder ss = new SpannableStringBuilder("缩进"+homeMessageBean.getContent());
        // Range 0 to 2 covers exactly the two prefix characters, so only they turn transparent and
        // the message text keeps its default color.
        ss.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setText(ss);
        // sendTime is held as a string and parsed with Long.valueOf, so a non-numeric or null
        // value throws before the time is formatted with the given pattern.
        sendTime.setText(Tools.getDateToString(Long.valueOf(homeMessageBean.getSendTime()),"yyyy-MM-dd HH:mm:ss"));
        company.setText(homeMessageBean.getCompanyName());
        btnFinishActivity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button's id is handled; any other view id falls through and does nothing.
        switch (v.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
        }
    }
}
