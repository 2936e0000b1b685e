/*
 * Lets the user write a complaint against the person named in the intent extras, attach photos,
 * and submit it. Tapping the add cell of the photo grid opens a picker, and tapping any other cell
 * opens a preview; both report back through onActivityResult, which replaces selectedPhotos. On
 * submit with text, a progress dialog opens. If photos exist, they are compressed on a background
 * thread and uploaded together as one multipart form, and the returned file ids go to Suggest;
 * with no photos, Suggest gets an empty string. Suggest posts a signed JSON body and closes the
 * activity when the server reports success.
 */
package com.wellenix.main.activity.my.order.activity;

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

public class ComplaintActivity extends BaseActivityNew implements View.OnClickListener {

    private String respondent = null; //被投诉人
    private String respondentId = null; //被投诉人Id
    private String respondentTel = null; //被投诉人电话
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity; //退出按钮
    @BindView(R.id.tv_title)
    TextView tvTitle; //title头部
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess; //完成按钮
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;//title的relative
    @BindView(R.id.activity_mopinion)
    LinearLayout activityMopinion;
    @BindView(R.id.et_opinion)
    ForbidEmojiEditText etOpinion; //防止emoji表情文件
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView; //图片
    @BindView(R.id.btn_submit)
    Button btnSubmit;//提交按钮

    private PhotoAdapter photoAdapter;
    /**
     * Shared list: the adapter displays it, the picker is seeded with it, and the upload starts
     * only once the compression success count equals its size.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();//照片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("投诉");
        // These extras may be null when the intent lacks them; they are passed as-is into both the
        // signed map and the JSON body.
        respondent = getIntent().getStringExtra("respondent"); //被投诉人
        respondentId = getIntent().getStringExtra("respondentId"); //被投诉人
        respondentTel = getIntent().getStringExtra("respondentTel"); //被投诉人
        initView();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_complaint;
    }

    //初始化view
    private void initView() {
        photoAdapter = new PhotoAdapter(this, selectedPhotos);//照片显示
        // Five columns, matching the column count given to the spacing decoration on the next
        // line.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recyclerView.setAdapter(photoAdapter);
        //图片点击
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //类型1为添加图片的按钮
                if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    // Caps the selection at 10 and passes the current list so earlier choices stay
                    // ticked. The result returns through onActivityResult with
                    // PhotoPicker.REQUEST_CODE.
                    PhotoPicker.builder()
                            .setPhotoCount(10)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(ComplaintActivity.this);
                } else {
                    // Opens a preview of all selected photos starting at the tapped position; its
                    // result also comes back through onActivityResult.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(ComplaintActivity.this);
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the back button and the submit button are handled.
        switch (v.getId()) {
            case R.id.btnFinishActivity: //退出
                finish();
                break;
            case R.id.btn_submit: //确定
                // Only an empty string is rejected, so text made only of spaces passes this check.
                if (TextUtils.isEmpty(etOpinion.getText().toString())) {
                    ToastUtils.showShort("请先输入您的宝贵意见和建议");
                    return;
                }
                // The dialog opened here is closed only inside the compression, upload or Suggest
                // callbacks, so any new path after this point has to close it too.
                CustomProgress.show(ComplaintActivity.this, "", true, null);
                //判空进行网络请求
                if (selectedPhotos.size() > 0) {
                    compressImageView(selectedPhotos); //压缩图片
                } else {
                    Suggest(""); //没有选择图片
                }
                break;
        }
    }

    /**
     * Count of images compressed so far in the current submit. The compression callbacks increment
     * it, and compressImageView resets it at the start of each run.
     */
    int i = 0;

    //压缩图片
    private void compressImageView(final List<String> mImageList) {
        // A new list on every submit, so a retry starts without paths from an earlier attempt.
        final ArrayList<String> path = new ArrayList<>(); //存储图片的数组
        i = 0; //重置已压缩的图片计数
        //新建优化线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                //通过Luban工具压缩图片，并返回
                Luban.with(ComplaintActivity.this).load(mImageList).ignoreBy(100)
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // Upload only starts when every selected photo has succeeded;
                                // onError does not count, and closes the progress dialog instead,
                                // so one failure means no upload.
                                i = i + 1;
                                String apath = file.getAbsolutePath();
                                FileInputStream fis = null;
                                try {
                                    fis = new FileInputStream(file);
                                    // The size is read only for the log line below.
                                    int filesize = fis.available();
                                    Log.d("==============", "============" + apath + ";size=" + filesize);
                                    path.add(apath);
                                    // Compares against selectedPhotos rather than mImageList; they
                                    // are the same list when called from onClick. Example: with 3
                                    // photos, the third success makes i equal 3 and triggers the
                                    // single upload.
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
                                ToastUtils.showShort("图片压缩失败，请稍后再试！");
                            }
                        }).launch();
            }
        }).start();
    }

    /**
     * Uploads all compressed files in one multipart POST to Constans.Upload, then hands the
     * server's file ids to Suggest.
     */
    private void savePoto(List<String> mImageList) {
        PostFormBuilder post = OkHttpUtils.post();
        int i = 0;
        for (String path : mImageList) {
            File file = new File(path);
            // Form fields are named mFile0, mFile1 and so on, in list order. This local i shadows
            // the compression counter field.
            post.addFile("mFile" + i, file.getName(), file);
            i++;
        }
        post.url(Constans.Upload);
        RequestCall build = post.build();
        build.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.close();
                String errmsg = e.getMessage();
                Log.e("============", "===========errmsg=+" + errmsg);
                Toast.makeText(ComplaintActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("===========", "============" + response);
                // A null or blank body shows the timeout message instead of being parsed.
                if (response == null || response.trim().equals("")) {
                    Toast.makeText(ComplaintActivity.this, MyApplication.MSG_OVERTIME, Toast.LENGTH_LONG).show();
                } else {
                    com.alibaba.fastjson.JSONObject JO = JSON.parseObject(response);
                    // Reads status, fileids and msg from the JSON reply. On success the progress
                    // dialog stays open, because Suggest is started here and closes it when the
                    // complaint request answers.
                    boolean status = JO.getBoolean("status");
                    if (status) {
                        String fileids = JO.getString("fileids");
                        Suggest(fileids);
                        String msg = JO.getString("msg");
                        Toast.makeText(ComplaintActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        CustomProgress.close();
                        String msg = JO.getString("msg");
                        Toast.makeText(ComplaintActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    //传递过来一个imgId
    private void Suggest(String fileds) {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.complaint;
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
                //用sign签名添加参数
                String sign = "";
                // The signature covers a flat map of all the fields, while the body below nests
                // the complaint fields under content and puts token, userid and sign at the top
                // level. When a field is added, both places have to change together.
                HashMap<String, String> maptest = new HashMap<>(); //设置参数
                maptest.put("content", etOpinion.getText().toString());
                maptest.put("imgIds", fileds);
                maptest.put("respondent", respondent);
                maptest.put("respondentId", respondentId);
                maptest.put("respondentTel", respondentTel);
                //取出本地token值
                maptest.put("token", getToken_2(getApplicationContext()));
                //取出用户id
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY"); //签名密钥
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //json添加参数
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
                jsonObject1.put("content", etOpinion.getText().toString());
                jsonObject1.put("imgIds", fileds);
                jsonObject1.put("respondent", respondent);
                jsonObject1.put("respondentId", respondentId);
                jsonObject1.put("respondentTel", respondentTel);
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
                // s is parsed as JSON holding status and msg. The dialog closes before either
                // branch runs, and only a true status finishes the activity.
                com.alibaba.fastjson.JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status"); //提取参数
                String msg = JO.getString("msg");
                CustomProgress.close();
                if (status) {
                    ToastUtils.showShort(msg);
                    finish();
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String msg) {
            }

            @Override
            public void hideErrorContent() {
            }
        });
    }

    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("得到的返回值：" + resultCode + "requestCode:" + requestCode);
        // Only a successful result replaces the list, so cancelling the picker or the preview
        // leaves the current photos as they are.
        if (resultCode == RESULT_OK) {
            List<String> photos = null;
            //233为选择图片，666为预览图片
            if ((requestCode == PhotoPicker.REQUEST_CODE) || (requestCode == PhotoPreview.REQUEST_CODE)) {
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    for (int j = 0; j < photos.size(); j++) {
                        Log.e("============", "===========photos=" + photos.get(j).toString());
                    }
                }
                // Clears the list before adding so the returned list fully replaces the old
                // selection; when data is null, the selection becomes empty.
                selectedPhotos.clear();

                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                // Refreshes the grid from the same selectedPhotos instance the adapter was built
                // with.
                photoAdapter.notifyDataSetChanged();

            }

        }
    }
}
