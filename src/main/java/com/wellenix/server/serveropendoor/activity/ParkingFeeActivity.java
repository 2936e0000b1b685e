/*
 * Shows a screen where a license plate is entered through a plate input view with its own
 * on-screen keyboard, next to a query button. The base activity takes the layout from
 * bindLayoutId. bindData then sets the title, configures the plate view and registers this
 * activity as the plate view's input listener. Pressing the button shows the entered text in a
 * short toast.
 */
package com.wellenix.server.serveropendoor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.jiaduan.R;
import com.winterpei.LicensePlateView;

public class ParkingFeeActivity extends BaseActivityNew implements LicensePlateView.InputListener {

    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.activity_lpv)
    LicensePlateView activityLpv;
    @BindView(R.id.bt_query)
    Button btQuery;
    @BindView(R.id.main_rl_container)
    RelativeLayout mainRlContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_parking_fee;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("停车缴费");
        // Registering this activity makes the plate view call back into inputComplete and
        // deleteContent.
        activityLpv.setInputListener(this);

        // The plate view's keyboard is placed inside the screen's root container taken from the
        // layout.
        activityLpv.setKeyboardContainerLayout(mainRlContainer);
        activityLpv.showLastView();
        activityLpv.hideLastView();

        activityLpv.onSetTextColor(R.color.colorAccent);

        // The click reads the plate view's content at click time, so it shows whatever has been
        // entered so far. toString is called on the returned value, so that value must not be
        // null.
        btQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showShort(activityLpv.getEditContent().toString());
            }
        });
    }

    @Override
    public void inputComplete(String licenseNumber) {

    }

    @Override
    public void deleteContent() {

    }
}
