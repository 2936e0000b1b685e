/*
 * Lets a logged-in user publish an on-site service demand made of a description, contact person
 * and phone, an address with coordinates, a visit time and at least one photo. Photos come back
 * from the picker. Local files are compressed on a worker thread, uploaded as one multipart
 * request, and then resolved through getFileInfo into server paths that replace them in the shared
 * selectedPhotos list. Uploaded photo ids sit in two lists read as one sequence, onlinepicsssidd
 * then onlinepicsssid. The delete and restore event subscribers index that sequence by photo
 * position, so the lists must stay in step with selectedPhotos. Either submit button validates the
 * form and sends signed JSON to the demand endpoint; the second button first asks for priority
 * merchants in a dialog.
 */
package com.wellenix.ondoorserver.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.wellenix.main.adapter.PhotoAdapter;
import com.wellenix.main.fragment.search.fragment.secondgoods.activity.UserAdressSelectActivity;
import com.wellenix.main.fragment.search.fragment.secondgoods.bean.LonLatBean;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.ondoorserver.dialog.SubsitituteDialog;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddOnDoorServerActivity extends BaseActivityNew {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_opinion)
    ForbidEmojiEditText etOpinion;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_location_name)
    TextView tvLocationName;
    @BindView(R.id.tv_location_name1)
    TextView tvLocationName1;
    @BindView(R.id.tv_on_door_time)
    TextView tvOnDoorTime;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_submit1)
    Button btnSubmit1;
    @BindView(R.id.tv_person)
    EditText tvPerson;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    /**
     * Read from the "type" intent extra and sent as "type" in both request forms and to the
     * merchant dialog; when the extra is absent, type + "" becomes the text "null".
     */
    private String type;

    /**
     * This is the same list object handed to PhotoAdapter, so the adapter shows changes after
     * notifyDataSetChanged. Entries are either local file paths or server URLs that start with
     * Constans.COMM_BURL.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    String onlinepicsid = "";
    /**
     * Ids appended by getFileInfo after an upload; at submit they are joined after
     * onlinepicsssidd, and the photo event handlers reach them at photo index minus
     * onlinepicsssidd.size().
     */
    List<String> onlinepicsssid = new ArrayList<>();
    /**
     * Ids that come first in the combined id sequence; a photo index below this list's size refers
     * to an entry here.
     */
    List<String> onlinepicsssidd = new ArrayList<>();
    String onlinePaths = "";
    String[] onlinepicssid, onlinePathss;
    /**
     * Comma-terminated id string rebuilt on every submit tap, for example ids ["11","12"] give
     * "11,12,"; showJFDialog's callback posts this value later, so it must be built before the
     * dialog opens.
     */
    private String newonlinepicsssid = "";
    private List<String> newonlinepicsssidlist = new ArrayList<>();
    /**
     * Filled in onActivityResult with the selected entries already on the server (they contain
     * COMM_BURL); getFileInfo puts them ahead of the newly uploaded paths.
     */
    private ArrayList<String> selectedPhotoyesContain = new ArrayList<>();
    /**
     * Local paths from the latest picker result that still need compressing and uploading; its
     * size is how many compression callbacks compressImageView waits for.
     */
    private ArrayList<String> selectedPhotonocontain = new ArrayList<>();
    /**
     * Records whether the last launch was the picker (1) or the preview (2); onActivityResult
     * prunes ids and uploads only for 1.
     */
    private int type1 = 1;
    /**
     * 0.0 means no address has been picked yet; both submit paths refuse to post while either
     * coordinate is 0.
     */
    Double longitude = 0.0;
    Double latitude = 0.0;
    /**
     * Counts compression successes; compressImageView resets it and the upload starts once it
     * equals selectedPhotonocontain.size().
     */
    int i = 0;
    /**
     * Set by the merchant dialog callback and read only when Post is called with flag true.
     */
    String merchantIds = "";
    /**
     * Holds the id removed by the last delete event so a following restore event can put it back;
     * only one id is kept at a time.
     */
    private String deletid;


    @Override
    protected int bindLayoutId() {
        return R.layout.activity_add_ondoor_server;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        // Contact phone and name are prefilled from the stored login info, and the user can still
        // edit them.
        super.bindData(savedInstanceState);
        type = getIntent().getStringExtra("type");
        tvTitle.setText("需求发布");
        etPhoneNum.setText(LoginManager.getLoginInfoSaveObject(this).getPhoneNumber());
        tvPerson.setText(LoginManager.getLoginInfoSaveObject(this).getFullName());
        initView();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Only the address and time views get this activity as click listener here; onClick also
        // handles the close and both submit buttons.
        tvLocationName.setOnClickListener(this);
        tvOnDoorTime.setOnClickListener(this);


    }

    /**
     * Sets up a 5-column staggered grid with 10-unit spacing and routes taps on it to the picker
     * or to the preview.
     */
    private void initView() {
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The add cell opens the picker for up to 10 photos with the current list
                // preselected, so the result is the whole new selection and not just additions.
                // Any other cell opens the preview at that position.
                if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    //点击添加图片
                    type1 = 1;
                    PhotoPicker.builder().setPhotoCount(10).setShowCamera(true).setPreviewEnabled(false).setSelected(selectedPhotos).start(AddOnDoorServerActivity.this);
                } else {
                    type1 = 2;
                    PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(position).start(AddOnDoorServerActivity.this);
                    //预览
                }
            }
        }));
    }

    /**
     * On API 23 and later the address screen opens only once fine location is granted; otherwise
     * the permission is requested with code 100 and onRequestPermissionsResult continues. Below
     * API 23 the screen opens directly. Request code 2 is what onActivityResult matches for the
     * address result.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(AddOnDoorServerActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(AddOnDoorServerActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            } else {
                Intent intent = new Intent(this, UserAdressSelectActivity.class);
                startActivityForResult(intent, 2);
            }

        } else {
            Intent intent = new Intent(this, UserAdressSelectActivity.class);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * android6.0申请定位权限结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked here, so any grant in the first slot opens the address
        // screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, UserAdressSelectActivity.class);
            startActivityForResult(intent, 2);
        } else {
            ToastUtils.showShort("需要android.permission.ACCESS_FINE_LOCATION");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
            case R.id.tv_location_name:
                requestPermission();
                break;
            case R.id.tv_on_door_time:
                // Tools.SelectTime writes the chosen time into tvOnDoorTime; the submit checks
                // read it back from there.
                Tools.SelectTime(AddOnDoorServerActivity.this, tvOnDoorTime);
                break;
            case R.id.btn_submit:
                // The id string is rebuilt from scratch on each tap in the order onlinepicsssidd
                // then onlinepicsssid, so ids from an earlier tap cannot pile up.
                newonlinepicsssidlist.clear();
                newonlinepicsssid = "";
                newonlinepicsssidlist.addAll(onlinepicsssidd);
                newonlinepicsssidlist.addAll(onlinepicsssid);

                for (int i = 0; i < newonlinepicsssidlist.size(); i++) {
                    newonlinepicsssid = newonlinepicsssid + newonlinepicsssidlist.get(i) + ",";
                }
                // Checks run in this order and the first failure shows its message and stops the
                // submit; the photo check uses the joined id string, so selected photos that were
                // never uploaded do not count.
                if (TextUtils.isEmpty(etOpinion.getText().toString())) {
                    ToastUtils.showShort("请先输入需求内容");
                    return;
                }
                if (TextUtils.isEmpty(etPhoneNum.getText().toString())) {
                    ToastUtils.showShort("请先输入联系电话");
                    return;
                }
                if (TextUtils.isEmpty(tvPerson.getText().toString())) {
                    ToastUtils.showShort("请先输入联系人");
                    return;
                }
                if (TextUtils.isEmpty(tvLocationName.getText().toString())) {
                    ToastUtils.showShort("请先选择联系地址");
                    return;
                }
                if (TextUtils.isEmpty(tvOnDoorTime.getText().toString())) {
                    ToastUtils.showShort("请先选择最佳上门时间");
                    return;
                }
                if (TextUtils.isEmpty(newonlinepicsssid)) {
                    ToastUtils.showShort("请至少选择一张图片");
                    return;
                }
                // The address text can be present while the coordinates are still 0, for example
                // when the picked bean held zero values, so this runs as a separate final check.
                if (latitude == 0 || longitude == 0) {
                    ToastUtils.showShort("联系地址不对，请重新选择");
                    return;
                }
                // Posting starts only after the user confirms in the dialog, and flag false sends
                // the demand without priority.
                Tools.GetDialogJ(this, new Tools.Do() {
                    @Override
                    public void del() {
                        Post(newonlinepicsssid, false);
                    }
                }, "确定发布？");

                break;
            case R.id.btn_submit1:
                // Same assembly and validation as btn_submit. The difference is that confirmation
                // opens the merchant dialog, whose selection then posts with priority.
                newonlinepicsssidlist.clear();
                newonlinepicsssid = "";
                newonlinepicsssidlist.addAll(onlinepicsssidd);
                newonlinepicsssidlist.addAll(onlinepicsssid);
                for (int i = 0; i < newonlinepicsssidlist.size(); i++) {
                    newonlinepicsssid = newonlinepicsssid + newonlinepicsssidlist.get(i) + ",";
                }
                if (TextUtils.isEmpty(etOpinion.getText().toString())) {
                    ToastUtils.showShort("请先输入需求内容");
                    return;
                }
                if (TextUtils.isEmpty(etPhoneNum.getText().toString())) {
                    ToastUtils.showShort("请先输入联系电话");
                    return;
                }
                if (TextUtils.isEmpty(tvPerson.getText().toString())) {
                    ToastUtils.showShort("请先输入联系人");
                    return;
                }
                if (TextUtils.isEmpty(tvLocationName.getText().toString())) {
                    ToastUtils.showShort("请先选择/输入联系地址");
                    return;
                }
                if (TextUtils.isEmpty(tvOnDoorTime.getText().toString())) {
                    ToastUtils.showShort("请先选择最佳上门时间");
                    return;
                }
                if (TextUtils.isEmpty(newonlinepicsssid)) {
                    ToastUtils.showShort("请至少选择一张图片");
                    return;
                }
                if (latitude == 0 || longitude == 0) {
                    ToastUtils.showShort("联系地址不对，请重新选择");
                    return;
                }
                Tools.GetDialogJ(this, new Tools.Do() {
                    @Override
                    public void del() {
                        showJFDialog(AddOnDoorServerActivity.this, type + "");
                    }
                }, "是否授权指定单位优先抢单？");


                break;
        }
    }


    /**
     * Sends the demand as JSON to Constans.addOnsiteDemand. fileids is the comma-terminated id
     * string and flag chooses whether priority merchants are attached.
     */
    private void Post(final String fileids, final boolean flag) {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                return Constans.addOnsiteDemand;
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
                // The signature is computed over a flat map holding the same fields as the content
                // object plus token and userid. If MD5.getSignature throws, sign stays "" and the
                // request is still sent.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("address", tvLocationName.getText().toString());
                maptest.put("contacts", tvPerson.getText().toString());
                maptest.put("demandDescription", etOpinion.getText().toString());
                maptest.put("demandPicIds", fileids);
                maptest.put("latitude", latitude + "");
                maptest.put("longitude", longitude + "");
                maptest.put("merchantPhone", etPhoneNum.getText().toString());
                maptest.put("onsiteTime", tvOnDoorTime.getText().toString());
                if (flag == false) {
                    maptest.put("isPriority", "false");
                } else {
                    maptest.put("isPriority", "true");
                    // The signed value drops the last character of merchantIds, for instance a
                    // trailing separator, while the JSON body at priorityUserId carries the full
                    // string. substring needs merchantIds to be non-empty.
                    maptest.put("priorityUserId", merchantIds.substring(0, merchantIds.length() - 1));
                }
                maptest.put("type", type + "");
                maptest.put("token", getToken_2(AddOnDoorServerActivity.this));
                maptest.put("userid", getUserId(AddOnDoorServerActivity.this));

                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The body nests the demand fields under "content" and puts token, userid and sign
                // beside it.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("address", tvLocationName.getText().toString());
                jsonObject1.put("contacts", tvPerson.getText().toString());
                jsonObject1.put("demandDescription", etOpinion.getText().toString());
                jsonObject1.put("demandPicIds", fileids);
                if (flag == false) {
                    jsonObject1.put("isPriority", "false");
                } else {
                    jsonObject1.put("isPriority", "true");
                    jsonObject1.put("priorityUserId", merchantIds);
                }
                jsonObject1.put("latitude", latitude + "");
                jsonObject1.put("longitude", longitude + "");
                jsonObject1.put("merchantPhone", etPhoneNum.getText().toString());
                jsonObject1.put("onsiteTime", tvOnDoorTime.getText().toString());
                jsonObject1.put("type", type + "");
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(AddOnDoorServerActivity.this));
                jsonObject.put("userid", getUserId(AddOnDoorServerActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {
                com.alibaba.fastjson.JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // On success an empty-string event tagged Event_Substitute is posted for
                // subscribers elsewhere, then the screen closes. On failure the server message is
                // shown and the form stays.
                if (status == true) {
                    ToastUtils.showShort(msg);
                    EventBus.getDefault().post("", "Event_Substitute");//发布成功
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
        // Picker and preview results are handled only on RESULT_OK. If data is null, photos stays
        // null and the selection is cleared.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                for (int i = 0; i < photos.size(); i++) {
                    Log.e("============", "===========photos=" + photos.get(i).toString());
                }
            }
            // Ids of uploaded photos that are no longer selected are dropped, so the id lists stay
            // aligned with the uploaded photos.
            if (type1 == 1) {
                Tools.dropUntickedPhotoIds(selectedPhotos, photos, onlinepicsssidd, onlinepicsssid);
            }
            // The photo list is replaced, not merged, with the returned selection, and both
            // partition lists are emptied before being refilled.
            selectedPhotos.clear();
            selectedPhotonocontain.clear();
            selectedPhotoyesContain.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
            if (type1 == 1) {
                // Example: [COMM_BURL + "x.jpg", "/sdcard/a.jpg", "/sdcard/b.jpg"] gives one
                // already-uploaded entry and two local paths, so two files are compressed and
                // uploaded.
                for (String s : selectedPhotos) {
                    if (s.contains(Constans.COMM_BURL)) {
                        selectedPhotoyesContain.add(s);
                    } else {
                        selectedPhotonocontain.add(s);
                    }
                }
                // The progress indicator is closed by a compression error, an upload error, a
                // failed upload status, or a successful getFileInfo.
                if (selectedPhotonocontain.size() != 0) {
                    CustomProgress.show(AddOnDoorServerActivity.this, "", true, null);
                    compressImageView(selectedPhotonocontain);
                }
            }
        } else if (requestCode == 2 && data != null) {
            LonLatBean lonLatBean;
            lonLatBean = (LonLatBean) data.getSerializableExtra("data");
            if (lonLatBean != null) {
                tvLocationName.setText(lonLatBean.getAdress());
                longitude = lonLatBean.getLon();
                latitude = lonLatBean.getLat();
            }
        }
    }

    /**
     * Compresses the given local images with Luban, skipping files under 100 KB by its ignoreBy
     * threshold. Once every file has reported success, savePoto uploads all the results together.
     */
    private void compressImageView(List<String> mImageList) {
        ArrayList<String> path = new ArrayList<>();
        // The counter is reset here because the onSuccess callbacks are compared against it to
        // find the last one.
        i = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Luban.with(AddOnDoorServerActivity.this).load(mImageList).ignoreBy(100).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Each success adds one path; the stream is opened only so its size can be
                        // logged.
                        i++;
                        String path2 = file.getAbsolutePath();
                        FileInputStream fis = null;
                        try {
                            fis = new FileInputStream(file);
                            int SIZE = fis.available();
                            Log.d("==============", "============" + path2 + ";size=" + SIZE);
                            path.add(path2);
                            // 全部压缩完成后再统一上传
                            if (selectedPhotonocontain.size() == i) {
                                savePoto(path);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After any failure the counter can no longer reach the expected total, so
                        // nothing from this batch is uploaded.
                        CustomProgress.close();
                        Toast.makeText(AddOnDoorServerActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
                    }
                }).launch();
            }
        }).start();


    }

    /**
     * Uploads all compressed files in a single multipart POST to Constans.Upload, naming the parts
     * mFile0, mFile1 and so on in list order.
     */
    private void savePoto(List<String> photos) {
        PostFormBuilder post = OkHttpUtils.post();
        int i = 0;
        for (String path : photos) {
            File file = new File(path);
            post.addFile("mFile" + i++, file.getName(), file);
        }

        post.url(Constans.Upload);
        RequestCall build = post.build();
        build.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.close();
                String errmsg = e.getMessage();
                Log.e("============", "===========errmsg=+" + errmsg);
                Toast.makeText(AddOnDoorServerActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("===========", "============" + response);
                // An empty or blank response shows MyApplication.MSG_OVERTIME instead of being
                // parsed.
                if (response != null && !response.trim().equals("")) {
                    com.alibaba.fastjson.JSONObject JO = JSON.parseObject(response);
                    boolean status = JO.getBoolean("status");
                    if (status == true) {
                        String fileids = JO.getString("fileids");
                        // The returned comma-separated fileids are passed to getFileInfo, which
                        // resolves them to server paths and closes the progress indicator.
                        getFileInfo(fileids);
                        String msg = JO.getString("msg");
                        Toast.makeText(AddOnDoorServerActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        CustomProgress.close();
                        String msg = JO.getString("msg");
                        Toast.makeText(AddOnDoorServerActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else Toast.makeText(AddOnDoorServerActivity.this, MyApplication.MSG_OVERTIME, Toast.LENGTH_LONG).show();


            }
        });

    }

    /**
     * Looks up server paths for the comma-separated ids in id, sent as the picIds parameter, and
     * rebuilds the photo list from the result.
     */
    private void getFileInfo(final String id) {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {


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
            public void onSuccess(Object o, String s) {
                com.alibaba.fastjson.JSONObject JO = JSON.parseObject(s);
                Boolean status = JO.getBoolean("status");
                String msg = JO.getString("files");
                if (status == true) {
                    CustomProgress.close();
                    // Example: id "11,12" with files "p/a.jpg,p/b.jpg" appends 11 and 12 to
                    // onlinepicsssid and sets the photos to the kept server entries followed by
                    // COMM_BURL + "p/a.jpg" and COMM_BURL + "p/b.jpg".
                    String[] fileidss = id.split(",");
                    onlinepicsssid.addAll(Arrays.asList(fileidss));
                    String[] paths = msg.split(",");
                    selectedPhotos.clear();
                    // Already-uploaded entries come first, so local paths are dropped from the
                    // list once their server copies are added.
                    selectedPhotos.addAll(selectedPhotoyesContain);
                    for (String s1 : paths) {
                        selectedPhotos.add(Constans.COMM_BURL + s1);
                    }
                    photoAdapter.setPhotoPaths(selectedPhotos);
                    photoAdapter.notifyDataSetChanged();
                } else {
                    // In this branch msg holds the "files" field, so that is the text shown.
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

    /**
     * Handles a delete event whose payload is "path#index", where index is the photo's position in
     * the combined id sequence. Each entry equal to the path is removed from selectedPhotos along
     * with the id at that position.
     */
    @Subscriber(tag = "Event_Photo_delete")
    public void Photo(String s) {
        String[] s1 = s.split("#");
        for (Iterator<String> it = selectedPhotos.iterator(); it.hasNext(); ) {
            String value = it.next();
            if (value.equals(s1[0])) {
                // Example: with onlinepicsssidd of size 2, index 1 removes onlinepicsssidd[1], and
                // index 3 removes onlinepicsssid[1].
                if (onlinepicsssidd.size() > Integer.parseInt(s1[1])) {
                    deletid = onlinepicsssidd.get(Integer.parseInt(s1[1]));
                    onlinepicsssidd.remove(Integer.parseInt(s1[1]));
                } else {
                    deletid = onlinepicsssid.get(Integer.parseInt(s1[1]) - onlinepicsssidd.size());
                    onlinepicsssid.remove(Integer.parseInt(s1[1]) - onlinepicsssidd.size());
                }
                // The iterator's remove is used so the list can shrink during the loop without a
                // ConcurrentModificationException.
                it.remove();
            }
        }
        photoAdapter.setPhotoPaths(selectedPhotos);
        photoAdapter.notifyDataSetChanged();

    }

    /**
     * Opens the merchant selection dialog for the given type. When merchants are chosen, their ids
     * are stored and the priority post is sent with the id string built by the last btn_submit1
     * tap.
     */
    public void showJFDialog(Activity context, String type) {
        SubsitituteDialog subsitituteDialog = new SubsitituteDialog(context, new SubsitituteDialog.Do() {
            @Override
            public void selectdic(String merchantIds1) {
                merchantIds = merchantIds1;
                Post(newonlinepicsssid, true);
            }
        }, type);
        // Placement and animation are set before show and size after it. The size is set after
        // show because the dialog's window layout is applied when it is shown.
        subsitituteDialog.getWindow().setGravity(Gravity.CENTER);
        // 设置弹出的动画效果
        subsitituteDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        subsitituteDialog.setCanceledOnTouchOutside(true);
        subsitituteDialog.show();
        Window window = subsitituteDialog.getWindow();
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Assigning flags replaces every existing window flag with FLAG_DIM_BEHIND alone;
        // dimAmount 0.5 sets the strength of the dim.
        p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        p.dimAmount = 0.5f;
        window.setAttributes(p);     //设置生效
        // Width wraps the content and height is 70% of the display; for example, a 1920-pixel-high
        // screen gives (int) 1344.0 = 1344.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, (int) (d.getHeight() * 0.7));    //高度设置为屏幕的0.7
        window.setAttributes(p);     //设置生效
    }

    /**
     * Handles a restore event "path#index". The path goes back into selectedPhotos at index, and
     * the last deleted id goes back into the id list that index falls in.
     */
    @Subscriber(tag = "Event_Photo_hf")
    public void Photo1(String s) {
        String[] s1 = s.split("#");
        selectedPhotos.add(Integer.parseInt(s1[1]), s1[0]);
        // The same split as the delete handler is used. Example: onlinepicsssidd size 2 and index
        // 3 inserts deletid at onlinepicsssid position 1, or appends it when onlinepicsssid is
        // empty.
        if (onlinepicsssidd.size() > Integer.parseInt(s1[1])) {
            if (onlinepicsssidd.size() > 0) {
                onlinepicsssidd.add(Integer.parseInt(s1[1]), deletid);
            } else {
                onlinepicsssidd.add(deletid);
            }
        } else {
            if (onlinepicsssid.size() > 0) {
                onlinepicsssid.add(Integer.parseInt(s1[1]) - onlinepicsssidd.size(), deletid);
            } else {
                onlinepicsssid.add(deletid);
            }
        }
        photoAdapter.setPhotoPaths(selectedPhotos);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields after the base onCreate has run.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
