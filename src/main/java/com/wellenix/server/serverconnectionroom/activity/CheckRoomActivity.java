/*
 * Records a room inspection result: the user picks pass or fail, types an opinion, optionally
 * attaches photos and submits. Pressing bt_post checks that a choice was made, shows a progress
 * dialog, then either submits at once with no file ids or compresses the photos on a background
 * thread. Once every photo is compressed, savePoto uploads them as one multipart form, and the
 * server's file ids are passed to GetDataList, which posts the signed inspection JSON.
 * selectedPhotos is shared by the grid adapter, the picker and preview results, and the
 * compression step; passState and compressedCount carry state between the clicks and the
 * callbacks.
 */
package com.wellenix.server.serverconnectionroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public class CheckRoomActivity extends BaseActivityNew {
    @BindView(R.id.ll_pass)
    LinearLayout llPass;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.et_opinion)
    ForbidEmojiEditText etOpinion;
    /**
     * Built over the same selectedPhotos instance, so changing that list and calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    PhotoAdapter photoAdapter;
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    @BindView(R.id.bt_pass)
    Button btPass;
    @BindView(R.id.bt_fail_pass)
    Button btFailPass;
    @BindView(R.id.bt_post)
    Button btPost;
    private String pid;
    /**
     * -1 means no choice yet and blocks submitting; bt_pass sets 0 and bt_fail_pass sets 1, and
     * the value is sent as the string "status".
     */
    int passState = -1;
    /**
     * Counts compression callbacks for the current submit and is compared with
     * selectedPhotos.size() to detect the last one.
     */
    int compressedCount = 0;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_fj)
    TextView tvFj;
    @BindView(R.id.et_remark)
    ForbidEmojiEditText etRemark;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    private String acceptStatus;
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_server_check_room;
    }
    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        // pid is sent as roomId in both the signature map and the JSON content.
        pid = getIntent().getStringExtra("pid");
        acceptStatus = getIntent().getStringExtra("acceptStatus");
        tvTitle.setText("验房");
        init();
    }
    private void init() {
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns, matching the span count of 5 passed to GridSpacingItemDecoration with 10
        // spacing and edges included.
        RecyclerView.LayoutManager layoutManager=new StaggeredGridLayoutManager(5,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5,10, true));//divider
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" cell
                if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    // Up to 10 photos with the camera offered; the current selection is passed in,
                    // so the returned list replaces selectedPhotos wholesale in onActivityResult.
                    PhotoPicker.builder()
                            .setPhotoCount(10)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(CheckRoomActivity.this);
                } else {
                    // Tapping an existing photo opens the preview at the tapped position; its
                    // result comes back through the same onActivityResult branch.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(CheckRoomActivity.this);
                }

            }
        }));
    }

    @Override
    public void onClick(View v) {
        // bt_pass and bt_fail_pass act as a two-way toggle: each marks itself selected and clears
        // the other, so only the last tap sets passState.
        switch (v.getId()) {
            case R.id.bt_fail_pass:
                passState = 1;
                btFailPass.setSelected(true);
                btPass.setSelected(false);
                break;
            case R.id.bt_pass:
                btPass.setSelected(true);
                passState = 0;
                btFailPass.setSelected(false);
                break;
            case R.id.bt_post:
                if (passState == -1) {
                    ToastUtils.showShort("请先选择是否通过，再保存");
                    return;
                }
                // The dialog opened here is closed in GetDataList's onSuccess or in savePoto's
                // error and failure branches, depending on which path runs.
                CustomProgress.show(this, "", true, null);
                // With no photos, compression and upload are skipped and the result is submitted
                // with an empty fileIds value.
                if (selectedPhotos.size() <= 0) {
                    GetDataList("");
                } else {
                    compressImageView(selectedPhotos);
                }
                break;
            case R.id.btnFinishActivity:
                finish();
                break;
        }
    }
    // Submits the room inspection result together with the uploaded file ids.
    private void GetDataList(final String fileids) {
        // The request body comes from requestJSonParams; addheads and requestParams both return
        // null.
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorgetRoomInspection;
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
                // The map holds the same values as the JSON body plus token and userid, so the
                // signature covers what is sent; the sign itself is not part of the map.
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("opinion", etOpinion.getText().toString());
                maptest.put("roomId", pid);
                maptest.put("status", "" + passState);
                maptest.put("submitTime", getCurrentTime(getApplicationContext()));
                maptest.put("submitter", getFullName(getApplicationContext()));
                maptest.put("fileIds", fileids);
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                // If signing throws, the exception is printed and the request still goes out with
                // the initial sign value.
                try {
                    sign = MD5.getSignature(maptest, "YOUR_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Inspection fields are nested under "content", while token, userid and sign sit
                // at the top level of the body.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("opinion", etOpinion.getText().toString());
                jsonObject1.put("status", "" + passState);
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
            public void onSuccess(Object o, String result) {
                // The response must carry a boolean "status" and a "msg"; the progress dialog is
                // closed before branching so it goes away in both cases.
                com.alibaba.fastjson.JSONObject JO = JSON.parseObject(result);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");

                CustomProgress.close();
                if (status) {
                    ToastUtils.showShort(msg);
                    // Posts a string event tagged "Event_Order_room" for subscribers, then closes
                    // this screen; on failure the screen stays open so the user can submit again.
                    EventBus.getDefault().post("Event_Order_room", "Event_Order_room");
                    finish();
                } else {
                    ToastUtils.showShort(msg);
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
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("得到的返回值：" + resultCode + "requestCode:" + requestCode);
        // Both PhotoPicker and PhotoPreview return their list under the "SELECTED_PHOTOS" extra,
        // so one branch handles both.
        if (resultCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (photos != null) {
                    for (int i = 0; i < photos.size(); i++) {
                        Log.e("============", "===========photos=" + photos.get(i).toString());
                    }
                }
            }
            // The list is cleared and refilled in place rather than replaced, because the adapter
            // holds this exact instance; a result without the extra leaves the selection empty.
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
    private void compressImageView(final List<String> mImageList) {
        final ArrayList<String> path = new ArrayList<String>();
        // Reset for each submit so that counts from an earlier attempt do not carry over.
        compressedCount = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Luban.with(CheckRoomActivity.this)
                        .load(mImageList).ignoreBy(100).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Counted before the stream is opened, so a file whose stream throws still
                        // advances the count but its path is not added.
                        compressedCount++;
                        final String absolutePath = file.getAbsolutePath();
                        try {
                            FileInputStream fis = new FileInputStream(file);
                            // available() is used only for the size printed in the log line below.
                            final int filelength = fis.available();

                            Log.d("==============", "============" + absolutePath + ";size=" + filelength);
                            path.add(absolutePath);
                            // upload once every selected photo has been compressed
                            if (selectedPhotos.size() == compressedCount) {
                                // Runs inside the compression callback with the paths gathered so
                                // far; for example, with 3 photos the third onSuccess raises the
                                // count to 3, matching size 3, and uploads three paths.
                                savePoto(path);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
            }
        }).start();
    }
    /**
     * Puts every compressed file into a single multipart POST to Constans.Upload, named mFile0,
     * mFile1 and so on, because index is incremented after each use.
     */
    private void savePoto(List<String> mImageList) {

        PostFormBuilder post = OkHttpUtils.post();
        int index = 0;
        for (String mImage : mImageList) {
            File file = new File(mImage);
            post.addFile("mFile" + index++, file.getName(), file);
        }

        post.url(Constans.Upload);
        RequestCall build = post.build();

        // Asynchronous call; on a transport error the dialog is closed, the message is logged and
        // a long toast asks the user to retry later.
        build.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.close();
                String errmsg = e.getMessage();
                Log.e("============", "===========errmsg=+" + errmsg);
                Toast.makeText(CheckRoomActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("===========", "============" + response);
                // A null or blank body is treated as a timeout and shows
                // MyApplication.MSG_OVERTIME after closing the dialog.
                if ((response != null) && (!response.trim().equals(""))) {
                    com.alibaba.fastjson.JSONObject JO = JSON.parseObject(response);
                    boolean status = JO.getBoolean("status");
                    if (status) {
                        // The server's "fileids" string is passed unchanged to GetDataList as
                        // fileIds; the dialog stays open until that second request closes it.
                        String fileids = JO.getString("fileids");
                        GetDataList(fileids);
                        String msg = JO.getString("msg");
                        Toast.makeText(CheckRoomActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // An upload rejected by the server closes the dialog and shows its msg,
                        // and the inspection is not submitted.
                        CustomProgress.close();
                        String msg = JO.getString("msg");
                        Toast.makeText(CheckRoomActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    CustomProgress.close();
                    Toast.makeText(CheckRoomActivity.this, MyApplication.MSG_OVERTIME, Toast.LENGTH_LONG).show();

                }
            }

        });

    }
}
