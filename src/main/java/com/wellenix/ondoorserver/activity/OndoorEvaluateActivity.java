/*
 * Lets the user rate a service demand with stars, text and optional photos, then posts the rating
 * to the server. bindData reads the SubstituteBean from the "data" extra and wires a photo grid
 * whose add cell opens PhotoPicker and whose other cells open PhotoPreview; both return through
 * onActivityResult, which refills selectedPhotos. On submit, with no photos EvaluationSubmit runs
 * at once with empty picIds. Otherwise compressImageView shrinks every photo on a new thread,
 * savePoto uploads them as one multipart form, and the returned "fileids" go to EvaluationSubmit.
 * commentGrade, selectedPhotos and compressedCount are shared across these steps, and the progress
 * dialog opened on submit is closed on the response paths.
 */
package com.wellenix.ondoorserver.activity;

import android.app.Activity;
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
import com.wellenix.main.adapter.PhotoAdapter;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.ondoorserver.bean.SubstituteBean;
import com.wellenix.widget.CustomProgress;
import com.wellenix.widget.ForbidEmojiEditText;
import com.wellenix.widget.RatingBar;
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

public class OndoorEvaluateActivity extends BaseActivityNew{

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_opinion)
    ForbidEmojiEditText etOpinion;
    @BindView(R.id.server_ratingbar)
    RatingBar serverRatingbar;
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;
    /**
     * Star count sent as "star"; bindData sets it to 5 and the rating listener overwrites it with
     * an int cast, so a rating of 3.5 is sent as 3.
     */
    private int commentGrade = 0;
    @BindView(R.id.activity_prepair_evaluate)
    RelativeLayout activityPrepairEvaluate;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * One list instance shared with PhotoAdapter; it is only mutated in place, never reassigned,
     * and its size is the target count for compression.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    PhotoAdapter photoAdapter;
    SubstituteBean substituteBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);}

    @Override
    protected void bindData(Bundle savedInstanceState){
        super.bindData(savedInstanceState);

        tvTitle.setText("评价");
        // The bean's pid, staffId, type and userId become request fields, so this must have run
        // before any submit.
        substituteBean = (SubstituteBean)getIntent().getSerializableExtra("data");

        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns; the spacing decoration is given the same count of 5 so its gaps line up
        // with the grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recyclerView.setAdapter(photoAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 视图类型 1 为添加图片的格子
                if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    // Opens the picker preloaded with the current selection and capped at 10; its
                    // result comes back in onActivityResult under PhotoPicker.REQUEST_CODE.
                    PhotoPicker.builder()
                            .setPhotoCount(10)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(OndoorEvaluateActivity.this);
                } else {
                    // The tapped adapter position is passed as the index of the photo to show
                    // first.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(OndoorEvaluateActivity.this);
                }
            }
        }));
        
        // Starts at 5 stars with the matching preset text, so submitting without touching the bar
        // sends star 5.
        commentGrade = 5;
        serverRatingbar.setStar(commentGrade);
        etOpinion.setText("服务很好");
        serverRatingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // Text is replaced only for whole values 1 to 5; a value such as 2.5 sets the
                // grade to 2 but leaves the previous text.
                commentGrade = (int) RatingCount;
                if(RatingCount == 1){
                    etOpinion.setText("服务很差");
                }else if(RatingCount == 2){
                    etOpinion.setText("服务较差");
                }else if(RatingCount == 3){
                    etOpinion.setText("服务一般");
                }else if(RatingCount == 4){
                    etOpinion.setText("服务较好");
                }else if(RatingCount == 5){
                    etOpinion.setText("服务很好");
                }
            }
        });

        serverRatingbar.setStar(commentGrade);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_onside_evaluate;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
            case R.id.btn_submit:
                // Blank text stops here, before the progress dialog is shown, so no dialog is left
                // open.
                if(TextUtils.isEmpty(etOpinion.getText().toString())){
                    ToastUtils.showShort("请输入评价内容");
                    break;
                }

                CustomProgress.show(this,"", true,null);
                // No photos means an immediate submit with picIds ""; otherwise the chain
                // compress, upload, then submit runs.
                if(selectedPhotos.size()<=0){
                    EvaluationSubmit("");
                }else{
                    compressImageView(selectedPhotos);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交服务评价
     */
    private void EvaluationSubmit(final String filed) {

        // filed is either "" or the "fileids" string returned by the upload, sent as picIds.
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() { return Constans.addServeComment; }

            @Override
            public HttpHeaders addheads() { return null; }

            @Override
            public HttpParams requestParams() { return null; }

            @Override
            public String requestJSonParams() {

                // The sign is computed over a flat map of the content fields plus token and
                // userid, while the body nests the content fields under "content" and puts token,
                // userid and sign at top level, so both sets of put calls must carry the same keys
                // and values. If getSignature throws, sign stays "" and the request is still sent.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("content", etOpinion.getText().toString());
                maptest.put("demandId", substituteBean.getPid());
                maptest.put("picIds", filed);
                maptest.put("staffId", substituteBean.getStaffId());
                maptest.put("star", "" + commentGrade);  // 星级
                maptest.put("type", "1");
                maptest.put("demandType", substituteBean.getType());
                maptest.put("userId",substituteBean.getUserId());
                maptest.put("token", getToken_2(getApplicationContext()));
                // "userId" comes from the bean and "userid" from the logged-in user; the keys
                // differ only by case, so the HashMap keeps both.
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("content", etOpinion.getText().toString());
                jsonObject1.put("demandId", substituteBean.getPid());
                jsonObject1.put("picIds", filed);
                jsonObject1.put("staffId", substituteBean.getStaffId());
                jsonObject1.put("star", "" + commentGrade);  // 星级
                jsonObject1.put("type", "1");
                jsonObject1.put("demandType", substituteBean.getType());
                jsonObject1.put("userId",substituteBean.getUserId());

                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(getApplicationContext()));
                jsonObject.put("userid", getUserId(getApplicationContext()));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() { return "暂无数据"; }

            @Override
            public void showErrorContent(String errorMessage) { }

            @Override
            public void onSuccess(Object object, String response) {
                // The dialog is closed in both branches; only on status true is the tagged event
                // posted for subscribers and the screen finished, while a false status just shows
                // the server message.
                JSONObject JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                CustomProgress.close();
                if(status){
                    ToastUtils.showShort(msg);
                    EventBus.getDefault().post("Event_Onside_Comment", "Event_Onside_Comment");
                    finish();
                }else{
                    ToastUtils.showShort(msg);
                }
            }
            @Override
            public void hideErrorContent() {  }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("得到的返回值：" + resultCode + "requestCode:" + requestCode);
        // Picker and preview both return the edited list under KEY_SELECTED_PHOTOS, so one branch
        // handles both.
        if (resultCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                for (int i=0; i<photos.size(); i++){
                    Log.e("============","===========photos="+photos.get(i).toString());
                }
            }
            // Cleared and refilled in place because the adapter holds this same list; a null
            // result leaves the selection empty.
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }

            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts successful compressions for the current run; reset at the start of each run.
     */
    int compressedCount = 0;
    private void compressImageView(final List<String> mImageList) {
        // Compressed file paths, filled from the success callbacks and handed to savePoto.
        final ArrayList<String> path = new ArrayList<>();
        compressedCount = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Luban.with(OndoorEvaluateActivity.this)
                        .load(mImageList)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(final File file) {
                                compressedCount++;
                                final String absolutePath = file.getAbsolutePath();
                                FileInputStream fis = null;
                                try {
                                    fis = new FileInputStream(file);
                                    // available() serves here only as the file size for the log
                                    // line.
                                    int fileLen = fis.available();
                                    Log.d("==============","============"+absolutePath+";size="+fileLen);
                                    path.add(absolutePath);

                                    // Upload starts once the success count equals the selection
                                    // size; with 3 photos savePoto runs on the third callback.
                                    if(selectedPhotos.size() == compressedCount){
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

    //把图片上传到服务器上
    private void savePoto(List<String> photos) {

        PostFormBuilder post = OkHttpUtils.post();


        // Numbers the form fields mFile0, mFile1 and so on, one per file.
        int i = 0;

        for (String path : photos) {
            File file = new File(path);
            post.addFile("mFile" + i, file.getName(), file);
            i++;
        }
        post.url(Constans.Upload);
        RequestCall build1 = post.build();
        build1.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the dialog closes and the rating is not submitted; the user
                // can tap submit again.
                CustomProgress.close();
                String  errmsg= e.getMessage();
                Log.e("============","===========errmsg=+"+errmsg);
                Toast.makeText(OndoorEvaluateActivity.this,"图片上传失败，请稍后再试！",Toast.LENGTH_LONG).show();

            }
            @Override
            public void onResponse(String response, int id) {
                Log.e("===========","============"+response);
                // A true status forwards "fileids" to EvaluationSubmit, which closes the dialog
                // when it answers; a false status closes it here. A blank body shows the timeout
                // message.
                if(response!=null && !response.trim().equals("")){
                    JSONObject JO = JSON.parseObject(response);
                    boolean status = JO.getBoolean("status");
                    if(status){
                        String fileids = JO.getString("fileids");
                        EvaluationSubmit(fileids);
                        String msg = JO.getString("msg");
                        Toast.makeText(OndoorEvaluateActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }else{
                        CustomProgress.close();
                        String msg = JO.getString("msg");
                        Toast.makeText(OndoorEvaluateActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(OndoorEvaluateActivity.this, MyApplication.MSG_OVERTIME,Toast.LENGTH_LONG).show();
                }
            }
        });

    }
}
