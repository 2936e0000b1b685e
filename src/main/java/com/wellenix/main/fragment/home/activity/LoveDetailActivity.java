/*
 * Displays one merchant taken from a LoveBean passed as the "data" extra. It shows text, distance,
 * a dial button and a three-column photo grid that opens a full-screen viewer. bindData first
 * starts loading a list of other merchants (setOtherinfo), then reads the bean, records a signed
 * page view for it and fills the views. The response for other merchants filters against loveBean,
 * so it depends on bindData having set that field before the reply arrives. Both network calls
 * send the same shape of body: request fields under "content", plus token, userid and an MD5
 * signature over all of them.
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

/**
 * 爱心劵详情
 */

public class LoveDetailActivity extends BaseActivityNew {
  @BindView(R.id.recycler_view)
  MyRecycleView recyclerView;
  @BindView(me.iwf.photopicker.R.id.content)
  TextView content;
  @BindView(R.id.tv_address)
  TextView tvAddress;
  @BindView(R.id.iv_cell_phone)
  ImageView ivCellPhone;
  @BindView(com.winterpei.R.id.title)
  TextView title;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.tv_do_process)
  TextView tvDoProcess;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.btnFinishActivity)
  ImageButton btnFinishActivity;
  @BindView(R.id.rl_title)
  RelativeLayout rlTitle;
  @BindView(R.id.mylistview)
  MyListView mylistview;
  @BindView(R.id.other_info)
  TextView otherInfo;
  @BindView(R.id.tv_no_picture)
  TextView tvNoPicture;

  /**
   * Built by splitting the bean's comma-separated picUrls, and handed to both the grid adapter and
   * the picture viewer.
   */
  private ArrayList<String> ShowPhotos = new ArrayList<>();
  /**
   * Empty or null makes the phone icon show a toast instead of dialing.
   */
  private String cellPhone;
  PhotoAdapterShow photoAdapterShow;
  @BindView(R.id.tv_District)
  TextView tvDistrict;

  @Override
  protected int bindLayoutId() {
    return R.layout.activity_love_detail;
  }
  /**
   * Reports a view of the merchant with the given pid. On a true status it broadcasts the
   * "Event_Search_Love_detail" EventBus event, which any subscriber on that tag can react to.
   */
  private void updatePageView(String pid){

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
        // Stays empty if signing throws, so the request is then sent with a blank sign.
        String sign = "";
        HashMap<String, String> maptest = new HashMap<>();
        maptest.put("pid", pid);
        maptest.put("advertisementType", "2");
        maptest.put("token", getToken_2(LoveDetailActivity.this));
        maptest.put("userid", getUserId(LoveDetailActivity.this));
        try {
          // The map passed for signing must hold exactly the fields sent in the body (content
          // fields plus token and userid), or the signature will not match what is sent.
          sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Wraps pid and advertisementType under "content", and puts token, userid and sign at the
        // top level.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
        jsonObject1.put("pid", pid);
        jsonObject1.put("advertisementType", "2");
        jsonObject.put("content", jsonObject1);
        jsonObject.put("token", getToken_2(LoveDetailActivity.this));
        jsonObject.put("userid", getUserId(LoveDetailActivity.this));
        jsonObject.put("sign", sign);
        return jsonObject.toJSONString();
      }

      @Override
      public String errorMessage() {
        return "暂无数据";
      }

      @Override
      public void showErrorContent(String s) {

      }

      @Override
      public void hideErrorContent() {

      }

      @Override
      public void onSuccess(Object result, String response) {
        // The response is read as a JSON object with a boolean "status"; only a true status
        // triggers the event.
        JSONObject JO = JSON.parseObject(response);
        boolean status = JO.getBoolean("status");
        String msg = JO.getString("msg");

        if (status) {

          // Posts the string as both the event and its tag, so only subscribers registered for
          // that tag receive it.
          EventBus.getDefault().post("Event_Search_Love_detail", "Event_Search_Love_detail");
        }


      }
    });

  }

  @Override
  protected void bindData(Bundle savedInstanceState) {
    super.bindData(savedInstanceState);
    setOtherinfo();
    tvTitle.setText("商家详情");
    // If the extra is missing, loveBean stays null, no page view is sent, ShowPhotos stays empty
    // and the no-picture text is shown.
    loveBean = (LoveBean) getIntent().getSerializableExtra("data");
    if (loveBean != null) {
      updatePageView(loveBean.getPid());

      // String.split keeps one element for an input without commas, so an empty picUrls gives [""]
      // and a size of 1, which still takes the grid branch.
      String[] urls = loveBean.getPicUrls().split(",");
      ShowPhotos.addAll(Arrays.asList(urls));
      tvAddress.setText(loveBean.getMerchantAdress());
      title.setText(loveBean.getTitle());
      content.setText(loveBean.getContent());
      cellPhone = loveBean.getMerchantPhone();
      // Distance is read as metres in a numeric string; a non-numeric value makes parseDouble
      // throw.
      if (TextUtils.isEmpty(loveBean.getDistance())) {
        tvDistrict.setVisibility(View.GONE);
      } else {
        tvDistrict.setVisibility(View.VISIBLE);
        if (Double.parseDouble(loveBean.getDistance()) < 1000) {
          // Under 1000 the distance is shown as whole metres; for example, "456.7" gives 100 *
          // 4.567 = 456.7, which "#" formats as "457", so the label reads "距您457m".
          tvDistrict.setText("距您" + new DecimalFormat("#").format(100 * (Double.parseDouble(loveBean.getDistance()) / 100)) + "m");
        } else {
          // From 1000 up it is shown in kilometres with one decimal; for example, 2360 becomes
          // 2.36, which formats as "2.4km".
          tvDistrict.setText("距您" + new DecimalFormat("#.0").format(Double.parseDouble(loveBean.getDistance()) / 1000) + "km");
        }

      }
    }


    // Switches between the placeholder text and the grid so that exactly one of them is visible.
    if (ShowPhotos.size() == 0) {
      tvNoPicture.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    } else {
      recyclerView.setVisibility(View.VISIBLE);
      tvNoPicture.setVisibility(View.GONE);
      photoAdapterShow = new PhotoAdapterShow(this, ShowPhotos);
      recyclerView.setHasFixedSize(true);
      recyclerView.setNestedScrollingEnabled(false);
      // The grid uses three columns, matching the first argument of the spacing decoration on the
      // next line.
      recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
      recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, false));
      recyclerView.setAdapter(photoAdapterShow);
      // Passes the whole photo list and the tapped index, so the viewer opens at the photo that
      // was touched.
      recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
          Intent intent = new Intent(LoveDetailActivity.this, PicViewerActivity.class);
          intent.putExtra("data", ShowPhotos);
          intent.putExtra("position", position);
          startActivity(intent);
        }
      }));

    }
  }

  /**
   * The adapter and the response handler share this list: the handler clears and refills it, then
   * notifies the adapter.
   */
  LoveOhterAdapter loveAdapter;
  private List<LoveBean> list = new ArrayList<>();

  private void setOtherinfo() {

    loveAdapter = new LoveOhterAdapter(this, list);
    mylistview.setAdapter(loveAdapter);

    mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(LoveDetailActivity.this, LoveDetailOtherActivity.class);
        intent.putExtra("data", (Serializable) list.get(position));
        startActivity(intent);

      }
    });
    // Requests the first page with up to 11 rows.
    GetOtherDataList(1, "11");

  }

  /**
   * Loads other merchants near the device, using the longitude, latitude and location text held by
   * MyApplication with an empty keyword. The request is signed the same way as updatePageView.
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

        String sign = "";
        HashMap<String, String> maptest = new HashMap<>();
        maptest.put("page", "" + pageIndex);
        maptest.put("rows", pageSize);
        maptest.put("longitude", MyApplication.getInstance().getLongitude());
        maptest.put("latitude", MyApplication.getInstance().getLatitude());
        maptest.put("merchantAdress", MyApplication.getInstance().getLocationdis()
        );
        maptest.put("keyword", "");
        // Token and userid come from the saved login object; this must already exist, because
        // getToken and getPid are called on it directly.
        maptest.put("token", LoginManager.getLoginInfoSaveObject(LoveDetailActivity.this).getToken());
        maptest.put("userid", LoginManager.getLoginInfoSaveObject(LoveDetailActivity.this).getPid());
        try {
          sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
        } catch (Exception e) {
          e.printStackTrace();
        }
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
        jsonObject1.put("page", "" + pageIndex);
        jsonObject1.put("rows", pageSize);
        jsonObject1.put("longitude", MyApplication.getInstance().getLongitude());
        jsonObject1.put("latitude", MyApplication.getInstance().getLatitude());
        jsonObject1.put("merchantAdress", MyApplication.getInstance().getLocationdis());
        jsonObject1.put("keyword", "");
        jsonObject.put("content", jsonObject1);
        jsonObject.put("token", LoginManager.getLoginInfoSaveObject(LoveDetailActivity.this).getToken());
        jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(LoveDetailActivity.this).getPid());
        jsonObject.put("sign", sign);
        return jsonObject.toJSONString();


      }

      @Override
      public String errorMessage() {
        return "暂无数据";
      }

      @Override
      public void showErrorContent(String s) {

      }

      @Override
      public void hideErrorContent() {

      }

      @Override
      public void onSuccess(Object result, String response) {
        JSONObject JO = JSON.parseObject(response);
        boolean status = JO.getBoolean("status");
        String msg = JO.getString("msg");

        if (status) {
          String body = JO.getString("body");
          JSONObject JO1 = JSON.parseObject(body);
          String rows = JO1.getString("rows");
          String total = JO1.getString("total");


          // Hides the section header when the server returns no rows, whether the field is
          // missing, empty or "[]".
          if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
            otherInfo.setVisibility(View.GONE);
          } else {
            List<LoveBean> ts = JSONArray.parseArray(rows, LoveBean.class);
            // Clears the list before refilling it, so a repeated response replaces the rows
            // instead of appending to them.
            list.clear();
            if (ts.size() == 0) {
              otherInfo.setVisibility(View.GONE);

            } else {
              // 排除当前商家
              for (LoveBean s1 : ts) {
                // Drops the merchant already on screen by comparing pids, so loveBean must be set
                // by now; for example, 11 rows that include this merchant leave 10.
                if (!s1.getPid().equals(loveBean.getPid())) {
                  list.add(s1);
                }
              }
              if (list.size() == 0) {
                otherInfo.setVisibility(View.GONE);
                // Returns before notifying the adapter when every row was the current merchant.
                return;
              } else {
                otherInfo.setVisibility(View.VISIBLE);
              }
              loveAdapter.setList(list);
              loveAdapter.notifyDataSetChanged();

            }
          }
        } else {
          // A false status also hides the section.
          otherInfo.setVisibility(View.GONE);
        }

      }
    });
  }

  @Override
  protected void bindListeners() {
    super.bindListeners();
    // Only the phone icon is routed through onClick(int).
    ivCellPhone.setOnClickListener(this);
  }

  @Override
  protected void onClick(int id) {
    super.onClick(id);
    switch (id) {
      case R.id.iv_cell_phone:
        // Dials only when a number is present, and otherwise toasts that the merchant phone is
        // empty.
        if (!TextUtils.isEmpty(cellPhone)) {
          diallPhone(cellPhone);
        } else {
          ToastUtils.showShort("商家电话为空~");
        }

        break;
      default:
        break;
    }
  }

  public void diallPhone(String phoneNum) {
    // ACTION_DIAL opens the dialer with the number filled in and places no call, so no call
    // permission is used.
    Intent intent = new Intent(Intent.ACTION_DIAL);
    Uri data = Uri.parse("tel:" + phoneNum);
    intent.setData(data);
    startActivity(intent);
  }

  /**
   * Assigned in bindData and read later by the other-merchants response to exclude this merchant.
   */
  LoveBean loveBean;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the @BindView fields; any code that touches them must run after this call.
    ButterKnife.bind(this);

  }
}
