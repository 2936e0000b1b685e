/*
 * Shows a fixed, numbered list of payment usage notes in a dialog with the BottomDialog style. The
 * text is set once in onCreate, and nothing in the dialog reacts to input.
 */
package com.wellenix.shop.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenix.jiaduan.R;

import org.simple.eventbus.EventBus;

public class OperateWayDialog extends Dialog {

    @BindView(R.id.tv)
    TextView tv;
    Activity context;

    public OperateWayDialog(@NonNull Activity context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_anim_dialog_operate_way);
        // Binding must follow setContentView so that tv exists when its text is set just below.
        ButterKnife.bind(this);
        tv.setText("1、代金券抵扣只能抵扣本机的代金券；\n" +
                "2、不支持本地扫码或截图本地扫码支付。\n" +
                "3、支付码供非本机以外的其他手机微信或支付宝扫码支付(现实中两机面对面扫码支付)。\n" +
                "4、如二维码失效，请重新生成二维码。");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers with EventBus while shown; unregistered again in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering here pairs with the registration in onStart, so the dialog is off the bus
        // once it stops.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
