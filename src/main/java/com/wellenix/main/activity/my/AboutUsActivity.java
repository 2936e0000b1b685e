/*
 * Shows an About screen titled 关于我们 with the app's version name prefixed by 家端; setup happens in
 * onCreate, and the only handled click closes the screen.
 */
package com.wellenix.main.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.wellenix.base.BaseActivityNew;
import com.wellenix.base.MyApplication;
import com.wellenix.jiaduan.R;

public class AboutUsActivity extends BaseActivityNew implements View.OnClickListener {

    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.activity_about_us)
    RelativeLayout activityAboutUs;
    @BindView(R.id.tv_versionName)
    TextView tvVersionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_about_us;
    }

    private void initView() {
        tvTitle.setText("关于我们");
        // The label joins 家端 and the version name with no separator between them.
        String versionName = MyApplication.getAppVersionName(AboutUsActivity.this);
        tvVersionName.setText("家端" + versionName);
    }

    /**
     * Only the back button id is handled; any other id falls through and nothing happens.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
        }
    }
}
