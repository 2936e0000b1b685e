/*
 * Lets the user type a detailed address and returns it together with a position read once when the
 * screen is set up. bindData asks the location service for its last known fix, trying GPS first
 * and then the network provider, and shows the result. The submit handler checks the address and
 * sends it back with that fix as a LonLatBean.
 */
package com.wellenix.main.fragment.search.fragment.secondgoods.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.fragment.secondgoods.bean.LonLatBean;

/**
 * 说明：选择联系地址。输入详细地址，经纬度取手机最近一次的定位；确定后把 LonLatBean 作为 "data"
 * 交回（没有定位时经纬度为 0）
 */
public class UserAdressSelectActivity extends BaseActivityNew {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.et_address)
    EditText etAddress;

    private Location location;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_user_adress_select;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("选择地址");
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Stops asking once a provider returns a fix: if GPS has one, the network provider is
            // skipped. If both return null, location stays null.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (location == null) {
                    location = manager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException e) {
            location = null;
        }
        // Longitude is shown first and latitude second, the same order they are passed to
        // LonLatBean.
        tvLocation.setText(location == null ? "暂未定位" : "当前位置：" + location.getLongitude() + "，" + location.getLatitude());
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.btn_submit) {
            // The input is trimmed, so input of only spaces counts as empty and keeps the user on
            // this screen.
            String address = etAddress.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                ToastUtils.showShort("请输入详细地址");
                return;
            }
            // Uses the fix captured in bindData; it is not refreshed between opening the screen
            // and tapping submit.
            LonLatBean bean = new LonLatBean(address, location == null ? 0.0 : location.getLongitude(),
                    location == null ? 0.0 : location.getLatitude());
            setResult(RESULT_OK, new Intent().putExtra("data", bean));
            finish();
        }
    }
}
