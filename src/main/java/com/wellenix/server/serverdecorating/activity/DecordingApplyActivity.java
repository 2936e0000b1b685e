/*
 * Collects a decoration application: a room picked in ChoiceActivity, the contractor, contact
 * person, phone, start date and photos. On submit, before() validates the fields and a progress
 * dialog opens. Without photos, the application is sent at once with empty file ids. Otherwise the
 * photos are compressed on a new thread and uploaded in one multipart request, and the returned
 * file ids go into the signed JSON application. A successful application posts a tagged EventBus
 * event and finishes the activity; RoomID, selectedPhotos and the counter i are shared between
 * clicks, onActivityResult and these asynchronous callbacks.
 */
package com.wellenix.server.serverdecorating.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.base.MyApplication;
import com.wellenix.base.PhotoPreview;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.listener.RecyclerItemClickListener;
import com.wellenix.main.activity.main.ChoiceActivity;
import com.wellenix.main.adapter.PhotoAdapter;
import com.wellenix.main.bean.ChoiceBean;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.widget.CustomProgress;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class DecordingApplyActivity extends BaseActivityNew {
    @BindView(R.id.activity_aowner)
    LinearLayout activityAowner;
    @BindView(R.id.iv_room_msg_choice)
    ImageView ivRoomMsgChoice;
    @BindView(R.id.ll_room_msg)
    LinearLayout llRoomMsg;
    @BindView(R.id.tv_decordting_unit)
    TextView tvDecordtingUnit;
    @BindView(R.id.tv_decordting_person)
    TextView tvDecordtingPerson;
    @BindView(R.id.tv_decordting_person_tel)
    TextView tvDecordtingPersonTel;
    @BindView(R.id.tv_decordting_start_date)
    TextView tvDecordtingStartDate;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.bt_post)
    Button btPost;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_room1)
    TextView tvRoom1;
    @BindView(R.id.tv_room_msg_company)
    TextView tvRoomMsgCompany;
    @BindView(R.id.tv_room_msg_builtuparea)
    TextView tvRoomMsgBuiltuparea;
    @BindView(R.id.tv_room_msg_owner)
    TextView tvRoomMsgOwner;
    @BindView(R.id.tv_room_msg_owner_tel)
    TextView tvRoomMsgOwnerTel;
    @BindView(R.id.tv_room_msg_room_num)
    TextView tvRoomMsgRoomNum;
    @BindView(R.id.tv_room_msg_area)
    TextView tvRoomMsgArea;

    /**
     * Built in init over selectedPhotos and refreshed after each picker or preview result.
     */
    PhotoAdapter photoAdapter;

    /**
     * Room id of the last accepted room. It stays null until a room whose status is not "1" is
     * chosen, and before() refuses to submit while it is empty.
     */
    private String RoomID;
    /**
     * Local paths of the chosen photos; its size is the count that compressImageView waits for
     * before uploading.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Status of the last room returned by the chooser; only the value "1" is checked, to reject a
     * room already being decorated.
     */
    private String decoStutas = "";

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_server_decordting_apply;
    }

    /**
     * init sets up the photo grid and its click handling, which is the only place the picker is
     * launched from.
     */
    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("装修申请");
        init();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        tvRoom.setOnClickListener(this);
        tvDecordtingStartDate.setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case R.id.tv_room:
                // Opens the room chooser with type 1 under request code 1. The room comes back in
                // onActivityResult, which matches it by result code 1 and the "data" extra.
                Intent intent = new Intent(this, ChoiceActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_decordting_start_date:
                // The text this view ends up with is what before() checks and what is sent as
                // decoStartDate.
                Tools.SelectDate(this, tvDecordtingStartDate);
                break;
            case R.id.bt_post:
                if (before()) {
                    // The progress dialog opened here is closed only by a compression or upload
                    // error, by a failed upload status, or by onSuccess of the application request.
                    CustomProgress.show(this, "", true, null);
                    // With no photos the compression and upload steps are skipped, and decoFileIds
                    // is sent as an empty string.
                    if (selectedPhotos.size() <= 0) {
                        GetDataList("");
                    } else {
                        compressImageView(selectedPhotos);
                    }
                }
                break;
        }
    }

    /**
     * Checks the fields in screen order and stops at the first empty one, showing its toast. It
     * returns true only when the room id, contractor, contact, phone and start date are all
     * non-empty; text is not trimmed, so spaces count as filled.
     */
    private Boolean before() {
        boolean b = true;
        if (TextUtils.isEmpty(RoomID)) {
            ToastUtils.showShort("请选择房间");
            b = false;
        } else if (TextUtils.isEmpty(tvDecordtingUnit.getText().toString())) {
            ToastUtils.showShort("请输入装修单位");
            b = false;
        } else if (TextUtils.isEmpty(tvDecordtingPerson.getText().toString())) {
            ToastUtils.showShort("请输入装修联系人");
            b = false;
        } else if (TextUtils.isEmpty(tvDecordtingPersonTel.getText().toString())) {
            ToastUtils.showShort("请输入装修联系人电话");
            b = false;
        } else if (TextUtils.isEmpty(tvDecordtingStartDate.getText().toString())) {
            ToastUtils.showShort("请选择装开始日期");
            b = false;
        }
        return b;
    }

    private void init() {
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Thumbnails are laid out in a vertical grid of five columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    // The add cell opens the picker with the current paths preselected, the camera
                    // shown and at most ten photos. Any other cell previews all photos starting at
                    // the tapped position. Both return through onActivityResult.
                    @Override
                    public void onItemClick(View view, int position) {
                        // 类型 1 为添加图片的按钮
                        if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                            PhotoPicker.builder()
                                    .setPhotoCount(10)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(false)
                                    .setSelected(selectedPhotos)
                                    .start(DecordingApplyActivity.this);
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotos)
                                    .setCurrentItem(position)
                                    .start(DecordingApplyActivity.this);
                        }
                    }
                }));
    }

    /**
     * 获取当前日期
     */
    private String getCurrentDate() {
        // Formats today as year-month-day with zero-padded month and day, in the device's default
        // time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(System.currentTimeMillis());
    }

    /**
     * 业主装修申请
     *
     * @param fileids 已上传图片的文件id
     */
    private void GetDataList(final String fileids) {
        // Sends the application through EasyHttpManager. The URL, JSON body and success handling
        // come from the listener methods below; headers and form params are returned as null.
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorapplyDecorate;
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
                // maptest signs the content fields plus token and userid in one flat map. The body
                // below nests the same content fields under "content" and puts token, userid and
                // sign beside them. A field added to the body's content must also go into maptest
                // to be covered by the signature.
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("applyDate", getCurrentDate());
                maptest.put("applyUserId", getUserId(DecordingApplyActivity.this));
                maptest.put("applyUserName", getFullName(DecordingApplyActivity.this));
                maptest.put("decoCompany", tvDecordtingUnit.getText().toString());
                maptest.put("decoFileIds", fileids);
                maptest.put("decoStartDate", tvDecordtingStartDate.getText().toString());
                maptest.put("director", tvDecordtingPerson.getText().toString());
                maptest.put("directorPhone", tvDecordtingPersonTel.getText().toString());
                maptest.put("roomId", RoomID);
                maptest.put("token", getToken_2(DecordingApplyActivity.this));
                maptest.put("userid", getUserId(DecordingApplyActivity.this));
                try {
                    // If signing throws, the stack trace is printed, sign stays empty and the
                    // request is still sent.
                    sign = MD5.getSignature(maptest, "YOUR_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("applyDate", getCurrentDate());
                jsonObject1.put("applyUserId", getUserId(DecordingApplyActivity.this));
                jsonObject1.put("applyUserName", getFullName(DecordingApplyActivity.this));
                jsonObject1.put("decoCompany", tvDecordtingUnit.getText().toString());
                jsonObject1.put("decoFileIds", fileids);
                jsonObject1.put("decoStartDate", tvDecordtingStartDate.getText().toString());
                jsonObject1.put("director", tvDecordtingPerson.getText().toString());
                jsonObject1.put("directorPhone", tvDecordtingPersonTel.getText().toString());
                jsonObject1.put("roomId", RoomID);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(DecordingApplyActivity.this));
                jsonObject.put("userid", getUserId(DecordingApplyActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void showErrorContent(String message) {

            }

            @Override
            public void onSuccess(Object response, String content) {

                // The progress closes before status is read, so both outcomes end the dialog. Only
                // status true posts the event and finishes; on false the server msg is shown and
                // the form stays open for another try.
                JSONObject JO = JSON.parseObject(content);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                CustomProgress.close();
                if (status) {
                    ToastUtils.showShort(msg);
                    //发送通知……
                    EventBus.getDefault().post("Event_Decordting","Event_Decordting");
                    finish();
                } else {
                    ToastUtils.showShort(msg);
                }

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("得到的返回值：" + resultCode + "requestCode:" + requestCode);
        // A picker or preview result replaces the whole selection: the list is cleared and
        // refilled, so an OK result without data empties it. The adapter is refreshed afterwards.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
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
        // Room results are matched by result code 1 alone, not by request code. A room with status
        // "1" only shows a toast and leaves the earlier room, its details and RoomID unchanged.
        // Any other status fills the room details and sets RoomID.
        if (resultCode == 1 && data != null) {
            ChoiceBean choiceBean = (ChoiceBean) data.getSerializableExtra("data");
            if (choiceBean != null) {
                decoStutas = choiceBean.getDecoStutas();
                if ("1".equals(decoStutas)) {
                    ToastUtils.showShort("该房间正在装修，不能重复申请");
                } else {
                    tvRoomMsgCompany.setText(choiceBean.getCompanyName());
                    tvRoomMsgBuiltuparea.setText(choiceBean.getBuildingArea());
                    tvRoomMsgOwner.setText(choiceBean.getOwner());
                    tvRoomMsgOwnerTel.setText(choiceBean.getOwnPhone());
                    tvRoomMsgRoomNum.setText(choiceBean.getName());
                    tvRoom.setText(choiceBean.getName());
                    tvRoomMsgArea.setText(choiceBean.getAreaName());
                    RoomID = choiceBean.getRoomId();
                }
            }
        }
    }

    /**
     * Count of successful compressions in the current run; compressImageView resets it and its
     * onSuccess callback advances it.
     */
    int i = 0;

    /**
     * 压缩图片
     *
     * @param mImageList
     */
    private void compressImageView(final List<String> mImageList) {
        /**
         * 压缩过后的图片。
         */
        final ArrayList<String> path = new ArrayList<>();
        // Reset so that a new submit after an incomplete run counts from zero.
        i = 0;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Compresses every selected path. Images under the ignoreBy threshold of 100,
                // which Luban measures in kilobytes, are passed through uncompressed.
                Luban.with(DecordingApplyActivity.this)
                        .load(mImageList)// 传入要压缩的图片
                        .ignoreBy(100)// 忽略不压缩图片的大小
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                i++;
                                // The file length is read only for the log line; path collects the
                                // absolute path of each file that succeeded.
                                String absolutePath = file.getAbsolutePath();
                                try {
                                    FileInputStream fis = new FileInputStream(file);
                                    int fileLen = fis.available();
                                    fis.close();
                                    Log.d("==============", "============" + absolutePath + ";size=" + fileLen);
                                    path.add(absolutePath);
                                    // Upload starts only when the success count equals the
                                    // selected photo count. If a compression fails through
                                    // onError, or the size read throws, the count never gets
                                    // there, so nothing is uploaded; onError closes the progress
                                    // dialog, a failed size read leaves it open.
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
                                Toast.makeText(DecordingApplyActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
                            }
                        }).launch();  //启动压缩
            }
        }).start();
    }

    /**
     * 上传照片
     */
    private void savePoto(List<String> photos) {
        // Builds one multipart POST in which each file is a part named mFile plus its index, so
        // three paths give mFile0, mFile1 and mFile2, each with the file's own name. This local i
        // shadows the compression counter field and leaves it unchanged.
        PostFormBuilder post = OkHttpUtils.post();
        int i = 0;
        for (String path : photos) {
            File file = new File(path);
            post.addFile("mFile" + i++, file.getName(), file);
        }
        post.url(Constans.Upload);
        RequestCall build1 = post
                .build();
        build1.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.close();
                String errmsg = e.getMessage();
                Log.e("============", "===========errmsg=+" + errmsg);
                Toast.makeText(DecordingApplyActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("===========", "============" + response);
                // A null or blank body is handled as a timeout: the progress closes and
                // MyApplication.MSG_OVERTIME is shown.
                if (response != null && !response.trim().equals("")) {
                    JSONObject JO = JSON.parseObject(response);
                    boolean status = JO.getBoolean("status");
                    // On status true, the returned fileids string is sent as decoFileIds in the
                    // application request, and the upload's msg is shown as a toast.
                    if (status) {
                        String fileids = JO.getString("fileids");
                        GetDataList(fileids);
                        String msg = JO.getString("msg");
                        Toast.makeText(DecordingApplyActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // A false status ends the submit here: no application is sent, and the
                        // server msg is shown.
                        CustomProgress.close();
                        String msg = JO.getString("msg");
                        Toast.makeText(DecordingApplyActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    CustomProgress.close();
                    Toast.makeText(DecordingApplyActivity.this, MyApplication.MSG_OVERTIME, Toast.LENGTH_LONG).show();
                }

            }
        });
    }
}
