/*
 * Lets the user publish a new news item or edit an existing one: some text plus pictures, shown in
 * a five-column grid. Pictures from an existing record arrive as comma-separated ids and paths.
 * Newly picked local files are compressed with Luban, uploaded as multipart form parts, then
 * resolved to server paths through a second request, and their returned ids are collected. The
 * grid list and two id lists are kept in step by position, including through delete and restore
 * events received over EventBus. Submitting joins the ids into one string and posts a signed JSON
 * body to the add or edit endpoint.
 */
package com.wellenix.main.fragment.search.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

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
import com.wellenix.main.fragment.search.information.bean.InfomationBean;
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

public class PictureActivity extends BaseActivityNew {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.et_opinion)
    ForbidEmojiEditText etOpinion;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    private PhotoAdapter photoAdapter;
    /**
     * Paths the grid shows, in display order. Server pictures appear as Constans.COMM_BURL plus a
     * path, and local picks as file paths. The same list is handed to the adapter, the picker and
     * the preview as the current selection.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    InfomationBean infomationBean;
    String onlinepicsid = "";
    String[] onlinepicssid;
    /**
     * Ids returned for pictures uploaded on this screen. They follow the ids in onlinepicsssidd,
     * both in the submitted string and in the position mapping used by the delete and restore
     * handlers.
     */
    List<String> onlinepicsssid = new ArrayList<>();
    /**
     * Ids of the pictures the edited record already had, in the same order as their paths in
     * selectedPhotos.
     */
    List<String> onlinepicsssidd = new ArrayList<>();
    String onlinePaths = "";
    String[] onlinePathss;
    /**
     * Id taken out by the last delete event, held so the restore event can put it back.
     */
    private String deletid;
    private String newonlinepicsssid = "";
    private List<String> newonlinepicsssidlist = new ArrayList<String>();
    /**
     * After a picker result, the chosen entries that are already server URLs; getFileInfo puts
     * these first when it rebuilds the grid.
     */
    private ArrayList<String> selectedPhotoyesContain = new ArrayList<>();
    /**
     * Local files from the same result that still need compressing and uploading; its size is the
     * count compressImageView waits for.
     */
    private ArrayList<String> selectedPhotonocontain = new ArrayList<>();
    /**
     * Which screen was opened last: 1 for the picker, 2 for the preview. Only a picker result
     * drops unticked ids and starts uploads.
     */
    private int type1 = 1;
    /**
     * 1 publishes a new item; any other value edits the passed record. It chooses the title, the
     * endpoint, and whether pid or the location fields are sent.
     */
    private int type = 1;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_news_picture;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        // When the extra is missing, the screen opens in publish mode.
        type = getIntent().getIntExtra("type", 1);
        infomationBean = (InfomationBean) getIntent().getSerializableExtra("data");
        if (infomationBean != null) {
            onlinepicsid = infomationBean.getImgs();
            etOpinion.setText(infomationBean.getContent());
            if (!TextUtils.isEmpty(onlinepicsid)) {
                // With no images the grid starts empty. Otherwise ids and paths are split on
                // commas and paired by index: imgs "7,9" with fields "a.jpg,b.jpg" gives id 7 for
                // COMM_BURL+"a.jpg". A new ArrayList is built because Arrays.asList is fixed-size,
                // and the delete and restore handlers add and remove entries.
                onlinepicssid = onlinepicsid.split(",");
                onlinepicsssidd = new ArrayList<String>(Arrays.asList(onlinepicssid));
                onlinePaths = infomationBean.getFields();
                onlinePathss = onlinePaths.split(",");
                for (int i = 0; i < onlinePathss.length; i++) {
                    selectedPhotos.add(Constans.COMM_BURL + onlinePathss[i]);
                }
            }

        }
        initView();
    }


    private void initView() {
        if (type == 1) {
            tvTitle.setText("发布资讯");

        } else {
            tvTitle.setText("编辑资讯");
        }
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns; the decoration gets the same span count and a 10 pixel gap.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));/*第二个参数：间隔的像素距离*/
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" cell
                if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    type1 = 1;
                    // The current list is passed as preselected, so the result carries the full
                    // new selection rather than only additions.
                    PhotoPicker.builder().setPhotoCount(10).setShowCamera(true).setPreviewEnabled(false).setSelected(selectedPhotos).start(PictureActivity.this);

                } else {
                    type1 = 2;
                    PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(position).start(PictureActivity.this);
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
                // The id string is rebuilt from scratch on every press: old ids first, then
                // uploaded ones, each followed by a comma. For example, [4,5] and [8] give
                // "4,5,8,", and with no pictures the string is empty.
                newonlinepicsssidlist.clear();
                newonlinepicsssid = "";
                newonlinepicsssidlist.addAll(onlinepicsssidd);
                newonlinepicsssidlist.addAll(onlinepicsssid);
                for (int i = 0; i < newonlinepicsssidlist.size(); i++) {
                    newonlinepicsssid = newonlinepicsssid + newonlinepicsssidlist.get(i) + ",";
                }
                // Empty text blocks submission; pictures are not required.
                if (TextUtils.isEmpty(etOpinion.getText().toString())) {
                    ToastUtils.showShort("请先输入内容");
                } else {
                    PostPictire(newonlinepicsssid);
                }
                break;
        }
    }

    /**
     * Posts the item as a JSON body through EasyHttpManager. The URL, the fields sent and the
     * success handling all depend on type.
     */
    private void PostPictire(final String fileids) {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                String url = "";
                if (type == 1) {
                    url = Constans.informationaddInformation;
                } else {
                    url = Constans.informationeditInformation;
                }
                return url;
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
                // The signature is computed over a flat map of the record fields plus token and
                // userid, while the body nests the record fields under content; the same fields
                // are added to both for each mode. If signing throws, sign stays empty and the
                // request is still built.
                HashMap<String, String> maptest = new HashMap<>();
                if (type == 2) {
                    maptest.put("pid", infomationBean.getPid());
                }
                maptest.put("content", etOpinion.getText().toString());
                maptest.put("imgs", fileids);
                maptest.put("remarks", "");
                if (type == 1) {
                    maptest.put("regionAddress", MyApplication.getInstance().getLocationdis());
                    maptest.put("atteLng", MyApplication.getInstance().getLongitude());
                    maptest.put("atteLat", MyApplication.getInstance().getLatitude());
                }
                maptest.put("title", "bt");
                maptest.put("token", getToken_2(PictureActivity.this));
                maptest.put("userid", getUserId(PictureActivity.this));

                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Body shape: {content:{record fields}, token, userid, sign}.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                if (type == 2) {
                    jsonObject1.put("pid", infomationBean.getPid());
                }
                jsonObject1.put("content", etOpinion.getText().toString());
                jsonObject1.put("imgs", fileids);
                jsonObject1.put("remarks", "");
                jsonObject1.put("title", "bt");
                if (type == 1) {
                    jsonObject1.put("regionAddress", MyApplication.getInstance().getLocationdis());
                    jsonObject1.put("atteLng", MyApplication.getInstance().getLongitude());
                    jsonObject1.put("atteLat", MyApplication.getInstance().getLatitude());
                }
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(PictureActivity.this));
                jsonObject.put("userid", getUserId(PictureActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {
                // A true status shows the server message, posts Event_Information to subscribers
                // and closes the screen. Otherwise only the message is shown and the screen stays
                // open.
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    ToastUtils.showShort(msg);
                    EventBus.getDefault().post("", "Event_Information");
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
        System.out.println("得到的返回值：" + resultCode + "requestCode:" + requestCode);
        // A cancelled result leaves the grid and the id lists as they were.
        if (resultCode == RESULT_OK) {
            // 233: photo picker, 666: photo preview
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                // photos stays null when no intent came back, which below leaves the grid empty.
                List<String> photos = null;
                new ArrayList<String>();
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    for (int i = 0; i < photos.size(); i++) {
                        Log.e("============", "===========photos=" + photos.get(i).toString());
                    }
                }
                // Ids of uploaded photos that are no longer selected are dropped, so the id lists
                // stay aligned with the uploaded photos.
                if (type1 == 1) {
                    Tools.dropUntickedPhotoIds(selectedPhotos, photos, onlinepicsssidd, onlinepicsssid);
                }
                selectedPhotos.clear();
                // The split lists are cleared so this upload batch holds only entries from this
                // result.
                selectedPhotonocontain.clear();
                selectedPhotoyesContain.clear();
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
                if (type1 == 1) {
                    // A picture counts as already on the server when its path contains
                    // Constans.COMM_BURL; everything else is a local file to upload.
                    for (String photo : selectedPhotos) {
                        if (photo.contains(Constans.COMM_BURL)) {
                            selectedPhotoyesContain.add(photo);
                        } else {
                            selectedPhotonocontain.add(photo);
                        }
                    }
                    // The progress dialog stays up while the compress, upload and lookup chain
                    // runs; with no local files nothing is uploaded.
                    if (selectedPhotonocontain.size() != 0) {
                        CustomProgress.show(this, "", true, null);
                        compressImageView(selectedPhotonocontain);
                    }
                }
            }
        }
    }

    /**
     * Compresses each local image on a background thread, then uploads the ones that compressed
     * once every file is done. The field i counts completions and is reset here.
     */
    private void compressImageView(final List<String> mImageList) {
        // Absolute paths of the compressed outputs, filled in from the Luban callbacks.
        final ArrayList<String> path = new ArrayList<>();
        // Reset before each batch so completions from an earlier batch are not counted.
        i = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Luban compresses the list and calls back once per file; files below the ignoreBy
                // size are passed through without compression.
                Luban.with(PictureActivity.this)
                        .load(mImageList)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // Counted first, so a file that then fails to open still advances
                                // the count but adds no path.
                                i = i + 1;
                                String s = file.getAbsolutePath();

                                try {
                                    FileInputStream fis = new FileInputStream(file);
                                    int fileLen = fis.available();
                                    Log.d("==============", "============" + s + ";size=" + fileLen);
                                    path.add(s);
                                    // The upload starts only when the count of handled files
                                    // equals the number of local photos. onError counts too, and
                                    // uploads the files that compressed or closes the dialog.
                                    if (selectedPhotonocontain.size() == i) {
                                        savePoto(path);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                i = i + 1;
                                if (selectedPhotonocontain.size() == i) {
                                    if (path.isEmpty()) {
                                        CustomProgress.close();
                                    } else {
                                        savePoto(path);
                                    }
                                }
                            }
                        }).launch();
            }
        }).start();
    }

    /**
     * Uploads all given files in one multipart POST to Constans.Upload. On success the returned
     * ids go to getFileInfo, which closes the dialog; a network error or false status closes it
     * here.
     */
    private void savePoto(List<String> photos) {
        PostFormBuilder post = OkHttpUtils.post();
        int i = 0;
        for (String path : photos) {
            File file = new File(path);
            // Parts are named by position, so three files become mFile0, mFile1 and mFile2.
            post.addFile("mFile" + i, file.getName(), file);
            i++;
        }
        post.url(Constans.Upload);
        RequestCall build1 = post.build();
        build1.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.close();
                String errmsg = e.getMessage();
                Log.e("============", "===========errmsg=+" + errmsg);
                Toast.makeText(PictureActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("===========", "============" + response);
                // A blank body is reported with the timeout message.
                if (response == null || response.trim().equals("")) {
                    Toast.makeText(PictureActivity.this, MyApplication.MSG_OVERTIME, Toast.LENGTH_LONG).show();
                } else {
                    JSONObject JO = JSON.parseObject(response);
                    boolean status = JO.getBoolean("status");
                    if (status) {
                        // fileids is a comma-separated list of ids for the uploaded files, passed
                        // on to look up their server paths.
                        String fileids = JO.getString("fileids");
                        getFileInfo(fileids);
                        String msg = JO.getString("msg");
                        Toast.makeText(PictureActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        CustomProgress.close();
                        String msg = JO.getString("msg");
                        Toast.makeText(PictureActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                }
            }

        });
    }

    /**
     * Resolves uploaded file ids to server paths with a form request carrying picIds, then records
     * the ids and rebuilds the grid.
     */
    private void getFileInfo(String fileids) {
        final String id = fileids;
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
                JSONObject JO = JSON.parseObject(s);
                Boolean status = JO.getBoolean("status");
                // The files field holds comma-separated paths that are paired with the ids only by
                // position; on a false status the same field is what gets shown.
                String msg = JO.getString("files");
                if (status) {
                    CustomProgress.close();
                    String[] fileidss = id.split(",");
                    // New ids are appended after earlier uploads, matching where their paths land,
                    // which is after the kept server URLs.
                    onlinepicsssid.addAll(Arrays.asList(fileidss));
                    String[] paths = msg.split(",");
                    // Local paths leave the grid and are replaced by server URLs. For example,
                    // [URL1, /sd/x.jpg] with files "p/x.jpg" becomes [URL1, COMM_BURL+"p/x.jpg"].
                    selectedPhotos.clear();
                    selectedPhotos.addAll(selectedPhotoyesContain);
                    for (String path : paths) {
                        selectedPhotos.add(Constans.COMM_BURL + path);
                    }
                    photoAdapter.setPhotoPaths(selectedPhotos);
                    photoAdapter.notifyDataSetChanged();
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

    /**
     * Completion counter for compressImageView. It is written from the Luban callbacks and reset
     * for each batch.
     */
    int i = 0;
    /**
     * Handles a delete event whose payload is "path#position". The position follows the combined
     * id order: below onlinepicsssidd.size() it removes an old id, otherwise it removes from the
     * upload list at position minus that size. For example, with 2 old ids, position 3 removes the
     * second uploaded id. The removed id goes to deletid, and every grid entry equal to the path
     * is removed.
     */
    @Subscriber(tag = "Event_Photo_delete")
    public void Photo(String s) {
        String[] s1 = s.split("#");
        Iterator<String> iterator = selectedPhotos.iterator();
        while (iterator.hasNext()) {
            String value = iterator.next();
            if (value.equals(s1[0])) {
                if (onlinepicsssidd.size() > Integer.parseInt(s1[1])) {
                    deletid = onlinepicsssidd.get(Integer.parseInt(s1[1]));
                    onlinepicsssidd.remove(Integer.parseInt(s1[1]));
                } else {
                    deletid = onlinepicsssid.get(Integer.parseInt(s1[1]) - onlinepicsssidd.size());
                    onlinepicsssid.remove(Integer.parseInt(s1[1]) - onlinepicsssidd.size());
                }
                iterator.remove();
            }
        }
        photoAdapter.setPhotoPaths(selectedPhotos);
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Restore event with the same "path#position" payload. The path is reinserted at that
     * position, and deletid goes back into the old or the uploaded id list by the same split rule.
     * It is appended when the uploaded list is empty.
     */
    @Subscriber(tag = "Event_Photo_hf")
    public void Photo1(String s) {
        String[] s1 = s.split("#");
        selectedPhotos.add(Integer.parseInt(s1[1]), s1[0]);
        if (onlinepicsssidd.size() > Integer.parseInt(s1[1])) {
            if (onlinepicsssidd.size() > 0) {
                onlinepicsssidd.add(Integer.parseInt(s1[1]), deletid);
            }else {
                onlinepicsssidd.add(deletid);
            }

        } else {
            if (onlinepicsssid.size() > 0) {
                onlinepicsssid.add(Integer.parseInt(s1[1]) - onlinepicsssidd.size(), deletid);
            }else {
                onlinepicsssid.add( deletid);
            }

        }
        photoAdapter.setPhotoPaths(selectedPhotos);
        photoAdapter.notifyDataSetChanged();
    }


}
