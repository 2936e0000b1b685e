/*
 * Records the outcome of a parking space acceptance: the user picks pass or fail, may type an
 * opinion and attach up to ten photos, then saves. With photos, saving takes two steps: savePoto
 * uploads them as a multipart form, and on success passes the returned file ids to GetDataList,
 * which posts the signed result. Without photos, saving goes straight to GetDataList with an empty
 * id string. A progress dialog opens at save and is closed when the upload fails or when the
 * submit answers. After a successful submit an event is posted and the screen closes.
 */
package com.wellenix.server.servermoveparking.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.base.PhotoPreview;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.listener.RecyclerItemClickListener;
import com.wellenix.main.adapter.PhotoAdapter;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.widget.CustomProgress;
import com.wellenix.widget.ForbidEmojiEditText;
import com.wellenix.widget.recyclerview.GridSpacingItemDecoration;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

/**
 * 车位验收：选通过或不通过，可填意见、附图片；先上传图片，再连同文件id提交验收结果（extra "pid" 为车位id）
 */
public class CheckParkingActivity extends BaseActivityNew {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_pass)
    Button btPass;
    @BindView(R.id.bt_fail_pass)
    Button btFailPass;
    @BindView(R.id.et_opinion)
    ForbidEmojiEditText etOpinion;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The parking space id from the "pid" extra, sent as carportId.
     */
    private String pid;
    /** -1 未选择；0 通过；1 不通过 */
    private int passState = -1;
    /**
     * Local file paths shared with the grid adapter; each picker or preview result replaces the
     * whole list.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_server_check_room;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("车位验收");
        pid = getIntent().getStringExtra("pid");
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 类型 1 为添加图片的按钮
                if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    // Allows up to ten photos with the camera offered, and passes the current
                    // selection so the picker starts from it.
                    PhotoPicker.builder()
                            .setPhotoCount(10)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(CheckParkingActivity.this);
                } else {
                    // Previews the existing photos starting at the tapped one; its result also
                    // comes back through onActivityResult.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(CheckParkingActivity.this);
                }
            }
        }));
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case R.id.bt_pass:
            case R.id.bt_fail_pass:
                // Both buttons share this case: the clicked id picks 0 or 1, and exactly one
                // button ends up selected.
                passState = id == R.id.bt_pass ? 0 : 1;
                btPass.setSelected(passState == 0);
                btFailPass.setSelected(passState == 1);
                break;
            case R.id.bt_post:
                // Saving is refused until pass or fail is chosen; the photos and the opinion are
                // optional.
                if (passState == -1) {
                    ToastUtils.showShort("请先选择是否通过，再保存");
                    return;
                }
                // The dialog opens before the branch, so both paths must close it.
                CustomProgress.show(this, "", true, null);
                if (selectedPhotos.isEmpty()) {
                    // With no photos the result is submitted at once with an empty fileIds.
                    GetDataList("");
                } else {
                    savePoto(selectedPhotos);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts results from both the picker and the preview, reading both under the picker's
        // key.
        if (resultCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) && data != null) {
            List<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // The returned list replaces the old selection; if it is null the selection ends up
            // empty.
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /** 提交验收结果 */
    private void GetDataList(final String fileids) {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorgetCarportInspection;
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
                // submitTime comes from the current-time helper and is signed along with the other
                // fields.
                String time = getCurrentTime(CheckParkingActivity.this);
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("opinion", etOpinion.getText().toString());
                maptest.put("carportId", pid);
                // passState is sent as "0" or "1"; -1 never gets here because onClick blocks it.
                maptest.put("status", "" + passState);
                maptest.put("submitTime", time);
                maptest.put("submitter", getFullName(CheckParkingActivity.this));
                maptest.put("fileIds", fileids);
                JSONObject jsonObject1 = new JSONObject();
                // content is copied before token and userid are added, so it holds only the six
                // business fields while the signature covers all eight keys.
                jsonObject1.putAll(maptest);
                maptest.put("token", getToken_2(CheckParkingActivity.this));
                maptest.put("userid", getUserId(CheckParkingActivity.this));
                // If signing throws, sign stays empty and the request still goes out.
                String sign = "";
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(CheckParkingActivity.this));
                jsonObject.put("userid", getUserId(CheckParkingActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String result) {
                JSONObject JO = JSON.parseObject(result);
                // The dialog closes and the server message is shown whatever the status.
                CustomProgress.close();
                ToastUtils.showShort(JO.getString("msg"));
                if (JO.getBoolean("status")) {
                    // The tag and the payload are the same string; subscribers to that tag are
                    // notified before the screen closes.
                    EventBus.getDefault().post("Event_Order_Parking", "Event_Order_Parking");
                    finish();
                }
            }

            @Override
            public void showErrorContent(String error) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /** 上传图片，成功后带文件id提交 */
    private void savePoto(List<String> photos) {
        PostFormBuilder post = OkHttpUtils.post();
        // Each file gets its own field name. For example, three photos are sent as mFile0, mFile1
        // and mFile2.
        int index = 0;
        for (String path : photos) {
            File file = new File(path);
            post.addFile("mFile" + index++, file.getName(), file);
        }
        post.url(Constans.Upload).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An upload failure closes the dialog and stops, so nothing is submitted.
                CustomProgress.close();
                Toast.makeText(CheckParkingActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject JO = JSON.parseObject(response);
                if (JO.getBoolean("status")) {
                    // The returned fileids string goes to the submit unchanged, and the dialog
                    // stays open until the submit answers.
                    GetDataList(JO.getString("fileids"));
                } else {
                    // A rejected upload closes the dialog and shows the server message without
                    // submitting.
                    CustomProgress.close();
                    Toast.makeText(CheckParkingActivity.this, JO.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
