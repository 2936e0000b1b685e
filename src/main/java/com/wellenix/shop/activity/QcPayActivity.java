/*
 * Shows a payment summary screen. It reads three amount strings from the launching intent into
 * text views, draws a QR code with a logo into an image view, and attaches a store list adapter.
 * ButterKnife fills the @BindView fields when onCreate binds them, and bindData then writes to
 * those fields, so the binding must happen before bindData uses any view.
 */
package com.wellenix.shop.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenix.Utils.QRCode;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.jiaduan.R;
import com.wellenix.shop.adapter.StoreAdapter;
import com.wellenix.shop.bean.StoreInfo;
import com.wellenix.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class QcPayActivity extends BaseActivityNew {
    @BindView(R.id.Qc_IV)
    ImageView QcIV;
    @BindView(R.id.listview)
    ListViewForScrollView listview;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.pay_money1)
    TextView payMoney1;
    @BindView(R.id.tv_useVouchers)
    TextView tvUseVouchers;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_useVouchers1)
    TextView tvUseVouchers1;
    @BindView(R.id.tv_total_money1)
    TextView tvTotalMoney1;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    StoreAdapter storeAdapter;



    /**
     * Raw intent extras. Each one is null when the launching intent did not supply that key.
     */
    private String payMoneys, useVouchers, total;
    /**
     * Starts empty and is handed to the StoreAdapter in bindData.
     */
    List<StoreInfo> storeInfos = new ArrayList<>();

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_shop_qc_pay;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        // A missing extra gives null, and TextView shows null text as empty, so an absent amount
        // leaves its field blank rather than failing.
        payMoneys = getIntent().getStringExtra("payMoney");
        useVouchers = getIntent().getStringExtra("useVouchers");
        total = getIntent().getStringExtra("total");
        tvTotalMoney.setText(total);
        tvUseVouchers.setText(useVouchers);
        payMoney.setText(payMoneys);
        // Encodes a fixed literal into a 400-pixel QR bitmap, passing the decoded life mipmap as
        // its logo.
        Bitmap bitmap = QRCode.createQRCodeWithLogo("0000000000000000", 400,
                BitmapFactory.decodeResource(getResources(), R.mipmap.life));// qrImage宽高设置
        QcIV.setImageBitmap(bitmap);
        // The adapter gets the storeInfos list, which is still empty at this point.
        storeAdapter = new StoreAdapter(this, storeInfos);
        listview.setAdapter(storeAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that the layout is already in place for ButterKnife to
        // search.
        ButterKnife.bind(this);
    }
}
