/*
 * Shows the detail page of one merchant entry passed in as a LoveBean, plus a list of other
 * promotion entries requested with the location stored on the application object. bindData first
 * builds the list adapter and requests page 1 of that list. It then reads the intent's LoveBean to
 * fill the title, content, address, distance and photo grid, and reports a page view for the
 * entry's pid. Both requests send the same envelope: a signature over the flat fields, the request
 * fields nested under "content", and token, userid and sign. Tapping an entry in the list opens
 * LoveDetailOther1Activity and closes this page; the phone icon opens the dialer.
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

public class LoveDetailOtherActivity extends BaseActivityNew {

    @BindView(R.id.other_info)
    TextView otherInfo;
    @BindView(R.id.mylistview)
    MyListView mylistview;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_District)
    TextView tvDistrict;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.tv_no_picture)
    TextView tvNoPicture;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_cell_phone)
    ImageView ivCellPhone;
    /**
     * Photo URLs of the shown entry, split from its comma-joined picUrls; the grid adapter and the
     * picture viewer intent both use this same list.
     */
    private ArrayList<String> ShowPhotos = new ArrayList<>();
    /**
     * Merchant phone taken from the LoveBean; onClick checks it for emptiness before dialing.
     */
    private String cellPhone;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_love_detail;
    }

    /**
     * Created only when ShowPhotos has at least one entry, so it stays null when the no-picture
     * text is shown.
     */
    PhotoAdapterShow photoAdapterShow;
    LoveOhterAdapter loveAdapter;
    /**
     * Reports one view of the entry with this pid; the only effect on success is an EventBus post,
     * and failures produce no visible change because both error callbacks are empty.
     */
    private void updatePageView(String pid) {
        EasyHttpManager.getInstance().doHttpRequest2(LoveDetailOtherActivity.this, new OnEasyHttpRequestListener<Object>() {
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
                // Keeps its initial value if signing throws, and the request is still sent with
                // it.
                String sign = "";
                // The signature covers the same four values that go into the body, but as one flat
                // map, while the body nests pid and advertisementType under "content".
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("pid", pid);
                maptest.put("advertisementType", "2");
                maptest.put("token", getToken_2(LoveDetailOtherActivity.this));
                maptest.put("userid", getUserId(LoveDetailOtherActivity.this));
                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("pid", pid);
                jsonObject1.put("advertisementType", "2");
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(LoveDetailOtherActivity.this));
                jsonObject.put("userid", getUserId(LoveDetailOtherActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object result, String msg) {
                JSONObject JO = JSON.parseObject(msg);
                boolean status = JO.getBoolean("status");
                JO.getString("msg");
                // Only a true status triggers the post; the event object and the tag are the same
                // string, so subscribers must match that tag.
                if (status) {
                    //发送广播，刷新界面
                    EventBus.getDefault().post("Event_Search_Love_detail","Event_Search_Love_detail");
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

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        // Runs before loveBean is assigned below, so the list request is already issued when the
        // intent data is read; its filter in onSuccess reads loveBean.
        setOtherinfo();
        tvTitle.setText("商家详情");
        loveBean = (LoveBean) getIntent().getSerializableExtra("data");
        if (loveBean != null) {
            // Called only when the intent carried a LoveBean, so no view is reported for a page
            // opened without data.
            updatePageView(loveBean.getPid());
            // 切割照片，判断显示显示照片
            String[] urls = loveBean.getPicUrls().split(",");
            ShowPhotos.addAll(Arrays.asList(urls));
            tvAddress.setText(loveBean.getMerchantAdress());
            title.setText(loveBean.getTitle());
            content.setText(loveBean.getContent());
            cellPhone = loveBean.getMerchantPhone();
            // The distance string is in metres and must parse as a double; a non-numeric value
            // makes parseDouble throw.
            if (TextUtils.isEmpty(loveBean.getDistance())) {
                tvDistrict.setVisibility(View.GONE);
            } else {
                tvDistrict.setVisibility(View.VISIBLE);
                if (Double.parseDouble(loveBean.getDistance()) < 1000) {
                    // Dividing by 100 and multiplying by 100 gives the same value back, and "#"
                    // rounds it to whole metres: "523.7" shows as "距您524m".
                    tvDistrict.setText("距您" + new DecimalFormat("#").format(Double.parseDouble(loveBean.getDistance()) / 100 * 100) + "m");
                } else {
                    // From 1000 up the value is shown in kilometres with one decimal: "1500"
                    // becomes 1.5 and shows as "距您1.5km".
                    tvDistrict.setText("距您" + new DecimalFormat("#.0").format(Double.parseDouble(loveBean.getDistance()) / 1000) + "km");
                }
            }

        }
        // ShowPhotos is still empty when no LoveBean arrived, so the no-picture text replaces the
        // grid.
        if (ShowPhotos.size() == 0) {
            tvNoPicture.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoPicture.setVisibility(View.GONE);
            photoAdapterShow = new PhotoAdapterShow(LoveDetailOtherActivity.this, ShowPhotos);
            recyclerView.setHasFixedSize(true);
            // The grid sits inside a scrolling page, so it does not scroll on its own and scrolls
            // along with the outer layout.
            recyclerView.setNestedScrollingEnabled(false);
            // Three columns, matched by the column count given to the spacing decoration on the
            // next line.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, false));
            recyclerView.setAdapter(photoAdapterShow);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(LoveDetailOtherActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(LoveDetailOtherActivity.this, PicViewerActivity.class);
                    // The viewer gets the whole URL list plus the tapped index, so it can open at
                    // that photo and page through the rest.
                    intent.putExtra("data", ShowPhotos);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }));
        }
    }

    /**
     * Backs loveAdapter; rebuilt on each successful list response with every row except the entry
     * shown on this page.
     */
    private List<LoveBean> list = new ArrayList<>();
    /**
     * The entry shown on this page, read from the "data" extra; the list filter compares pids
     * against it.
     */
    LoveBean loveBean;

    private void setOtherinfo() {
        loveAdapter = new LoveOhterAdapter(this, list);
        mylistview.setAdapter(loveAdapter);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped entry in LoveDetailOther1Activity and finishes this activity,
                // so this page does not stay on the back stack.
                Intent intent = new Intent(LoveDetailOtherActivity.this, LoveDetailOther1Activity.class);
                intent.putExtra("data", (Serializable) list.get(position));
                startActivity(intent);
                finish();
            }
        });
        // Only the first page is requested, with 11 rows, and no later page is loaded here.
        GetOtherDataList(1, "11");
    }

    /**
     * Requests one page of promotion entries around the stored longitude and latitude and shows
     * them below the detail, hiding the otherInfo header whenever nothing is left to show.
     */
    private void GetOtherDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(LoveDetailOtherActivity.this, new OnEasyHttpRequestListener<Object>() {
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
                String sign = "";
                // Signed map and JSON body carry the same eight values; token and userid are at
                // the top level of the body, outside "content".
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("page", "" + pageIndex);
                maptest.put("rows", pageSize);
                maptest.put("longitude", MyApplication.getInstance().getLongitude());
                maptest.put("latitude", MyApplication.getInstance().getLatitude());
                maptest.put("merchantAdress", MyApplication.getInstance().getLocationdis());
                // An empty keyword goes into both the signature and the body, so the request is
                // not narrowed by a search term.
                maptest.put("keyword", "");
                maptest.put("token", LoginManager.getLoginInfoSaveObject(LoveDetailOtherActivity.this).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(LoveDetailOtherActivity.this).getPid());
                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY");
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
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(LoveDetailOtherActivity.this).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(LoveDetailOtherActivity.this).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object result, String msg) {
                JSONObject JO = JSON.parseObject(msg);
                boolean status = JO.getBoolean("status");
                JO.getString("msg");
                // A false status hides the header but leaves the adapter's current list unchanged.
                if (!status) {
                    otherInfo.setVisibility(View.GONE);
                    return;
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    // rows arrives as a JSON array string; an empty string or "[]" is treated as
                    // no results and hides the header.
                    String rows = JO1.getString("rows");//当前页
                    JO1.getString("total");//总数
                    if (!TextUtils.isEmpty(rows) && !"[]".equals(rows)) {
                        List<LoveBean> ts = JSONArray.parseArray(rows, LoveBean.class);
                        // Cleared before filtering so entries from a previous response are not
                        // kept.
                        list.clear();
                        if (ts.size() == 0) {
                            otherInfo.setVisibility(View.GONE);
                        } else {
                            for (LoveBean s : ts) {
                                // Drops the entry already shown on this page; with 11 rows
                                // including it, 10 remain and are shown.
                                if (!s.getPid().equals(loveBean.getPid())) {
                                    list.add(s);
                                }
                            }
                            // All rows can match the shown pid, so the header is hidden again when
                            // filtering leaves nothing.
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
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }


    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Registers this activity as the click listener; BaseActivityNew passes the clicked view's
        // id to onClick(int).
        ivCellPhone.setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case R.id.iv_cell_phone:
                // An empty or null number shows a toast instead of opening the dialer.
                if (!TextUtils.isEmpty(cellPhone)) {
                    diallPhone(cellPhone);
                } else {
                    ToastUtils.showShort("商家电话为空~");
                }
                break;
        }
    }


    /**
     * 打电话
     *
     * @param phoneNum
     */
    public void diallPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves the call to the user,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views once the layout has been set by the
        // base class.
        ButterKnife.bind(this);
    }
}
