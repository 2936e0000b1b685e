/*
 * Collects a repair request (area, in/out type, address, description and optional photos) and
 * submits it to the server. The photo grid and the area chooser both report back through
 * onActivityResult, which fills selectedPhotos and areaId. On submit, onClick checks the required
 * inputs and shows a progress dialog. With no photos it calls RepairSubmit with an empty id
 * string; otherwise compressImageView compresses the photos, savePoto uploads them, and the
 * returned file ids go to RepairSubmit. The error callbacks and the final server reply close the
 * dialog, and a successful reply posts an event and finishes the activity.
 */
package com.wellenix.server.serverrepair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class RIRepairActivity extends BaseActivityNew {
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_areaName1)
    TextView tvAreaName1;
    @BindView(R.id.tv_areaName)
    TextView tvAreaName;
    @BindView(R.id.rd_in)
    RadioButton rdIn;
    @BindView(R.id.rd_out)
    RadioButton rdOut;
    @BindView(R.id.rgroup)
    RadioGroup rgroup;
    @BindView(R.id.et_opinion)
    ForbidEmojiEditText etOpinion;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.activity_rirepair)
    RelativeLayout activityRirepair;
    @BindView(R.id.et_entry_address)
    EditText etEntryAddress;

    private PhotoAdapter photoAdapter;
    /**
     * Shared by reference with photoAdapter and handed to the picker and preview; onActivityResult
     * refills this same list in place, so the adapter never needs a new one.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Set only from the ChoiceActivity result in onActivityResult; while empty, submit stops with
     * a toast.
     */
    private String areaId;
    /**
     * "1" when rd_in is checked and "0" for rd_out, null until either is picked; RepairSubmit
     * sends it as repairType.
     */
    String status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; they stay null until this call returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Clicks on the area label go to this activity's onClick, which opens the chooser.
        tvAreaName.setOnClickListener(this);
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Reads the group's checked id rather than the callback's argument; any id other
                // than the two buttons leaves status as it was.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rd_in:
                        status = "1";
                        break;
                    case R.id.rd_out:
                        status = "0";
                        break;
                }
            }
        });
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        // initView must run here because it uses recyclerView, which ButterKnife bound in
        // onCreate.
        initView();
        tvTitle.setText("报修申请");
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_rirepair;
    }

    private void initView() {
        photoAdapter = new PhotoAdapter(RIRepairActivity.this, selectedPhotos);
        // Five photo cells per row in a vertically scrolling grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recyclerView.setAdapter(photoAdapter);
        // Taps are caught by an item touch listener on the RecyclerView rather than by the
        // adapter, so position is the adapter position of the tapped cell.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" cell
                if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    // Allows up to 10 photos and passes the current selection in; the result
                    // returns under PhotoPicker.REQUEST_CODE and replaces the whole list.
                    PhotoPicker.builder()
                            .setPhotoCount(10)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(RIRepairActivity.this);
                } else {
                    // Opens the preview at the tapped cell; its result returns under
                    // PhotoPreview.REQUEST_CODE and is handled the same way as the picker's.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(RIRepairActivity.this);
                }
            }
        }));

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
            case R.id.btn_submit:
                // Checks run in order (area, type, address, content), and the first one missing
                // shows its toast and returns before the progress dialog appears.
                if (TextUtils.isEmpty(areaId)) {
                    ToastUtils.showShort("请选择小区");
                    return;
                }
                if (TextUtils.isEmpty(status)) {
                    ToastUtils.showShort("请选择报修类型");
                    return;
                }
                if (TextUtils.isEmpty(etEntryAddress.getText().toString())) {
                    ToastUtils.showShort("请输入报修地址");
                    return;
                }
                if (TextUtils.isEmpty(etOpinion.getText().toString())) {
                    ToastUtils.showShort("请输入报修内容");
                    return;
                }
                // Opened before either path; from here on only the callbacks in savePoto,
                // compressImageView and RepairSubmit close it.
                CustomProgress.show(RIRepairActivity.this, "", true, null);
                // With no photos the upload is skipped and imageIds is sent as an empty string.
                if (selectedPhotos.size() <= 0) {
                    RepairSubmit("");
                } else {
                    compressImageView(selectedPhotos);
                }


                break;
            case R.id.tv_areaName:
                intent = new Intent(RIRepairActivity.this, ChoiceActivity.class);
                intent.putExtra("type", 3);
                // The chooser's answer is matched in onActivityResult by result code 3, not by
                // this request code.
                startActivityForResult(intent, 3);
                break;
        }
    }

    //图片实现压缩并保存
    int i = 0;

    /**
     * Resets the field i, then counts each onSuccess callback into it while collecting the
     * compressed file paths in path. For example, with three photos savePoto runs on the third
     * success with all three paths.
     */
    private void compressImageView(final List<String> mImageList) {
        final ArrayList<String> path = new ArrayList<String>();
        i = 0;
        // Compression is launched from a new thread, so its callbacks are not assumed to run on
        // the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Luban.with(RIRepairActivity.this)
                        .load(mImageList)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                i++;
                                // The size read below is used only for the log line; the path
                                // added is the compressed file's absolute path.
                                String absolutePath = file.getAbsolutePath();
                                FileInputStream fis = null;
                                try {
                                    File f = new File(file.getAbsolutePath());
                                    fis = new FileInputStream(f);
                                    int fileLen = fis.available();
                                    Log.d("==============", "============" + absolutePath + ";size=" + fileLen);
                                    path.add(absolutePath);
                                    // The upload starts once the callback count equals the number
                                    // of selected photos. A failed compression goes to onError,
                                    // which does not count it but closes the dialog, so in that
                                    // case the upload never begins.
                                    if (selectedPhotos.size() == i) {
                                        //保存图片
                                        savePoto(path);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Closes the dialog and shows a toast, but i is not counted, so
                                // the upload threshold is never reached for this batch.
                                CustomProgress.close();
                                Toast.makeText(RIRepairActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
                            }
                        }).launch();
            }
        }).start();
    }

    //图片上传
    private void savePoto(List<String> photos) {
        // Builds one multipart POST to Constans.Upload with one file part per path.
        PostFormBuilder post = OkHttpUtils.post();
        // This local counter shadows the field i that compressImageView uses for its success
        // count.
        int i = 0;
        for (String path : photos) {
            final File file = new File(path);
            // Parts are named by index, so two paths give parts mFile0 and mFile1, each carrying
            // the file's own name.
            post.addFile("mFile" + i, file.getName(), file);
            i++;
        }
        String url = Constans.Upload;
        post.url(url);
        RequestCall build = post.build();
        build.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.close();
                String errmsg = e.getMessage();
                Log.e("============", "===========errmsg=+" + errmsg);
                Toast.makeText(RIRepairActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("===========", "============" + response);
                // An empty or blank body is treated as a timeout: the dialog closes and the
                // overtime message is shown.
                if (response == null || response.trim().equals("")) {
                    CustomProgress.close();
                    Toast.makeText(RIRepairActivity.this, MyApplication.MSG_OVERTIME, Toast.LENGTH_LONG).show();
                } else {
                    // The reply is expected to be JSON with a boolean status, a msg and, on
                    // success, fileids.
                    JSONObject JO = JSON.parseObject(response);
                    // This local flag shadows the status field only inside this callback;
                    // RepairSubmit still reads the field status as repairType.
                    boolean status = JO.getBoolean("status");
                    if (status) {
                        //成功状态
                        String fileids = JO.getString("fileids");
                        // The dialog stays open here and is closed later by RepairSubmit's reply.
                        RepairSubmit(fileids);
                        String msg = JO.getString("msg");
                        Toast.makeText(RIRepairActivity.this, msg, Toast.LENGTH_SHORT).show();

                    } else {
                        //错误状态
                        CustomProgress.close();
                        String msg = JO.getString("msg");
                        Toast.makeText(RIRepairActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


    }

    /**
     * Sends the report through EasyHttpManager; requestJSonParams builds the body when the request
     * is made, so it reads status, areaId and the two text fields as they are at that moment.
     */
    private void RepairSubmit(final String fileurls) {
        EasyHttpManager.getInstance().doHttpRequest(RIRepairActivity.this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorrepairReport;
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
                // If signing throws, the request still goes out with an empty sign.
                String sign = "";
                // The map that is signed holds the six report fields plus token and userid in one
                // flat level.
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("repairType", status);
                maptest.put("applyWay", "3");
                maptest.put("applyContent", etOpinion.getText().toString());
                maptest.put("areaId", areaId);
                maptest.put("imageIds", fileurls);
                maptest.put("address", etEntryAddress.getText().toString());
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The body nests the same six fields under content and puts token, userid and sign
                // at the top level, e.g.
                // {"content":{"repairType":"1",...},"token":...,"userid":...,"sign":...}.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("repairType", status);
                jsonObject1.put("applyWay", "3");
                jsonObject1.put("applyContent", etOpinion.getText().toString());
                jsonObject1.put("imageIds", fileurls);
                jsonObject1.put("address", etEntryAddress.getText().toString());
                jsonObject1.put("areaId", areaId);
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
            public void onSuccess(Object o, String response) {
                // Closes the dialog before branching, so it is dismissed whether or not the server
                // accepts the report.
                JSONObject JO = JSON.parseObject(response);
                boolean statu = JO.getBoolean("status");
                String msg = JO.getString("msg");
                CustomProgress.close();
                if (statu) {
                    //成功状态
                    ToastUtils.showShort(msg);
                    // Posts a string event with the tag Event_Repair for subscribers, then
                    // finishes the activity; on failure the activity stays open with its inputs.
                    EventBus.getDefault().post("Event_Repair", "Event_Repair");
                    finish();
                } else {
                    ToastUtils.showShort(msg);
                    //错误状态
                }
            }

            @Override
            public void showErrorContent(String title) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("得到的返回值：" + resultCode + "requestCode:" + requestCode);
        // The photo check and the area check below are independent, so one call can pass either,
        // both or neither.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

                if (photos != null) {
                    for (int i = 0; i < photos.size(); i++) {
                        Log.e("============", "===========photos=" + photos.get(i).toString());
                    }
                }
            }
            // The list is cleared even when data or its extra is missing, so an OK result without
            // photos empties the grid.
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }

        // The area result is recognized by result code 3 alone, whatever the request code was.
        if (resultCode == 3) {
            if (data != null) {
                ChoiceBean choiceBean = (ChoiceBean) data.getSerializableExtra("data");
                if (choiceBean != null) {
                    tvAreaName.setText(choiceBean.getName());
                    // The chosen id is what submit sends as areaId; the text view only shows the
                    // name.
                    areaId = choiceBean.getId();
                }
            }
        }
    }
}
