/*
 * Submits a receiving appointment for the room whose id arrives in the "pid" extra, with a remark
 * and up to ten photos. Tapping post shows a progress dialog. With no photos the submit goes out
 * at once. Otherwise compressImageView compresses each selected image on a background thread,
 * savePoto uploads the compressed files in one multipart request, and the returned file ids go to
 * GetDataList for the final signed JSON submit. Each failure path closes the dialog, and so does
 * the submit's reply. A successful submit posts the "Event_Order_room" event that makes
 * OrderRoomDoListActivity reload, then finishes this screen.
 */
package com.wellenix.server.serverconnectionroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.base.MyApplication;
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
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class OrderRoomInfoActivity extends BaseActivityNew {
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_fj)
    TextView tvFj;
    @BindView(R.id.et_remark)
    ForbidEmojiEditText etRemark;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.bt_post)
    Button btPost;
    /**
     * Paths of the chosen photos. This instance is the one handed to PhotoAdapter, so it is
     * cleared and refilled in place rather than reassigned.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Room id from the launching intent, sent as roomId. It is null if the extra is absent.
     */
    private String pid;
    PhotoAdapter photoAdapter;


    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("预约");
        pid = getIntent().getStringExtra("pid");
        init();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_server_order_room_info;
    }

    private void init() {
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five-column vertical grid holding the thumbnails and the add cell.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" cell
                if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    // The picker allows up to 10 photos, offers the camera and opens with the
                    // current selection already checked. Its result is therefore the whole new
                    // selection, not an addition to it.
                    PhotoPicker.builder()
                            .setPhotoCount(10)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(OrderRoomInfoActivity.this);
                } else {
                    // Any other cell opens a preview of the selected photos at the tapped
                    // position. Its result also comes back through onActivityResult.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(OrderRoomInfoActivity.this);
                }
            }
        }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_post:
                CustomProgress.show(this, "", true, null);
                // With photos, the submit waits for compression and upload to supply file ids.
                // Without photos, it goes out with an empty fileIds value.
                if (selectedPhotos.size() > 0) {
                    compressImageView(selectedPhotos);
                } else {
                    GetDataList("");
                }

                break;
            case R.id.btnFinishActivity:
                finish();
                break;
        }
    }

    /**
     * Sends the appointment itself. fileids is either empty or the id string returned by the
     * upload.
     */
    private void GetDataList(final String fileids) {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorgetRoomApplyReceive;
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
                // The signature uses a fixed key over a flat map of content, roomId, submitTime,
                // submitter, fileIds, token and userid. The JSON body nests the first five under
                // content and puts token, userid and sign at the top level. If signing throws,
                // sign stays empty.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("content", etRemark.getText().toString());
                maptest.put("roomId", pid);
                maptest.put("submitTime", getCurrentTime(getApplicationContext()));
                maptest.put("submitter", getFullName(getApplicationContext()));
                maptest.put("fileIds", fileids);
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    sign = MD5.getSignature(maptest, "jdkjzn_app_sign");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("content", etRemark.getText().toString());
                jsonObject1.put("fileIds", fileids);
                jsonObject1.put("roomId", pid);
                jsonObject1.put("submitTime", getCurrentTime(getApplicationContext()));
                jsonObject1.put("submitter", getFullName(getApplicationContext()));
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(getApplicationContext()));
                jsonObject.put("userid", getUserId(getApplicationContext()));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {

                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // The dialog closes before status is checked, so it disappears on both outcomes.
                CustomProgress.close();
                if (status) {
                    ToastUtils.showShort(msg);
                    // Posted with the tag that OrderRoomDoListActivity.RefreshLoadingData
                    // subscribes to, so the list reloads page 1 as this screen finishes.
                    EventBus.getDefault().post("Event_Order_room", "Event_Order_room");
                    finish();
                } else {
                    // On failure the screen stays open with the remark and photos intact, so the
                    // user can press post again.
                    ToastUtils.showShort(msg);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("得到的返回值：" + resultCode + "" + "requestCode:" + requestCode);
        // The preview's request code is handled the same way as the picker's own request code.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            // When data is null, photos stays null and the selection below is cleared to empty.
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

                for (int i = 0; i < photos.size(); i++) {
                    Log.e("============", "===========photos=" + photos.get(i).toString());
                }
            }
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Number of images compressed so far in the current batch. compressImageView resets it to 0 on
     * each call, and it is compared with selectedPhotos.size() to tell when all are done.
     */
    int i = 0;

    private void compressImageView(final List<String> mImageList) {
        // Collects compressed file paths in the order Luban reports them. The upload sends them in
        // this order.
        final ArrayList<String> path = new ArrayList<>();
        i = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // ignoreBy sets Luban's size threshold, below which an image is left uncompressed.
                // All selected paths are loaded as one batch.
                Luban.with(OrderRoomInfoActivity.this)
                        .load(mImageList)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // If any file fails to compress, onError closes the dialog, and
                                // the count never reaches the total, so the upload never
                                // happens.
                                i++;
                                String absolutePath = file.getAbsolutePath();
                                try {
                                    // The stream is opened only to read the file length for the
                                    // log line.
                                    FileInputStream fis = new FileInputStream(file);
                                    int fileLen = fis.available();
                                    fis.close();
                                    Log.d("==============", "============" + absolutePath + ";size=" + fileLen);
                                    path.add(absolutePath);
                                    // The upload starts once the count equals the selection size.
                                    // For example, with three photos the third successful callback
                                    // calls savePoto with all three paths.
                                    if (selectedPhotos.size() == i) {
                                        savePoto(path);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                CustomProgress.close();
                                Toast.makeText(OrderRoomInfoActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
                            }
                        }).launch();
            }
        }).start();
    }

    private void savePoto(List<String> photos) {
        // Builds one multipart POST with one file part per compressed image.
        PostFormBuilder post = OkHttpUtils.post();
        int i = 0;
        // The local i shadows the field and names the parts mFile0, mFile1 and so on, in list
        // order.
        for (String path : photos) {
            File file = new File(path);
            post.addFile("mFile" + i++, file.getName(), file);
        }
        post.url(Constans.Upload);
        RequestCall build = post.build();
        build.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Upload failure closes the dialog and shows a toast, leaving the selection as it
                // was so a retry can follow.
                CustomProgress.close();
                String errmsg = e.getMessage();
                Log.e("============", "===========errmsg=+" + errmsg);
                Toast.makeText(OrderRoomInfoActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("===========", "============" + response);
                // A null or blank body closes the dialog and shows MyApplication.MSG_OVERTIME
                // instead of being parsed.
                if (response != null && !response.trim().equals("")) {
                    JSONObject JO = JSON.parseObject(response);
                    boolean status = JO.getBoolean("status");
                    // On success the dialog stays open until GetDataList closes it when the submit
                    // answers. Meanwhile the upload's own msg is shown as a toast.
                    if (status) {
                        String fileids = JO.getString("fileids");
                        GetDataList(fileids);
                        String msg = JO.getString("msg");
                        Toast.makeText(OrderRoomInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        CustomProgress.close();
                        String msg = JO.getString("msg");
                        Toast.makeText(OrderRoomInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    CustomProgress.close();
                    Toast.makeText(OrderRoomInfoActivity.this, MyApplication.MSG_OVERTIME, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
