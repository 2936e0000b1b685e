/*
 * Collects a remark and up to 10 photos for the parking space named by the "pid" extra, then
 * submits a booking request. The post button either submits at once with empty file ids, or
 * compresses the photos on a worker thread and uploads the compressed files as a multipart form.
 * It then submits with the "fileids" that the upload returns. The progress dialog opened on post
 * is closed at each end point: a submit response, a compression error or an upload failure. A
 * successful submit posts "Event_Order_Parking" so the list screen reloads, and then this screen
 * finishes.
 */
package com.wellenix.server.servermoveparking.activity;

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

public class OrderParkingInfoActivity extends BaseActivityNew {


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
     * Parking-space id read from the "pid" intent extra and sent as carportId; null if the extra
     * is absent.
     */
    private String pid;

    PhotoAdapter photoAdapter;
    /**
     * Local file paths of the chosen photos, shared by the adapter, picker, preview and
     * compression. onActivityResult replaces its contents rather than the list object, so the
     * adapter keeps the same reference.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Counts compressed files that have finished; reset at each compression run and compared with
     * selectedPhotos.size() to start the upload.
     */
    int i = 0;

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
        return R.layout.activity_server_order_parking_info;
    }

    private void init() {

        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five-column grid; the spacing decoration below uses the same column count.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The add cell opens the picker with the current selection pre-checked, a limit of
                // 10 and the camera allowed. Any other cell opens a preview at the tapped
                // position.
                if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    PhotoPicker.builder().setPhotoCount(10).setShowCamera(true).setPreviewEnabled(false).setSelected(selectedPhotos).start(OrderParkingInfoActivity.this);

                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(OrderParkingInfoActivity.this);
                }
            }
        }));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
            case R.id.bt_post:
                // The dialog is shown before either branch, so every outcome of both paths must
                // close it.
                CustomProgress.show(OrderParkingInfoActivity.this, "", true, null);

                // With no photos the upload step is skipped and the request goes out with an empty
                // fileIds value.
                if (selectedPhotos.size() <= 0) {
                    //直接调接口提交数据
                    GetDataList("");
                } else {
                    compressImageView(selectedPhotos);
                }

                break;
        }
    }

    /**
     * Sends the booking request; fileids is either the upload response's value passed through
     * unchanged or "".
     */
    private void GetDataList(final String fileids) {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorgetCarportApplyReceive;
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
                // The signature map repeats every content field flat, plus token and userid, while
                // the body nests them under "content". The same helpers are called again below, so
                // keys and values must stay matched in both places.
                maptest.put("content", etRemark.getText().toString());
                maptest.put("carportId", pid);
                maptest.put("submitTime", getCurrentTime(getApplicationContext()));
                maptest.put("submitter", getFullName(getApplicationContext()));
                maptest.put("fileIds", fileids);
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));

                try {
                    // If signing throws, the request is still sent with an empty sign.
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("content", etRemark.getText().toString());
                jsonObject1.put("fileIds", fileids);
                jsonObject1.put("carportId", pid);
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
                final boolean status = JO.getBoolean("status");
                final String msg = JO.getString("msg");

                // The dialog is closed before checking status, so it closes on both success and
                // failure responses.
                CustomProgress.close();
                if (status) {

                    ToastUtils.showShort(msg);

                    // The tag and the payload are the same string; the list screen's subscriber
                    // with this tag reloads its first page.
                    EventBus.getDefault().post("Event_Order_Parking", "Event_Order_Parking");
                    finish();

                } else {
                    ToastUtils.showShort(msg);

                }

            }

            // Left empty: this form has no error view to show or hide.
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
        System.out.println("得到的返回值：" + resultCode + "requestCode:" + requestCode);
        // Only OK results are handled. Both the picker and the preview return the full updated
        // selection under KEY_SELECTED_PHOTOS, so removals made in the preview also carry back.
        if (resultCode == RESULT_OK) {

            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {

                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    for (int i = 0; i < photos.size(); i++) {
                        Log.e("============", "===========photos=" + photos.get(i).toString());
                    }
                }

                // Clear-then-add makes the result replace the selection; if data is null, the
                // selection ends up empty.
                selectedPhotos.clear();

                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void compressImageView(final List<String> mImageList) {

        // Collects compressed file paths in the order compression finishes, not in the order they
        // were selected.
        final ArrayList<String> path = new ArrayList<String>();
        i = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Compression runs from a new thread so the caller's thread is not blocked while
                // Luban is launched.
                Luban.with(OrderParkingInfoActivity.this)
                        .load(mImageList)
                        //如果图片小于100kb那么不进行压缩
                        .ignoreBy(100)// 忽略不压缩图片的大小
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // Each success bumps the shared counter. With 3 photos, the third
                                // onSuccess finds 3 == 3 and uploads all three paths. If any file
                                // fails, onError fires for it, the count never reaches the total,
                                // and no upload happens for that batch.
                                i++;
                                //压缩成功后调用，返回压缩后的图片文件

                                String absolutePath = file.getAbsolutePath();
                                try {
                                    FileInputStream fis = new FileInputStream(file);
                                    // The available byte count is read only for the log line
                                    // below.
                                    int fileLen = fis.available();
                                    fis.close();

                                    Log.d("==============", "============" + absolutePath + ";size=" + fileLen);

                                    // The path is added before the count check, so the final call
                                    // sees every compressed path.
                                    path.add(absolutePath);

                                    if (selectedPhotos.size() == i) {
                                        savePoto(path);
                                    }


                                } catch (IOException e2) {
                                    e2.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                //压缩出错时候调用
                                CustomProgress.close();
                                Toast.makeText(OrderParkingInfoActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
                            }
                        }).launch();
            }

        }).start();

    }

    /**
     * Builds one multipart POST to Constans.Upload with the fields named mFile0, mFile1 and so on
     * in list order; for two paths that gives mFile0 and mFile1.
     */
    private void savePoto(List<String> photos) {


        PostFormBuilder post = OkHttpUtils.post();

        // This local counter shadows the compression counter field and only numbers the form
        // fields.
        int i = 0;

        for (String path : photos
                ) {
            final File file = new File(path);

            post.addFile("mFile" + i, file.getName(), file);
            i++;
        }


        post.url(Constans.Upload);
        final RequestCall build = post.build();

        build.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                CustomProgress.close();

                String errmsg = e.getMessage();
                Log.e("============", "===========errmsg=+" + errmsg);
                Toast.makeText(OrderParkingInfoActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();

            }


            @Override
            public void onResponse(String response, int id) {

                Log.e("===========", "============" + response);
                // A null or blank response is treated as a timeout and shown with
                // MyApplication.MSG_OVERTIME.
                if (null != response && !response.trim().equals("")) {

                    JSONObject JO = JSON.parseObject(response);
                    boolean status = JO.getBoolean("status");
                    String fileids;
                    if (status) {

                        // The returned ids go straight into the submit call; the dialog stays open
                        // until that submit's response closes it.
                        fileids = JO.getString("fileids");
                        GetDataList(fileids);

                        String msg = JO.getString("msg");
                        Toast.makeText(OrderParkingInfoActivity.this, msg, Toast.LENGTH_SHORT).show();

                    } else {
                        // A failed upload closes the dialog here, because no submit follows.
                        CustomProgress.close();
                        String msg = JO.getString("msg");
                        Toast.makeText(OrderParkingInfoActivity.this, msg, Toast.LENGTH_SHORT).show();

                    }
                } else {
                    CustomProgress.close();
                    Toast.makeText(OrderParkingInfoActivity.this, MyApplication.MSG_OVERTIME, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

}
