/*
 * Shows the decoration record passed in the launching intent and lets the user submit an
 * acceptance request with text and up to ten photos. Pressing post first checks that the text is
 * not empty, then shows a progress dialog. With no photos the request is sent at once with empty
 * file ids. With photos, each one is compressed with Luban, all compressed files are uploaded in
 * one multipart form, and the "fileids" from the upload reply go into the signed JSON request.
 * When that request reports success, a tagged EventBus event is posted and the screen closes.
 */
package com.wellenix.server.serverdecorating.activity;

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

public class DecordtingCheckActivity extends BaseActivityNew{
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_room_msg_area)
    TextView tvRoomMsgArea;
    @BindView(R.id.iv_room_msg_choice)
    ImageView ivRoomMsgChoice;
    @BindView(R.id.tv_room_msg_company)
    TextView tvRoomMsgCompany;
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
    @BindView(R.id.activity_aowner)
    LinearLayout activityAowner;
    @BindView(R.id.et_content)
    ForbidEmojiEditText etContent;

    /**
     * The same list object is handed to PhotoAdapter and to the picker and preview builders.
     * onActivityResult clears and refills it in place rather than reassigning it, then notifies
     * the adapter.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    PhotoAdapter photoAdapter;
    /**
     * Read from the "data" extra in bindData and may be null. GetDataList calls getPid on it when
     * building the request.
     */
    DecordtingBean decordtingBean;
    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("装修验收申请");
        decordtingBean = (DecordtingBean) getIntent().getSerializableExtra("data");
        if(decordtingBean!=null){
            tvRoomMsgArea.setText(decordtingBean.getAreaName());
            tvRoomMsgCompany.setText(decordtingBean.getCompanyName());
            tvDecordtingPerson.setText(decordtingBean.getDirector());
            tvDecordtingPersonTel.setText(decordtingBean.getDirectorPhone());
            tvDecordtingUnit.setText(decordtingBean.getDecoCompany());
            tvRoomMsgBuiltuparea.setText(decordtingBean.getBuildingArea());
            tvRoomMsgOwner.setText(decordtingBean.getOwner());
            tvRoomMsgOwnerTel.setText(decordtingBean.getOwnPhone());
            tvDecordtingStartDate.setText(decordtingBean.getDecoStartDate());
            tvRoomMsgRoomNum.setText(decordtingBean.getRoomName());
        }
        init();
    }
/**
 * Sets up the photo grid as a five-column vertical staggered layout over selectedPhotos, and
 * routes taps on its cells.
 */
private void  init(){
    photoAdapter = new PhotoAdapter(DecordtingCheckActivity.this, selectedPhotos);
    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
    recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
    recyclerView.setAdapter(photoAdapter);
    recyclerView.addOnItemTouchListener(
            new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override public void onItemClick(View view, int position) {

                    // view type 1 is the "add photo" cell
                    if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                        // setSelected passes the current photos in, so the cap of 10 covers the
                        // whole selection and not only new picks.
                        PhotoPicker.builder()
                                .setPhotoCount(10)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(DecordtingCheckActivity.this);
                    } else {
                        // The adapter position is used directly as the photo index for the
                        // preview.
                        PhotoPreview.builder()
                                .setPhotos(selectedPhotos)
                                .setCurrentItem(position)
                                .start(DecordtingCheckActivity.this);
                    }
                }
            }));
}
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_server_decordting_check;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case R.id.bt_post:
                if(TextUtils.isEmpty(etContent.getText().toString())){
                    ToastUtils.showShort("请输入验收申请内容");
                }else{
                    // The dialog opened here is closed by the submit success callback or by the
                    // compression or upload error paths, not in this method.
                    CustomProgress.show(DecordtingCheckActivity.this, "", true, null);
                    if(selectedPhotos.size()<=0){
                        // An empty string is sent as submitFileIds when no photos were chosen.
                        GetDataList("");
                    }else {
                        compressImageView(selectedPhotos);
                    }
                }
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through DecordtingCheckActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("得到的返回值：" + resultCode + "requestCode:" + requestCode);
        if (resultCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            ArrayList<String> path = new ArrayList<String>();
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                for(int i=0;i<photos.size();i++){
                    Log.e("============","===========photos="+photos.get(i).toString());
                }
            }
            // This runs even when data is null, so a RESULT_OK reply with no intent leaves the
            // selection empty.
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
        // The pattern uses a 24-hour clock and the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(System.currentTimeMillis());
    }
    /**
     * fileids is the string the upload endpoint returned, or "" when there were no photos. The
     * reply is handled in onSuccess below.
     */
    private void GetDataList(String fileids) {
        EasyHttpManager.getInstance().doHttpRequest(DecordtingCheckActivity.this, new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                return Constans.proprietorapplyDecorateAccept;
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
                // If MD5.getSignature throws, sign stays "" and the request is still sent.
                String sign ="";
                // Seven flat key/value pairs are signed, token and userid among them. The JSON
                // body below nests the five submit fields under "content" and puts token, userid
                // and sign at the top level.
                HashMap<String, String> maptest=new HashMap<String,String>();
                maptest.put("submitContent",etContent.getText().toString());//提交的内容
                maptest.put("submitFileIds",fileids);//相关的图片Id
                maptest.put("decoId",decordtingBean.getPid());//装修id
                maptest.put("submitTime",getCurrentTime());//时间
                maptest.put("submitorName",getFullName(DecordtingCheckActivity.this));//提交人
                maptest.put("token", getToken_2(DecordtingCheckActivity.this));
                maptest.put("userid", getUserId(DecordtingCheckActivity.this));
                try {
                    sign=MD5.getSignature(maptest,"YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("submitContent",etContent.getText().toString());
                jsonObject1.put("submitFileIds",fileids);
                jsonObject1.put("submitTime",getCurrentTime());
                jsonObject1.put("decoId",decordtingBean.getPid());
                jsonObject1.put("submitorName",getFullName(DecordtingCheckActivity.this));
                jsonObject.put("content",jsonObject1);
                jsonObject.put("token", getToken_2(DecordtingCheckActivity.this));
                jsonObject.put("userid", getUserId(DecordtingCheckActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String data) {

                // The progress dialog is closed before either toast. Only a true "status" posts
                // the event and closes the activity.
                JSONObject JO = JSON.parseObject(data);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                CustomProgress.close();
                if (status) {
                        ToastUtils.showShort(msg);
                        // Uses the tagged form of org.simple.eventbus post, so only subscribers
                        // registered for the "Event_Decordting" tag receive it.
                        EventBus.getDefault().post("Event_Decordting","Event_Decordting");
                        finish();
                }else{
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

    /**
     * Counts compressed files that are done. It is reset to 0 for each compression run and
     * compared with selectedPhotos.size() to decide when to upload.
     */
    int i = 0;

    /**
     * Runs Luban on a new thread over the given paths. ignoreBy(100) leaves files under 100 KB
     * uncompressed, and each result comes back through onSuccess.
     */
    private void compressImageView(List<String> mImageList) {
        final List<String> mImageList2 = mImageList;
        // Collects absolute paths of the compressed files in the order their onSuccess calls
        // arrive.
        ArrayList<String> path = new ArrayList<String>();
        i=0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Luban.with(DecordtingCheckActivity.this)
                        .load(mImageList2)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                i=i+1;
                                // Example: with three selected photos, the third success brings i
                                // to 3, which equals the list size, so savePoto gets all three
                                // paths.
                                String path2="";
                                try {
                                    path2 = file.getAbsolutePath();
                                    FileInputStream fis = null;
                                    fis = new FileInputStream(file);
                                    int fileLen;
                                    // The size from available() is used only for the debug log.
                                    fileLen = fis.available();
                                    Log.d("==============", "============" + path2 + ";size=" + fileLen);
                                    path.add(path2);  //获得各个照片的路径
                                    if (selectedPhotos.size()== i){
                                        savePoto(path);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                CustomProgress.close();
                                Toast.makeText(DecordtingCheckActivity.this,"图片上传失败，请稍后再试！",Toast.LENGTH_LONG).show();
                            }
                        }).launch();
            }
        }).start();
    }
/**
 * Uploads every path as one multipart POST to Constans.Upload. Each file is sent under its own
 * field name, so two files become mFile0 and mFile1, with the file name kept.
 */
private  void savePoto(List<String> photos){
    PostFormBuilder post = OkHttpUtils.post();
    // This local counter hides the field i, so the compression count is not changed.
    int i=0;
    for (String path : photos) {
        File file = new File(path);
        post.addFile("mFile" + i+"", file.getName(), file);
        i=i+1;
    }
    post.url(Constans.Upload);
    RequestCall build1 = post.build();
    build1.execute(new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            CustomProgress.close();
            String errmsg = e.getMessage();
            Log.e("============","===========errmsg=+"+errmsg);

            Toast.makeText(DecordtingCheckActivity.this,"图片上传失败，请稍后再试！",Toast.LENGTH_LONG).show();

        }

        @Override
        public void onResponse(String response, int id) {
            Log.e("===========","============"+response);
            // An empty or blank reply is treated as a timeout and shows
            // MyApplication.MSG_OVERTIME.
            if(!(response==null||response.trim().equals(""))){
                JSONObject JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                if(status){
                    String fileids = JO.getString("fileids");
                    // The progress dialog stays open here, because GetDataList closes it when its
                    // reply comes in.
                    GetDataList(fileids);
                    String msg = JO.getString("msg");
                    Toast.makeText(DecordtingCheckActivity.this,msg,Toast.LENGTH_SHORT).show();
                }else {
                    CustomProgress.close();
                    String msg = JO.getString("msg");
                    Toast.makeText(DecordtingCheckActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
            }else {
                CustomProgress.close();
                Toast.makeText(DecordtingCheckActivity.this, MyApplication.MSG_OVERTIME, Toast.LENGTH_LONG).show();
            }
        }
    });
}

}
