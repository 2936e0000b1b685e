/*
 * Manages the user's delivery addresses in a list. bindData reads the type extra, sets the title
 * and builds a QuickAdapter whose rows show the contact, phone, full address and a default tag,
 * with edit and delete buttons; it then loads the list. With type 1 the screen acts as a picker: a
 * row click returns that AdressBean as RESULT_OK data and finishes. Adding and editing open
 * AddAdressActivity with type 1 or 2, and the list reloads on an Event_Adress event. Deleting asks
 * for confirmation through a dialog, sends the delete request, and reloads when it succeeds.
 */
package com.wellenix.main.activity.my.adress.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.adress.bean.AdressBean;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 描述: 我的收货地址：列出、新增、编辑、删除；结算时（type 为 1）点一条即把它作为收货地址交回
 */
public class AdressListActivity extends BaseActivityNew {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_adress)
    ListView lvAdress;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.bt_add)
    Button btAdd;

    /**
     * The type is 1 when the screen is opened to pick an address; it is 0, the getIntExtra
     * default, for plain management, and any other value behaves like 0.
     */
    private int type;
    /**
     * The adapter's contents are replaced wholesale on every load, so the position from a row
     * click indexes into the most recent result.
     */
    private QuickAdapter<AdressBean> adapter;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_adress_list;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        btAdd.setOnClickListener(this);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        tvTitle.setText(type == 1 ? "选择收货地址" : "收货地址");
        adapter = new QuickAdapter<AdressBean>(this, R.layout.item_adress) {
            @Override
            protected void convert(BaseAdapterHelper helper, final AdressBean item) {
                helper.setText(R.id.tv_name, item.getContactor());
                helper.setText(R.id.tv_phone, item.getPhone());
                // The receive address and the detail address are joined with no separator between
                // them.
                helper.setText(R.id.tv_adress, item.getReceiveAdress() + item.getDetailAdress());
                // The default tag is shown only when isDefault is exactly the string "true"; any
                // other value, including null, hides it.
                helper.setVisible(R.id.tv_default, "true".equals(item.getIsDefault()));
                helper.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AdressListActivity.this, AddAdressActivity.class);
                        // Type 2 opens AddAdressActivity for editing, with the bean passed as
                        // data, while bt_add passes type 1 for a new address. The bean travels as
                        // an intent extra, so AdressBean has to remain Serializable or Parcelable.
                        intent.putExtra("type", 2);
                        intent.putExtra("data", item);
                        startActivity(intent);
                    }
                });
                helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request for this row's pid runs from the del() callback that
                        // is handed to Tools.GetDialog.
                        Tools.GetDialog(AdressListActivity.this, new Tools.Do() {
                            @Override
                            public void del() {
                                delete(item.getPid());
                            }
                        });
                    }
                });
            }
        };
        lvAdress.setAdapter(adapter);
        lvAdress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In management mode a row click does nothing, because the edit and delete buttons
                // have their own listeners.
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("data", adapter.getItem(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        getDataList();
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.bt_add) {
            Intent intent = new Intent(this, AddAdressActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    /**
     * 新增或修改了地址后重新加载
     */
    @Subscriber(tag = "Event_Adress")
    public void refresh(String s) {
        // The event payload is ignored, and any Event_Adress post reloads the whole list.
        getDataList();
    }

    private void getDataList() {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.myReceiveProductInfo;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            @Override
            public String requestJSonParams() {
                // As in the other signed requests, the signed map must hold the same page, rows,
                // token and userid values that are written into the JSON body.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("page", "1");
                // Only page 1 is requested, with rows set to 1000, so at most the first 1000
                // addresses are listed.
                maptest.put("rows", "1000");
                maptest.put("token", getToken_2(AdressListActivity.this));
                maptest.put("userid", getUserId(AdressListActivity.this));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", "1");
                jsonObject1.put("rows", "1000");
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(AdressListActivity.this));
                jsonObject.put("userid", getUserId(AdressListActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无收货地址";
            }

            @Override
            public void onSuccess(Object o, String msg) {
                JSONObject JO = JSON.parseObject(msg);
                // When the status is false, the server message is shown and the current list stays
                // as it was.
                if (!JO.getBoolean("status")) {
                    ToastUtils.showShort(JO.getString("msg"));
                    return;
                }
                String rows = JSON.parseObject(JO.getString("body")).getString("rows");
                // A missing or empty rows field becomes an empty list, so the empty hint is shown
                // rather than an error.
                List<AdressBean> list = TextUtils.isEmpty(rows) ? new ArrayList<AdressBean>() : JSONArray.parseArray(rows, AdressBean.class);
                adapter.replaceAll(list);
                // tvEmpty is visible exactly when the loaded list has no items.
                tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * pid identifies the address to remove; the signed map holds pid, token and userid, which are
     * mirrored into content.pid and the top-level fields.
     */
    private void delete(final String pid) {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.productTypedelete;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            @Override
            public String requestJSonParams() {
                String sign = "";
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("pid", pid);
                maptest.put("token", getToken_2(AdressListActivity.this));
                maptest.put("userid", getUserId(AdressListActivity.this));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("pid", pid);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(AdressListActivity.this));
                jsonObject.put("userid", getUserId(AdressListActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String msg) {
                JSONObject JO = JSON.parseObject(msg);
                // The server message is shown for both outcomes; the list reloads only when the
                // status is true, so a failed delete leaves the list unchanged.
                ToastUtils.showShort(JO.getString("msg"));
                if (JO.getBoolean("status")) {
                    getDataList();
                }
            }

            @Override
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }
}
