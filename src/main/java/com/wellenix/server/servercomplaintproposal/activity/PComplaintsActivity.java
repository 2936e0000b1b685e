/*
 * Collects one complaint or suggestion (a type, an area, free text and up to ten photos) and
 * submits it to the server. The type and area come back from ChoiceActivity through
 * onActivityResult, and photos come back from the picker and preview screens. On submit, once the
 * required fields pass, a progress dialog opens and the flow forks. With no photos, the complaint
 * is posted at once with an empty image-id string. Otherwise the photos are compressed with Luban,
 * uploaded as one multipart form, and the file ids from that upload are passed into the complaint
 * request. On success an "Event_Compaints" EventBus event is posted and the screen finishes.
 */
package com.wellenix.server.servercomplaintproposal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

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
import com.wellenix.main.activity.main.ChoiceActivity;
import com.wellenix.main.adapter.PhotoAdapter;
import com.wellenix.main.bean.ChoiceBean;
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

public class PComplaintsActivity extends BaseActivityNew {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_opinion)
    ForbidEmojiEditText etOpinion;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private PhotoAdapter photoAdapter;
    /**
     * This same list instance is handed to PhotoAdapter, so changing it and then calling
     * notifyDataSetChanged redraws the grid. It is also passed to the picker as the preselected
     * set and to the preview as its photo list.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();//要上传的照片
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_complaints_type)
    RelativeLayout rlComplaintsType;
    private ArrayList<String> mRuquestList = new ArrayList<>();
    /**
     * Null until a type is chosen; TextUtils.isEmpty in onClick blocks submission while it is null
     * or empty.
     */
    private String typeId;
    @BindView(R.id.activity_pcomplaints)
    LinearLayout activityPcomplaints;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    /**
     * Starts empty rather than null, and submission is refused until an area choice replaces it.
     */
    private String AreaId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("添加投诉建议");
        initView();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_pcomplaints;
    }

    private void initView() {
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns; the decoration also uses a span count of 5, so spacing of 10 is applied in
        // step with the grid, edges included.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recyclerView.setAdapter(photoAdapter);
        btnSubmit.setOnClickListener(this);
        rlArea.setOnClickListener(this);
        rlComplaintsType.setOnClickListener(this);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The add tile opens the picker with a limit of 10 and the current selection
                // preselected. Any other tile opens the preview at the tapped position. Both
                // results return through onActivityResult under their own request codes.
                if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    PhotoPicker.builder()
                            .setPhotoCount(10)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(PComplaintsActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(PComplaintsActivity.this);
                }
            }

        }));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
            case R.id.btn_submit:
                // Checks run in the order type, area, text. The first missing field shows a toast
                // and stops, so no dialog is opened and no request is sent.
                if (TextUtils.isEmpty(typeId)) {
                    ToastUtils.showShort("请选择投诉类型");
                    break;
                }
                if (TextUtils.isEmpty(AreaId)) {
                    ToastUtils.showShort("请选择小区");
                    break;
                }
                if (TextUtils.isEmpty(etOpinion.getText().toString())) {
                    ToastUtils.showShort("请输入投诉内容");
                    break;
                }
                // Opened before the fork, so both the direct post and the compress-upload chain
                // run with the dialog showing.
                CustomProgress.show(this, "", true, null);
                if (selectedPhotos.size() <= 0) {

                    // An empty string is sent as complaImgIds when nothing was picked.
                    AddComplaintandSuggestions("");

                } else {

                    compressImageView(selectedPhotos);
                }


                break;
            case R.id.rl_complaints_type:
                // Type 2 asks ChoiceActivity for complaint types. The result is recognised in
                // onActivityResult by resultCode 2, not by this request code.
                Intent intent = new Intent(this, ChoiceActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 2);
                break;

            case R.id.rl_area:
                Intent intent_2 = new Intent(this, ChoiceActivity.class);
                intent_2.putExtra("type", 3);
                startActivityForResult(intent_2, 3);
                break;
        }
    }

    /**
     * Counts compression successes for the current submit. It is a field so the callbacks can
     * update it, and it is reset at the start of each compressImageView call.
     */
    int i = 0;

    /**
     * Compresses every selected photo, then hands the list of compressed file paths to savePoto
     * once all of them have succeeded.
     */
    private void compressImageView(final List<String> mImageList) {

        // Filled in callback order, so upload order follows compression completion rather than
        // selection order.
        final ArrayList<String> path = new ArrayList<>();

        i = 0;

        new Thread(new Runnable() {
            @Override
            public void run() {

                Luban.with(PComplaintsActivity.this)
                        .load(mImageList)                                   // 传入要压缩的图片列表
                        .ignoreBy(100)                                  // 忽略不压缩图片的大小
                        .setCompressListener(new OnCompressListener() { //设置回调

                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件

                                i = i + 1;

                                String absolutePath = file.getAbsolutePath();
                                try {
                                    // The stream is read only for available(), which is used as
                                    // the size shown in the debug log.
                                    FileInputStream fis = new FileInputStream(file);

                                    int fileLen = fis.available();

                                    Log.d("==============", "============" + absolutePath + ";size=" + fileLen);


                                    path.add(absolutePath);

                                    // Upload starts only when the number of callbacks equals the
                                    // number of selected photos. For 3 photos, the third onSuccess
                                    // triggers it. A failed compression never reaches this count,
                                    // so the upload never starts; onError closes the dialog.
                                    if (selectedPhotos.size() == i) {
                                        savePoto(path);
                                    }


                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                CustomProgress.close();
                                // A single failed photo ends the chain here; the other photos'
                                // successes still increment the counter but can no longer reach
                                // the total.
                                Toast.makeText(PComplaintsActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
                            }
                        }).launch();    //启动压缩
            }
        }).start();
    }


    /**
     * Uploads the compressed files in one multipart POST to Constans.Upload. Each file goes under
     * a numbered field, so three files are sent as mFile0, mFile1 and mFile2. On a true status the
     * returned fileids string is forwarded unchanged to AddComplaintandSuggestions.
     */
    private void savePoto(List<String> photos) {

        PostFormBuilder post = OkHttpUtils.post();
        {
            // This local counter shadows the field i, so numbering the form fields does not
            // disturb the compression count.
            int i = 0;
            for (String path : photos) {
                File file = new File(path);
                post.addFile("mFile" + i++, file.getName(), file);
            }
        }
        post.url(Constans.Upload);

        RequestCall requestCall = post.build();
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                CustomProgress.close();
                String errmsg = e.getMessage();
                Log.e("============", "===========errmsg=+" + errmsg);

                Toast.makeText(PComplaintsActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("===========", "============" + response);


                // A null or blank body is reported with the application's timeout message and goes
                // no further.
                if (response == null || response.trim().equals("")) {
                    Toast.makeText(PComplaintsActivity.this, MyApplication.MSG_OVERTIME, Toast.LENGTH_LONG).show();
                } else {
                    JSONObject JO = JSON.parseObject(response);
                    boolean status = JO.getBoolean("status");
                    // The dialog is deliberately left open here, because the complaint request
                    // that follows closes it in its own onSuccess.
                    if (status) {
                        String fileids = JO.getString("fileids");

                        AddComplaintandSuggestions(fileids);

                        String msg = JO.getString("msg");
                        Toast.makeText(PComplaintsActivity.this, msg, Toast.LENGTH_SHORT).show();

                    } else {
                        CustomProgress.close();
                        String msg = JO.getString("msg");

                        Toast.makeText(PComplaintsActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }


    /**
     * Posts the complaint as JSON. The body holds a nested content object plus token, userid and
     * sign. The sign is computed by MD5.getSignature over a flat map of the same six values and a
     * fixed key; if signing throws, sign stays an empty string and the request is still sent.
     */
    private void AddComplaintandSuggestions(final String fileids) {

        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorcomplaint;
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

                // The signature map puts the content fields at the same level as token and userid,
                // unlike the nested JSON that is actually sent.
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("areaId", AreaId);
                maptest.put("complaContent", etOpinion.getText().toString());
                maptest.put("complaImgIds", fileids);
                maptest.put("complaType", typeId);
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));

                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                JSONObject jsonObject = new JSONObject();
                JSONObject contentObject = new JSONObject();

                contentObject.put("areaId", AreaId);
                contentObject.put("complaContent", etOpinion.getText().toString());
                contentObject.put("complaImgIds", fileids);
                contentObject.put("complaType", typeId);

                jsonObject.put("content", contentObject);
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

                // Closed before the status is checked, so the dialog disappears whether the server
                // accepts or rejects the complaint.
                CustomProgress.close();
                if (status) {
                    ToastUtils.showShort(msg);
                    // The tag matches the @Subscriber method in PComplaintsListActivity, which
                    // reloads the list from page 1 before this screen finishes.
                    EventBus.getDefault().post("Event_Compaints", "Event_Compaints");
                    finish();
                } else {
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
        System.out.println("得到的返回值：" + resultCode);
        // Picker and preview both return the whole current selection under KEY_SELECTED_PHOTOS.
        // The list is therefore replaced rather than merged, and a null data intent leaves the
        // selection empty.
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

        // Branches on the resultCode values 2 and 3 that ChoiceActivity returns for types and
        // areas, independent of the requestCode.
        if (resultCode == 2) {
            ChoiceBean choiceBean = (ChoiceBean) data.getSerializableExtra("data");
            if (choiceBean != null) {

                // The type keeps getTypeId while the area, below, keeps getId.
                typeId = choiceBean.getTypeId();
                tvType.setText(choiceBean.getName());

            }

        } else if (resultCode == 3) {

            if (data != null) {
                ChoiceBean choiceBean = (ChoiceBean) data.getSerializableExtra("data");
                if (choiceBean != null) {

                    tvArea.setText(choiceBean.getName());
                    AreaId = choiceBean.getId();

                }
            }

        }


    }
}
