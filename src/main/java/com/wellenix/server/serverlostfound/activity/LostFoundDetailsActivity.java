/*
 * Shows one lost-and-found item passed in through the Intent, then loads its pictures over HTTP
 * into a five-column grid. bindData sets the title, reads the bean from the data extra and calls
 * init, which fills the text views and either shows the no-picture label or starts getFileInfo.
 * getFileInfo's callback turns the comma-separated file list into full URLs in ShowPhotos, which
 * the adapter and the picture viewer both read. Tapping a picture opens PicViewerActivity at that
 * index, and the back button finishes the screen.
 */
package com.wellenix.server.serverlostfound.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.base.PicViewerActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.listener.RecyclerItemClickListener;
import com.wellenix.main.adapter.PhotoAdapterShow;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.server.serverlostfound.bean.PLostFoundBean;
import com.wellenix.widget.recyclerview.GridSpacingItemDecoration;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;

public class LostFoundDetailsActivity extends BaseActivityNew {

    /**
     * These fields are assigned by LostFoundDetailsActivity_ViewBinding when
     * ButterKnife.bind(this) runs; each id must exist in the layout or binding fails.
     */
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_LostFound_area)
    TextView tvLostFoundArea;
    @BindView(R.id.tv_LostFound_article)
    TextView tvLostFoundArticle;
    @BindView(R.id.tv_LostFound_man)
    TextView tvLostFoundMan;
    @BindView(R.id.tv_lost_found_man_tel)
    TextView tvLostFoundManTel;
    @BindView(R.id.tv_LostFound_adress)
    TextView tvLostFoundAdress;
    @BindView(R.id.tv_lost_found_foundtime)
    TextView tvLostFoundFoundtime;
    @BindView(R.id.tv_no_picture)
    TextView tvNoPicture;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    PhotoAdapterShow photoAdapterShow;//图片列表适配器
    /**
     * ShowPhotos is shared: the adapter is built on it, getFileInfo appends full URLs to it, and
     * the click handler sends it to the viewer, so all three see the same list.
     */
    private ArrayList<String> ShowPhotos=new ArrayList<>();
    PLostFoundBean lostFoundListBean;
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_server_lost_found_details;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("失物招领详情");
        // If the data extra is missing, the cast yields null and init leaves the text views unset
        // but still sets up the grid.
        lostFoundListBean= (PLostFoundBean) getIntent().getSerializableExtra("data");
        init();
    }

    private void init(){
        if (lostFoundListBean != null) {
            tvLostFoundArea.setText(lostFoundListBean.getAreaId());
            tvLostFoundMan.setText(lostFoundListBean.getFoundMan());
            tvLostFoundManTel.setText(lostFoundListBean.getFoundManTel());
            tvLostFoundAdress.setText(lostFoundListBean.getFoundAddress());
            tvLostFoundFoundtime.setText(lostFoundListBean.getFoundTime());
            tvLostFoundArticle.setText(lostFoundListBean.getArticle());
            // TextUtils.isEmpty treats both null and an empty string as no pictures, so no request
            // is made in either case.
            if (TextUtils.isEmpty(lostFoundListBean.getImageIds())) {//没有照片
                tvNoPicture.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {//有照片
                recyclerView.setVisibility(View.VISIBLE);
                tvNoPicture.setVisibility(View.GONE);
                getFileInfo(lostFoundListBean.getImageIds());
            }
        }
        photoAdapterShow=new PhotoAdapterShow(LostFoundDetailsActivity.this,ShowPhotos);
        // Five spans laid out vertically, so pictures fill rows of five and the list scrolls
        // downward; the decoration is given the same 5.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5,10,true));
        recyclerView.setAdapter(photoAdapterShow);
        //添加RecyclerView的点击事件
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(LostFoundDetailsActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //预览图片点击
                Intent intent = new Intent(LostFoundDetailsActivity.this, PicViewerActivity.class);
                // ArrayList has no dedicated putExtra overload, so the list goes in as a
                // Serializable, and position is the tapped index into that same list.
                intent.putExtra("data", ShowPhotos);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        }));
    }
    // 相应点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the finish button is handled; any other id matches no case and does nothing.
            case R.id.btnFinishActivity:
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    /**
     * 描述：图片回显
     */
    private void getFileInfo(final String id) {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>(){
            @Override
            public String requestUrl() {
                return Constans.getFileInfo;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                HttpParams params = new HttpParams();
                // The whole imageIds string is sent unchanged as picIds.
                params.put("picIds", id);
                return params;
            }

            @Override
            public String requestJSonParams() {
                return null;
            }

            @Override
            public String errorMessage() {
                return "数据异常";
            }

            @Override
            public void showErrorContent(String message) {

            }

            @Override
            public void onSuccess(Object result, String response) {
                JSONObject JO = JSON.parseObject(response);
                // The response is read as a JSON object: status decides the branch, and the files
                // string serves both as the picture list and, on failure, as the toast text.
                Boolean status = JO.getBoolean("status");
                String msg = JO.getString("files");
                if (status) {
                    //分割多张图片字符串
                    String[] paths = msg.split(",");
                    for (String path : paths) {
                        ShowPhotos.add(Constans.COMM_BURL + path);
                    }
                    // The adapter is handed the same list again and told to redraw all items.
                    photoAdapterShow.setPhotoPaths(ShowPhotos);
                    photoAdapterShow.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void hideErrorContent() {

            }
        });


    }
}
