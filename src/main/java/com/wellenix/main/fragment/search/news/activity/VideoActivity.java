/*
 * Shows one chosen video and uploads it. bindData reads a serialized VideoBean from the intent
 * extra "data", plays it, and registers with the event bus; onDestroy unregisters. Tapping submit
 * opens a CustomProgress dialog and passes the bean's path to ProgressUploadFile. Its progress
 * strings are posted under "Event_post_vedio_pro" and come back through RefreshLoadingData into
 * the dialog's tv_pro text. saveVedio is a separate multipart upload to Constans.Upload whose
 * callbacks close the dialog and toast the result.
 */
package com.wellenix.main.fragment.search.news.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.base.MyApplication;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.news.vedio.bean.VideoBean;
import com.wellenix.playercustom.CustomView.MyJzvdStd;
import com.wellenix.widget.CustomProgress;
import com.wellenix.widget.ForbidEmojiEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class VideoActivity extends BaseActivityNew {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.jz_video)
    MyJzvdStd jzVideo;
    @BindView(R.id.et_opinion)
    ForbidEmojiEditText etOpinion;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;

    /**
     * Set from the intent in bindData; when no "data" extra was passed it stays null and the
     * player setup is skipped.
     */
    VideoBean videoBean;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;


    @Override
    protected int bindLayoutId() {
        return R.layout.activity_news_video;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        // Paired with the unregister in onDestroy; without it RefreshLoadingData never receives
        // the upload progress posted from onClick.
        org.simple.eventbus.EventBus.getDefault().register(this);
        videoBean = (VideoBean) getIntent().getSerializableExtra("data");
        if (videoBean != null) {
            llVideo.setVisibility(View.VISIBLE);
            // Sets up the player with the local file path and an empty title, loads a screenshot
            // of the file into the thumbnail view, then starts playback.
            jzVideo.setUp(videoBean.getPath(), "", 0);
            loadVideoScreenshot(this, videoBean.getPath(), jzVideo.thumbImageView, 2L);
            jzVideo.DoTouch();
            jzVideo.startVideo();
        }
        initView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.simple.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Assigned only when submit is tapped, so progress events are expected to arrive only after
     * that point.
     */
    CustomProgress customProgress;

    /**
     * Receives the strings posted in onClick; the tag must match the one used by the post exactly.
     */
    @Subscriber(tag = "Event_post_vedio_pro")
    public void RefreshLoadingData(String s) {
        customProgress.tv_pro.setText(s);
    }

    private void initView() {
        tvTitle.setText("发布视频");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
            case R.id.btn_submit:
                // A new dialog is built on every submit, so the subscriber writes into the one
                // currently shown.
                customProgress = new CustomProgress(this);
                customProgress.show1(this, "", true, null);
                new ProgressUploadFile().run(videoBean.getPath(), new ProgressUploadFile.Progress() {
                    @Override
                    public void onProgress(String pro) {

                        // The text is not written to the view here; it is relayed by tag to
                        // RefreshLoadingData, which puts it in the dialog.
                        EventBus.getDefault().post(pro, "Event_post_vedio_pro");

                    }
                });
        }

    }

    /**
     * Sends the file as multipart form field "mFile1", named after the file, to Constans.Upload;
     * each result ends with a toast.
     */
    private void saveVedio(String path) {
        PostFormBuilder post = OkHttpUtils.post();
        File file = new File(path);
        post.addFile("mFile1", file.getName(), file);
        post.url(Constans.Upload);
        RequestCall build1 = post.build();
        build1.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.close();
                String errmsg = e.getMessage();
                Log.e("============", "===========errmsg=+" + errmsg);
                ToastUtils.showShort("视频上传失败，请稍后再试！");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("===========", "============" + response);
                // A null or whitespace-only body shows the timeout message instead of being
                // parsed.
                if (response == null || response.trim().equals("")) {
                    ToastUtils.showShort(MyApplication.MSG_OVERTIME);
                } else {
                    // The reply is read as JSON with a boolean "status" and a text "msg", plus
                    // "fileids" on success. Both branches close the dialog and toast msg.
                    JSONObject JO = JSON.parseObject(response);
                    boolean status = JO.getBoolean("status");
                    if (status) {
                        String fileids = JO.getString("fileids");
                        String msg = JO.getString("msg");
                        ToastUtils.showShort(msg);
                        CustomProgress.close();
                    } else {
                        CustomProgress.close();
                        String msg = JO.getString("msg");
                        ToastUtils.showShort(msg);
                    }

                }

            }
        });

    }
}
