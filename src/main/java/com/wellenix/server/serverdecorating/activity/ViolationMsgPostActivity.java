/*
 * Shows a form for answering one decoration violation notice and posts the answer to the server.
 * Room and violation details come from two Serializable Intent extras. A radio choice sets ispass:
 * "2" means agree and shows the rectification-content panel, and "0" means disagree and shows the
 * opinion panel. On submit, before() validates the form. When agreeing with photos selected, Luban
 * compresses the photos on a worker thread and savePoto uploads them as a multipart form. The
 * returned file ids then go to GetDataList, which sends a signed JSON body. Other cases call
 * GetDataList("") directly.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.wellenix.server.serverdecorating.bean.DecordtingBean;
import com.wellenix.server.serverdecorating.bean.DecordtingMsgListBean;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ViolationMsgPostActivity extends BaseActivityNew {
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_room_msg_area)
    TextView tvRoomMsgArea;
    @BindView(R.id.iv_room_msg_choice)
    ImageView ivRoomMsgChoice;
    @BindView(R.id.tv_room_msg_room_num)
    TextView tvRoomMsgRoomNum;
    @BindView(R.id.tv_room_msg_builtuparea)
    TextView tvRoomMsgBuiltuparea;
    @BindView(R.id.tv_room_msg_owner)
    TextView tvRoomMsgOwner;
    @BindView(R.id.tv_room_msg_owner_tel)
    TextView tvRoomMsgOwnerTel;
    @BindView(R.id.ll_room_msg)
    LinearLayout llRoomMsg;
    @BindView(R.id.vioTile)
    TextView vioTile;
    @BindView(R.id.notice_date)
    TextView noticeDate;
    @BindView(R.id.tv_vioContent)
    TextView tvVioContent;
    @BindView(R.id.rd_yes)
    RadioButton rdYes;
    @BindView(R.id.rd_no)
    RadioButton rdNo;
    @BindView(R.id.rgroup)
    RadioGroup rgroup;
    @BindView(R.id.tv_rectify_opinion)
    ForbidEmojiEditText tvRectifyOpinion;
    @BindView(R.id.ll_no)
    LinearLayout llNo;
    @BindView(R.id.et_rectify_content)
    ForbidEmojiEditText etRectifyContent;
    @BindView(R.id.tv_fj)
    TextView tvFj;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_yes)
    LinearLayout llYes;
    /**
     * Room record from the "database" extra; its getPid() is sent as decoId, and its other getters
     * only fill the room-info text views.
     */
    private DecordtingBean decordtingBean;
    PhotoAdapter photoAdapter;
    /**
     * One list instance shared by the adapter, the picker preselection and the compression
     * completion check; onActivityResult refills it in place, so the adapter keeps the same
     * reference.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    @BindView(R.id.bt_post)
    Button btPost;
    /**
     * Violation record from the "data" extra; its getPid() is sent as violateId.
     */
    private DecordtingMsgListBean decordtingMsgListBean;
    /**
     * Null until a radio button is checked, then "2" (agree) or "0" (disagree); it decides
     * validation, which fields are sent and whether photos are uploaded.
     */
    String ispass;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_server_violation_msg_post;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Only one panel is visible at a time; text typed in the hidden panel is kept but is
        // neither validated nor sent.
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rd_yes:
                        llYes.setVisibility(View.VISIBLE);
                        llNo.setVisibility(View.GONE);
                        ispass = "2";
                        break;
                    case R.id.rd_no:
                        llYes.setVisibility(View.GONE);
                        llNo.setVisibility(View.VISIBLE);
                        ispass = "0";
                        break;
                }
            }
        });
        // Sets up the photo grid from inside bindListeners, so recyclerView must already be bound
        // when this hook runs.
        init();
    }

    private void init() {
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns, matching the span count given to GridSpacingItemDecoration; its 10 is the
        // spacing and true includes outer edges.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" item
                if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    // Allows up to 10 photos with a camera option and passes the current selection
                    // so it appears preselected; the result arrives in onActivityResult under
                    // PhotoPicker.REQUEST_CODE.
                    PhotoPicker.builder()
                            .setPhotoCount(10)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(ViolationMsgPostActivity.this);

                } else {
                    // The tapped adapter position is passed as the starting index into
                    // selectedPhotos.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(ViolationMsgPostActivity.this);
                }
            }
        }));

    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("装修违章信息处理");
        // Either extra may be absent; the matching views then keep their layout text.
        decordtingMsgListBean = (DecordtingMsgListBean) getIntent().getSerializableExtra("data");
        decordtingBean = (DecordtingBean) getIntent().getSerializableExtra("database");
        if (decordtingBean != null) {
            tvRoomMsgArea.setText(decordtingBean.getAreaName());
            tvRoomMsgRoomNum.setText(decordtingBean.getRoomName());
            tvRoomMsgOwner.setText(decordtingBean.getOwner());
            tvRoomMsgBuiltuparea.setText(decordtingBean.getBuildingArea());
            tvRoomMsgOwnerTel.setText(decordtingBean.getOwnPhone());
        }
        if (decordtingMsgListBean != null) {
            vioTile.setText(decordtingMsgListBean.getVioTile());
            noticeDate.setText(decordtingMsgListBean.getPatrolTime());
            tvVioContent.setText(decordtingMsgListBean.getVioContent());
        }

    }

    /**
     * Returns false after toasting the first unmet rule. Example: ispass "0" with an empty opinion
     * box shows the opinion prompt and returns false. TextUtils.isEmpty only checks length, so
     * text made only of spaces passes.
     */
    private boolean before() {
        boolean is = true;
        // Null ispass means neither radio button has been checked yet.
        if (TextUtils.isEmpty(ispass)) {
            ToastUtils.showShort("请选择是否同意整改");
            is = false;
        } else if ("0".equals(ispass)) {
            if (TextUtils.isEmpty(tvRectifyOpinion.getText().toString())) {
                ToastUtils.showShort("请输入不同意整改意见");
                is = false;
            }
        } else if ("2".equals(ispass)) {
            if (TextUtils.isEmpty(etRectifyContent.getText().toString())) {
                ToastUtils.showShort("请输入整改内容");
                is = false;
            }
        }
        return is;
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case R.id.bt_post:
                //上传信息
                if (before()) {
                    // Opened before branching; the upload and post callbacks close it on their
                    // success and error paths.
                    CustomProgress.show(this, "", true, null);
                    // Photos are uploaded only when agreeing. Example: ispass "0" with 3 selected
                    // photos goes straight to GetDataList("") and the photos are not sent.
                    if (selectedPhotos.size() > 0 && (!"0".equals(ispass))) {
                        compressImageView(selectedPhotos);
                    } else {
                        //上传json数据
                        GetDataList("");
                    }
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so ButterKnife needs the layout to be set by then.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("得到的返回值：" + resultCode + "requestCode:" + requestCode);
        // The preview's request code is also accepted as a photo result, so the preview screen
        // can return an edited list.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                for (int i = 0; i < photos.size(); i++) {
                    Log.e("============", "===========photos=" + photos.get(i).toString());
                }
            }
            // Clearing and refilling, instead of assigning a new list, keeps the adapter and the
            // compression count working on the same object.
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取当前时间
     */
    private String getCurrentTime() {
        // Uses the device's default time zone and locale; a new formatter is made on each call.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(System.currentTimeMillis());
    }

    /**
     * Sends the decision to Constans.proprietorhandleDecoratePatrol; fileids is the upload
     * server's "fileids" string, or "" when no photos were uploaded.
     */
    private void GetDataList(final String fileids) {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorhandleDecoratePatrol;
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
                // A flat map holding the same values as the content object, plus token and userid.
                // It is used only to compute the signature, so any field added to the body must be
                // added here as well.
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("auditState", ispass);
                maptest.put("violateId", decordtingMsgListBean.getPid());
                maptest.put("decoId", decordtingBean.getPid());

                if ("0".equals(ispass)) {
                    maptest.put("auditIdea", tvRectifyOpinion.getText().toString());
                    maptest.put("rectiferName", getFullName(getApplicationContext()));
                    maptest.put("rectifyTime", getCurrentTime());
                } else if ("2".equals(ispass)) {
                    maptest.put("rectiferName", getFullName(getApplicationContext()));
                    maptest.put("rectifyTime", getCurrentTime());
                    maptest.put("rectifyContent", etRectifyContent.getText().toString());
                    maptest.put("rectifyFileIds", fileids);
                }


                maptest.put("token", getToken_2(ViolationMsgPostActivity.this));
                maptest.put("userid", getUserId(ViolationMsgPostActivity.this));
                try {
                    // If signing throws, sign stays "" and the request is still sent.
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Body shape is {"content": {decision fields}, "token", "userid", "sign"}; for "0"
                // content has no rectifyContent or rectifyFileIds, for "2" it has no auditIdea.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                if ("0".equals(ispass)) {
                    jsonObject1.put("auditIdea", tvRectifyOpinion.getText().toString());
                    jsonObject1.put("rectiferName", getFullName(getApplicationContext()));
                    jsonObject1.put("rectifyTime", getCurrentTime());
                } else if ("2".equals(ispass)) {
                    jsonObject1.put("rectiferName", getFullName(getApplicationContext()));
                    jsonObject1.put("rectifyTime", getCurrentTime());
                    jsonObject1.put("rectifyContent", etRectifyContent.getText().toString());
                    jsonObject1.put("rectifyFileIds", fileids);
                }
                jsonObject1.put("auditState", ispass);
                jsonObject1.put("violateId", decordtingMsgListBean.getPid());
                jsonObject1.put("decoId", decordtingBean.getPid());
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(ViolationMsgPostActivity.this));
                jsonObject.put("userid", getUserId(ViolationMsgPostActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String response) {
                // Reads "status" and "msg" from the reply and closes the progress dialog before
                // either branch.
                JSONObject JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                CustomProgress.close();
                if (status) {
                    ToastUtils.showShort(msg);
                    // Sends the tagged event to subscribers registered for that tag, then closes
                    // this screen.
                    EventBus.getDefault().post("Event_Decordting_violation", "Event_Decordting_violation");
                    ViolationMsgPostActivity.this.finish();
                } else {
                    ToastUtils.showShort(msg);
                }
            }


            @Override
            public void showErrorContent(String errorMsg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });

    }

    // 已压缩完成的图片数量
    int i = 0;

    //压缩图片
    private void compressImageView(final List<String> mImageList) {
        // Collects the absolute paths of compressed files as each success callback arrives.
        final ArrayList<String> path = new ArrayList<>();
        i = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Luban.with(ViolationMsgPostActivity.this)
                        .load(mImageList)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // Counts successes only. If any image fails, onError closes the
                                // progress dialog, the count never reaches the selection size and
                                // the upload never starts.
                                i++;
                                String absolutePath = file.getAbsolutePath();
                                try {
                                    FileInputStream fis = new FileInputStream(file);
                                    // available() serves here only as a size figure for the log
                                    // line.
                                    int fileLen = fis.available();
                                    Log.d("==============", "============" + absolutePath + ";size=" + fileLen);
                                    path.add(absolutePath);
                                    // Compares against selectedPhotos, which is the same list
                                    // passed in from onClick. Example: with 3 photos, savePoto
                                    // runs after the third success.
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
                                Toast.makeText(ViolationMsgPostActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
                            }
                        }).launch();
            }
        }).start();

    }

    /**
     * Sends every path as one multipart request to Constans.Upload; the local i shadows the
     * success-counter field.
     */
    private void savePoto(List<String> photos) {
        PostFormBuilder post = OkHttpUtils.post();
        int i = 0;
        for (String path : photos) {
            File file = new File(path);
            // Post-increment names the parts mFile0, mFile1, and so on, in list order.
            post.addFile("mFile" + i++, file.getName(), file);
        }
        post.url(Constans.Upload);
        RequestCall requestCall = post.build();
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.close();
                String errmsg = e.getMessage();
                Log.e("============", "===========errmsg=+" + errmsg);
                Toast.makeText(ViolationMsgPostActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("===========", "============" + response);
                // An empty or blank body is treated as a timeout: the dialog is closed and
                // MyApplication.MSG_OVERTIME is shown.
                if (response == null || response.trim().equals("")) {
                    CustomProgress.close();
                    Toast.makeText(ViolationMsgPostActivity.this, MyApplication.MSG_OVERTIME, Toast.LENGTH_LONG).show();
                } else {
                    JSONObject JO = JSON.parseObject(response);
                    boolean status = JO.getBoolean("status");
                    if (status) {
                        // The dialog stays open because GetDataList closes it; the upload message
                        // is toasted right after the second request starts.
                        String fileids = JO.getString("fileids");
                        GetDataList(fileids);
                        String msg = JO.getString("msg");
                        Toast.makeText(ViolationMsgPostActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        CustomProgress.close();
                        String msg = JO.getString("msg");
                        Toast.makeText(ViolationMsgPostActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

}
