/*
 * Shows one merchant entry passed in as a LoveBean under the "data" intent extra: its title,
 * address, content, distance, a photo grid and a button that dials the merchant phone. On open it
 * sends a signed page-view update for the entry, and on success it posts an EventBus event. It
 * also loads one page of nearby promotions and lists them without the current entry. Both requests
 * send the same envelope: a "content" object holding the parameters, then token, userid and a sign
 * built from a flat map of those fields. Tapping a listed entry opens LoveDetailOtherActivity and
 * closes this screen, and tapping a photo opens PicViewerActivity at that index.
 */
package com.wellenix.main.fragment.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.base.MyApplication;
import com.wellenix.base.PicViewerActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.listener.RecyclerItemClickListener;
import com.wellenix.main.adapter.PhotoAdapterShow;
import com.wellenix.main.fragment.home.adapter.LoveOhterAdapter;
import com.wellenix.main.fragment.home.bean.LoveBean;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.widget.MyListView;
import com.wellenix.widget.recyclerview.GridSpacingItemDecoration;
import com.wellenix.widget.recyclerview.MyRecycleView;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

public class LoveDetailOther1Activity extends BaseActivityNew {

    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.title)
    TextView title;//标题
    @BindView(R.id.iv_cell_phone)
    ImageView ivCellPhone;//电话
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    //距离
    @BindView(R.id.tv_District)
    TextView tvDistrict;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    //地址
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    //无相片
    @BindView(R.id.tv_no_picture)
    TextView tvNoPicture;
    /**
     * Photo URLs split from the bean's picUrls; the same list backs the grid adapter and is handed
     * whole to PicViewerActivity on a tap.
     */
    private ArrayList<String> ShowPhotos = new ArrayList<>();
    /**
     * 预览
     */
    PhotoAdapterShow photoAdapterShow;
    /**
     * Merchant phone copied from the bean in bindData; it stays null when no bean arrived, so
     * onClick shows the empty-phone toast instead of dialing.
     */
    private String cellPhone;
    @BindView(R.id.other_info)
    TextView otherInfo;
    LoveBean loveBean;
    @BindView(R.id.mylistview)
    MyListView mylistview;
    LoveOhterAdapter loveAdapter;
    /**
     * Entries shown under "other info", filled by GetOtherDataList; the list click listener reads
     * it by row position, so it must stay in step with the adapter.
     */
    private List<LoveBean> list = new ArrayList<LoveBean>();

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_love_detail;
    }

    /**
     * Reports a view of the entry with this pid, with advertisementType fixed at "2"; nothing on
     * screen changes, only the success event is posted.
     */
    private void updatePageView(String pid) {
        EasyHttpManager.getInstance().doHttpRequest2(this, new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                return Constans.updatePageView;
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
                //  参数签名
                String sign = "";
                // The signature covers the flat set of pid, advertisementType, token and userid,
                // while the JSON below nests pid and type under "content"; both must carry the
                // same values or the signature will not match them.
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("pid", pid);
                maptest.put("advertisementType", "2");
                maptest.put("token", getToken_2(LoveDetailOther1Activity.this));
                maptest.put("userid", getUserId(LoveDetailOther1Activity.this));
                // If signing throws, the trace is printed and the request still goes out carrying
                // the initial sign value.
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("pid", pid);
                jsonObject1.put("advertisementType", "2");
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(LoveDetailOther1Activity.this));
                jsonObject.put("userid", getUserId(LoveDetailOther1Activity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object response, String s) {
                com.alibaba.fastjson.JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // On a true status the string event is posted with the same string as its tag, so
                // only subscribers registered for that tag receive it.
                if (status) {
                    //浏览更新成功
                    EventBus.getDefault().post("Event_Search_Love_detail", "Event_Search_Love_detail");


                }

            }

            // Both error callbacks are empty, so a failed update leaves the page as it is.
            @Override
            public void showErrorContent(String s) {

            }

            @Override
            public void hideErrorContent() {

            }
        });


    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        // Starts the nearby-list request before the bean below is read; its result callback
        // compares each row against loveBean.
        setOtherinfo();
        tvTitle.setText("商家详情");
        // Every text field, the phone and the photos come from this extra; without it the texts
        // keep their layout values and the no-picture message shows.
        loveBean = (LoveBean) getIntent().getSerializableExtra("data");
        if (loveBean != null) {
            updatePageView(loveBean.getPid());
            String[] urls;
            String photo = loveBean.getPicUrls();
            // picUrls is comma-separated, e.g. "a.jpg,b.jpg" gives two photos; an empty or null
            // value adds none.
            if (!TextUtils.isEmpty(photo)) {
                urls = photo.split(",");
                ShowPhotos.addAll(Arrays.asList(urls));
            }
            tvAddress.setText(loveBean.getMerchantAdress());
            title.setText(loveBean.getTitle());
            content.setText(loveBean.getContent());
            cellPhone = loveBean.getMerchantPhone();
            // Distance is text in metres and is hidden when empty; any other value must parse as a
            // number.
            if (TextUtils.isEmpty(loveBean.getDistance())) {
                tvDistrict.setVisibility(View.GONE);
            } else {
                tvDistrict.setVisibility(View.VISIBLE);
                // Under 1000 it shows whole metres: 456.7 becomes (4.567*100) and formats with "#"
                // as "距您457m".
                if (Double.parseDouble(loveBean.getDistance()) < 1000) {
                    tvDistrict.setText("距您"+new DecimalFormat("#").format((Double.parseDouble(loveBean.getDistance())/100.0)*100)+"m");
                } else {
                    // From 1000 up it shows kilometres with one decimal: 2345 becomes 2.345 and
                    // formats with "#.0" as "距您2.3km".
                    tvDistrict.setText("距您"+new DecimalFormat("#.0").format(Double.parseDouble(loveBean.getDistance()) / 1000) + "km");

                }

            }
        }




        // With no photos the grid is hidden and the no-picture text is shown, so no adapter or tap
        // listener is attached.
        if (ShowPhotos.size() == 0) {
            tvNoPicture.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoPicture.setVisibility(View.GONE);
            //添加预览图片adapter
            photoAdapterShow = new PhotoAdapterShow(this, ShowPhotos);
            //recyclerview优化
            recyclerView.setHasFixedSize(true);
            // Scrolling is left to the enclosing layout, so the grid moves with the rest of the
            // page.
            recyclerView.setNestedScrollingEnabled(false);
            // Three columns, stacked vertically; the decoration gets the same column count.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, false));
            recyclerView.setAdapter(photoAdapterShow);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Passes the whole URL list and the tapped index so the viewer can open at
                    // that photo.
                    Intent intent = new Intent(LoveDetailOther1Activity.this, PicViewerActivity.class);
                    intent.putExtra("data", ShowPhotos);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }));
        }


    }

    private void setOtherinfo() {
        // The adapter is built on the same list object that GetOtherDataList later refills and
        // passes back through setList.
        loveAdapter = new LoveOhterAdapter(this, list);
        mylistview.setAdapter(loveAdapter);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(LoveDetailOther1Activity.this, LoveDetailOtherActivity.class);
                // The listed entry is sent as the same "data" extra this screen reads, and this
                // screen finishes so the two detail pages do not stack.
                intent.putExtra("data", (Serializable) list.get(i));
                startActivity(intent);
                LoveDetailOther1Activity.this.finish();
            }
        });
        //加载附近
        GetOtherDataList(1, "11");
    }

    /**
     * Loads nearby promotions for the stored location and fills the "other info" list; every
     * failure or empty path hides that section instead of showing an error.
     */
    private void GetOtherDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                return Constans.promotionList;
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
                //  参数签名
                String sign = "";
                HashMap<String, String> maptest = new HashMap<String, String>();
                // Page and row count are sent as strings, in both the signed map and the JSON
                // body.
                maptest.put("page", "" + pageIndex);
                maptest.put("rows", pageSize);
                maptest.put("longitude", MyApplication.getInstance().getLongitude());
                maptest.put("latitude", MyApplication.getInstance().getLatitude());
                // Location values come from the application instance; an empty keyword asks for no
                // text filter.
                maptest.put("merchantAdress", MyApplication.getInstance().getLocationdis());
                maptest.put("keyword", "");
                maptest.put("token", LoginManager.getLoginInfoSaveObject(LoveDetailOther1Activity.this).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(LoveDetailOther1Activity.this).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", "" + pageIndex);
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("longitude", MyApplication.getInstance().getLongitude());
                jsonObject1.put("latitude", MyApplication.getInstance().getLatitude());
                jsonObject1.put("merchantAdress", MyApplication.getInstance().getLocationdis());
                jsonObject1.put("keyword", "");
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(LoveDetailOther1Activity.this).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(LoveDetailOther1Activity.this).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object response, String s) {
                com.alibaba.fastjson.JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // A false status hides the section; otherwise the rows are read from body.rows.
                if (!status) {
                    otherInfo.setVisibility(View.GONE);
                } else {
                    //返回的集合数据
                    String body = JO.getString("body");

                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");

                    // A missing rows field and an empty JSON array "[]" are both treated as no
                    // results.
                    if (!TextUtils.isEmpty(rows) && !"[]".equals(rows)) {
                        List<LoveBean> ts = JSONArray.parseArray(rows, LoveBean.class);
                        // The list is cleared before filling so a repeated call replaces the rows
                        // instead of appending to them.
                        list.clear();
                        if (ts.size() == 0) {
                            otherInfo.setVisibility(View.GONE);
                        } else {
                            for (LoveBean s1 : ts) {
                                // Drops the entry this screen already shows by comparing pid, so
                                // with 11 rows returned at most 10 may be listed.
                                if(!s1.getPid().equals(loveBean.getPid())){
                                    list.add(s1);
                                }
                            }
                            // If the only row returned was the current entry, the list ends up
                            // empty and the section stays hidden.
                            if (list.size() == 0) {
                                otherInfo.setVisibility(View.GONE);
                            } else {
                                otherInfo.setVisibility(View.VISIBLE);
                                loveAdapter.setList(list);
                                loveAdapter.notifyDataSetChanged();
                            }

                        }



                    } else {
                        otherInfo.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void showErrorContent(String s) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Only the phone icon gets a listener here; its clicks reach onClick below by view id.
        ivCellPhone.setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {
            // Dials only when the bean supplied a phone; otherwise a short toast says the merchant
            // phone is empty.
            case R.id.iv_cell_phone:
                //拨打商家电话
                if (!TextUtils.isEmpty(cellPhone)) {
                    diallPhone(cellPhone);
                } else {
                    ToastUtils.showShort("商家电话为空~");
                }

                break;

        }

    }

    /**
     * 一键拨号
     *
     * @param phoneNum 电话号码
     */
    public void diallPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout.
        ButterKnife.bind(this);
    }
}
