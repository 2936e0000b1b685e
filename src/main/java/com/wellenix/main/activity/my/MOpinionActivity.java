/*
 * Collects user feedback: a title, an opinion text and up to ten photos shown in a five-column
 * grid. On submit it checks both texts, opens a progress dialog, and then takes one of two paths.
 * With no photos it sends the feedback straight away. Otherwise it compresses the photos with
 * Luban on a new thread, uploads the compressed files as a multipart form, and passes the returned
 * file ids into the feedback request. selectedPhotos is the one list shared by the grid adapter,
 * the picker and preview launches, and onActivityResult, which refills it when either screen
 * returns.
 */
package com.wellenix.main.activity.my;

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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

//意见反馈
public class MOpinionActivity extends BaseActivityNew implements View.OnClickListener {
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.activity_mopinion)
    LinearLayout activityMopinion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("意见反馈");
        initView();
    }

   @Override
    protected int bindLayoutId() {
        // Returned to the base class as the layout for this screen.
        return R.layout.activity_mopinion;
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_title)
    ForbidEmojiEditText etTitle;
    @BindView(R.id.et_opinion)
    ForbidEmojiEditText etOpinion;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private PhotoAdapter photoAdapter;
    /**
     * onActivityResult refills this list in place with clear and addAll rather than reassigning
     * it, then notifies the adapter that was built from this same instance.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    private void initView() {
        // The adapter gets the shared list, so later changes to selectedPhotos plus
        // notifyDataSetChanged are what update the grid.
        photoAdapter = new PhotoAdapter(this, selectedPhotos);

        int spanCount = 5; // 5 columns
        int spacing = 10; // 10px
        boolean includeEdge = true;
        // Five vertical columns, with 10px gaps that also apply along the outer edges because
        // includeEdge is true.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        recyclerView.setAdapter(photoAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The view type of the tapped cell decides whether to open the picker or the
                // preview.
                int type = photoAdapter.getItemViewType(position);
                // type 1 is the "add photo" item
                if (type == 1) {
                    // Allows up to ten photos with a camera option and pre-checks the current
                    // selection; the chosen paths come back through onActivityResult.
                    PhotoPicker.builder()
                            .setPhotoCount(10)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(MOpinionActivity.this);
                } else {
                    // The tapped adapter position becomes the preview's starting index into
                    // selectedPhotos.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(MOpinionActivity.this);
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
                // The title is checked before the opinion; either failure shows a toast and
                // returns before the progress dialog is opened.
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    ToastUtils.showShort("请先输入标题");
                    return;
                }

                if (TextUtils.isEmpty(etOpinion.getText().toString())) {
                    ToastUtils.showShort("请先输入您的宝贵意见和建议");
                    return;
                }
                // The dialog opened here is closed later by the error callbacks or by the final
                // feedback response.
                CustomProgress.show(MOpinionActivity.this, "", true, null);
                // Without photos, the image id field is sent as an empty string and the upload
                // step is skipped.
                if (selectedPhotos.size() <= 0) {
                    Suggest("");
                } else {
                    compressImageView(selectedPhotos);
                }
                break;
        }
    }


    /**
     * 已压缩完成的图片数
     */
    int i = 0;

    /**
     * 压缩图片，全部完成后上传
     */
    private void compressImageView(final List<String> mImageList) {
        // Collects the absolute paths of compressed outputs in the order their success callbacks
        // arrive; resetting i makes each submit count from zero.
        final ArrayList<String> path = new ArrayList<>();
        i = 0;
        // Compression is started from a separate thread rather than the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Luban.with(MOpinionActivity.this)
                        .load(mImageList)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // The counter goes up before the file is opened, so a success is
                                // counted even if the stream then throws.
                                i++;
                                String absolutePath = file.getAbsolutePath();
                                try {
                                    FileInputStream fis = new FileInputStream(file);
                                    // The logged size comes from available() on a freshly opened
                                    // stream.
                                    Log.d("==============", "============" + absolutePath + ";size=" + fis.available());
                                    path.add(absolutePath);

                                    // Upload starts only when the success count equals the number
                                    // of selected photos, so one failed compression (onError closes
                                    // the progress dialog) or IOException (dialog stays open)
                                    // leaves the upload unsent.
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
                                Toast.makeText(MOpinionActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
                            }
                        }).launch();//启动压缩
            }
        }).start();
    }

    /**
     * 图片上传
     *
     * @param path
     */
    private void savePoto(List<String> path) {
        // This local counter shadows the field and names the form parts; three paths give mFile0,
        // mFile1 and mFile2.
        int i = 0;
        PostFormBuilder post = OkHttpUtils.post();
        for (String str : path) {
            File file = new File(str);
            post.addFile("mFile" + i, file.getName(), file);
            i++;
        }
        String url = Constans.Upload;
        // Upload target comes from Constans.Upload; the files are the only form parts added.
        post.url(url);
        RequestCall builder = post.build();
        builder.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.close();
                String errmsg = e.getMessage();
                Log.e("============", "===========errmsg=+" + errmsg);
                Toast.makeText(MOpinionActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("===========", "============" + response);
                // A null or blank body is reported with the application's timeout message, and the
                // dialog is closed.
                if (null == response || response.trim().equals("")) {
                    CustomProgress.close();
                    Toast.makeText(MOpinionActivity.this, MyApplication.MSG_OVERTIME, Toast.LENGTH_LONG).show();
                    return;
                }
                JSONObject JO = JSON.parseObject(response);
                String msg = "";
                // On true status the dialog stays open, because Suggest closes it when its own
                // response arrives; the upload message toast is shown meanwhile.
                boolean status = JO.getBoolean("status");
                if (status) {
                    String fileids = JO.getString("fileids");
                    Suggest(fileids);
                    msg = JO.getString("msg");
                    Toast.makeText(MOpinionActivity.this, msg, Toast.LENGTH_SHORT).show();
                } else {
                    // A false status closes the dialog and shows the server message, and no
                    // feedback request is sent.
                    CustomProgress.close();
                    msg = JO.getString("msg");
                    Toast.makeText(MOpinionActivity.this, msg, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    //提交请求
    private void Suggest(final String fileds) {
        // Sends the feedback; the listener supplies the URL and a JSON string and returns null for
        // both headers and form params.
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorfeedback;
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
                // The signature covers a flat map of all six fields, while the body nests content,
                // imgs, title and type under "content" and keeps token, userid and sign at the top
                // level; if signing throws, the body goes out with sign still at its initial
                // value.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("content", etOpinion.getText().toString());          //提交问题的描述信息
                // fileds is passed through unchanged: an empty string when there are no photos, or
                // the fileids string from the upload response.
                maptest.put("imgs", fileds);          //图片上传接口返回的图片id，多个之间用逗号隔开,例：1,2,3
                maptest.put("title", etTitle.getText().toString());          //提交问题的标题
                // The type value is always the string "1".
                maptest.put("type", "1");          //传 1
                maptest.put("token", getToken_2(getApplicationContext()));          //token
                maptest.put("userid", getUserId(getApplicationContext()));          //用户id
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("content", etOpinion.getText().toString());
                jsonObject1.put("imgs", fileds);
                jsonObject1.put("title", etTitle.getText().toString());
                jsonObject1.put("type", "1");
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
            public void showErrorContent(String errorContent) {

            }

            @Override
            public void hideErrorContent() {
            }

            @Override
            public void onSuccess(Object o, String result) {
                // The dialog is closed whatever the status; the activity finishes only on success,
                // so a failed submit leaves the form filled for a retry.
                JSONObject JO = JSON.parseObject(result);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                CustomProgress.close();
                if (status) {
                    ToastUtils.showShort(msg);
                    MOpinionActivity.this.finish();
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results from both the photo picker and the preview, since either can change the
        // selection.
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("得到的返回值：" + resultCode + "requestCode:" + requestCode);
        // 233: photo picker, 666: photo preview
        if (resultCode == RESULT_OK && ((requestCode == PhotoPicker.REQUEST_CODE) || (requestCode == PhotoPreview.REQUEST_CODE))) {
            List<String> photos = null;
            if (data != null) {
                // Both screens return the selection under the same SELECTED_PHOTOS extra.
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                for (int i = 0; i < photos.size(); i++) {

                    Log.e("============", "===========photos=" + photos.get(i).toString());
                }
            }
            // The list is replaced rather than merged: if three photos were selected and the
            // preview returns two, the grid shows two; if data is null, it ends up empty.
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }
}
