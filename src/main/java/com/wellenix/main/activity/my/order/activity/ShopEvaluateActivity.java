/*
 * Builds one review row for each goods item of an order received in the launching intent, and
 * collects a star rating, a text comment and photos for each row before submitting them together.
 * bindData parses the order's goods list, and addView builds each row. Each row appends its
 * EvaluateBean, photo list and PhotoAdapter at the same index, so evaluateBeans, selectedPhotoss
 * and photoAdapterList stay aligned by row. Submitting runs as a chain driven by the field dex:
 * compressImageView compresses one row's photos with Luban on a background thread, savePoto
 * uploads them and stores the returned file ids on that row's bean, then moves to the next row.
 * After the last row, EvaluationSubmit posts the signed JSON of all beans. Picker and preview
 * results return through onActivityResult to the row recorded in index.
 */
package com.wellenix.main.activity.my.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.base.MyApplication;
import com.wellenix.base.PhotoPreview;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.listener.RecyclerItemClickListener;
import com.wellenix.main.activity.my.order.bean.EvaluateBean;
import com.wellenix.main.activity.my.order.bean.OrderGoodsInfo;
import com.wellenix.main.activity.my.order.bean.OrderStoreInfo;
import com.wellenix.main.adapter.PhotoAdapter;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.utils.AndroidLifecycleUtils;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Review screen for every item of one order; the row views are built in code into llDel rather
 * than by an adapter.
 */
public class ShopEvaluateActivity extends BaseActivityNew {

    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.activity_prepair_evaluate)
    RelativeLayout activityPrepairEvaluate;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;

    /**
     * Container that receives one inflated item_evaluate view per goods item, in list order.
     */
    @BindView(R.id.ll_del)
    LinearLayout llDel;

    /**
     * Order passed in the intent under "data"; supplies the goods list and the order number sent
     * on submit.
     */
    OrderStoreInfo orderStoreInfo;

    private int commentGrade = 0;
    List<OrderGoodsInfo> goodsInfoList;
    // 图片选择
    List<PhotoAdapter> photoAdapterList = new ArrayList<>();

    /**
     * One photo path list per row; each inner list is the same instance its row's PhotoAdapter
     * displays.
     */
    List<ArrayList<String>> selectedPhotoss = new ArrayList<>();


    /**
     * One bean per row at the row's index, updated in place by the rating and text listeners and
     * later given picture ids.
     */
    List<EvaluateBean> evaluateBeans = new ArrayList<>();
    /**
     * Copy of evaluateBeans without duplicate entries, rebuilt on each submit and serialized as
     * orderComments.
     */
    List<EvaluateBean> evaluateBeans1 = new ArrayList<>();

    /**
     * Row whose picker or preview was opened last, read back in onActivityResult.
     */
    int index = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("评价");
        // The launching intent must carry an OrderStoreInfo under "data"; getNewOrdersList holds a
        // JSON array that is parsed into goods items.
        orderStoreInfo = (OrderStoreInfo) getIntent().getSerializableExtra("data");
        goodsInfoList = JSONArray.parseArray(orderStoreInfo.getNewOrdersList(), OrderGoodsInfo.class);
        // Passing i keeps each row's bean, photo list and adapter at the same index as its goods
        // item.
        for (int i = 0; i < goodsInfoList.size(); i++) {
            llDel.addView(addView(goodsInfoList.get(i), i));
        }

    }


    /**
     * Inflates and fills one row for goods item i, registers its photo list, adapter and bean at
     * index i, and wires the rating, text and photo listeners that keep the bean current.
     */
    private View addView(OrderGoodsInfo orderGoodsInfo, int i) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater11 = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout params are set explicitly before the view is
        // returned.
        View view = inflater11.inflate(R.layout.item_evaluate, null);

        TextView tv_money = view.findViewById(R.id.tv_money);
        ImageView goods_image = view.findViewById(R.id.goods_image);
        TextView tv_quality = view.findViewById(R.id.tv_quality);
        TextView tv_shop_title = view.findViewById(R.id.tv_shop_title);
        TextView tv_specs = view.findViewById(R.id.tv_specs);
        LinearLayout ll_2 = view.findViewById(R.id.ll_2);
        RecyclerView recycler_view = view.findViewById(R.id.recycler_view);
        RatingBar server_ratingbar = view.findViewById(R.id.server_ratingbar);
        LinearLayout ll_evaluate = view.findViewById(R.id.ll_evaluate);
        ForbidEmojiEditText et_opinion = view.findViewById(R.id.et_opinion);
        LinearLayout ll = view.findViewById(R.id.ll);

        tv_quality.setText("x" + orderGoodsInfo.getQuantity());
        tv_shop_title.setText(orderGoodsInfo.getProductDes());
        tv_specs.setText(orderGoodsInfo.getSpecDes());

        // The price in cents is formatted by Tools.jftomoney and suffixed with 元.
        tv_money.setText(Tools.jftomoney(orderGoodsInfo.getPriceCent()) + "元");

        // Spec pictures take priority over product pictures. Both are comma-separated, and only
        // the first entry is loaded.
        if (TextUtils.isEmpty(orderGoodsInfo.getSpecPicIds())) {
            String[] uri = orderGoodsInfo.getProductPicIds().split(",");
            // Glide is started only when the context's lifecycle still allows loading an image.
            boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(goods_image.getContext());
            if (canLoadImage) {
                RequestOptions options = new RequestOptions();
                // Centre-crop with 20 px rounded corners, the error_bk image while loading and on
                // failure, and a 10% thumbnail shown first.
                options.centerCrop()
                        .placeholder(R.mipmap.error_bk)
                        .transform(new RoundedCorners(20))
                        .error(R.mipmap.error_bk);
                Glide.with(this)
                        .load(uri[0])
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(goods_image);
            }
        } else {
            String[] uri = orderGoodsInfo.getSpecPicIds().split(",");
            boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(goods_image.getContext());
            if (canLoadImage) {
                RequestOptions options = new RequestOptions();
                options.centerCrop()
                        .placeholder(R.mipmap.error_bk)
                        .transform(new RoundedCorners(20))
                        .error(R.mipmap.error_bk);
                Glide.with(this)
                        .load(uri[0])
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(goods_image);
            }
        }


        // The bean identifies the item by its pid as order id and its productId; content, star and
        // picIds are filled in later.
        EvaluateBean evaluateBean = new EvaluateBean();
        evaluateBean.setOrderId(orderGoodsInfo.getPid());
        evaluateBean.setProductId(orderGoodsInfo.getProductId());


        // This list is appended at position i only because rows are built in order from 0, so
        // selectedPhotoss.get(i) returns it.
        ArrayList<String> selectedPhotos = new ArrayList<>();
        selectedPhotoss.add(selectedPhotos);
        PhotoAdapter photoAdapter = new PhotoAdapter(this, selectedPhotoss.get(i));


        photoAdapterList.add(photoAdapter);
        // Five-column grid with 10-unit spacing, edges included.
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recycler_view.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recycler_view.setAdapter(photoAdapter);
        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The add cell opens the picker with this row's current selection preselected, up
                // to 10 photos, camera allowed. Any photo cell opens the preview at the tapped
                // position.
                if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    // Records which row opened the picker (or the preview below) so
                    // onActivityResult fills the right list.
                    index = i;
                    PhotoPicker.builder()
                            .setPhotoCount(10)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotoss.get(i))
                            .start(ShopEvaluateActivity.this);
                } else {
                    index = i;
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotoss.get(i))
                            .setCurrentItem(position)
                            .start(ShopEvaluateActivity.this);
                }
            }
        }));

        server_ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // commentGrade is the rating just set; each row keeps its own star in its bean.
                commentGrade = (int) RatingCount;
                // Whole-star values 1 to 5 replace the comment box text with a preset phrase;
                // other values leave the text unchanged. The setText also fires afterTextChanged
                // below.
                if (RatingCount == 1.0) {
                    et_opinion.setText("很差");
                } else if (RatingCount == 2.0) {
                    et_opinion.setText("较差");
                } else if (RatingCount == 3.0) {
                    et_opinion.setText("一般");
                } else if (RatingCount == 4.0) {
                    et_opinion.setText("较好");
                } else if (RatingCount == 5.0) {
                    et_opinion.setText("很好");
                }

                // Replaces this row's entry once the list holds it; the first time it is added at i.
                if (evaluateBeans.size() > i) {
                    evaluateBean.setContent(et_opinion.getText().toString());
                    evaluateBean.setStar(commentGrade + "");
                    evaluateBeans.set(i, evaluateBean);
                } else {
                    evaluateBean.setContent(et_opinion.getText().toString());
                    evaluateBean.setStar(commentGrade + "");
                    evaluateBeans.add(i, evaluateBean);
                }

            }
        });

        et_opinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is not stored, so clearing the box leaves the previous content on the
                // bean.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (evaluateBeans.size() > i) {
                        evaluateBean.setContent(et_opinion.getText().toString());
                        evaluateBeans.set(i, evaluateBean);
                    } else {
                        evaluateBean.setContent(et_opinion.getText().toString());
                        evaluateBeans.add(i, evaluateBean);
                    }
                }
            }
        });
        // Each row defaults to five stars with the text 很好. The setText call runs
        // afterTextChanged, which already adds the bean at i on first build, so the block below
        // usually takes the set branch.
        commentGrade = 5;
        server_ratingbar.setStar(commentGrade);
        et_opinion.setText("很好");

        // Writes the default star "5" and the text onto the bean and makes sure it sits at index
        // i. For example, for row 0 with an empty list it is added at 0, and for row 1 with one
        // entry it is added at 1.
        if (evaluateBeans.size() > i) {
            evaluateBean.setContent(et_opinion.getText().toString());
            evaluateBean.setStar(commentGrade + "");
            evaluateBeans.set(i, evaluateBean);
        } else {
            evaluateBean.setContent(et_opinion.getText().toString());
            evaluateBean.setStar(commentGrade + "");
            evaluateBeans.add(i, evaluateBean);
        }


        view.setLayoutParams(lp);
        return view;
    }

    @Override
    protected int bindLayoutId() {
        // Layout that holds the title bar, the submit button and the llDel row container.
        return R.layout.activity_shop_evaluate;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
            case R.id.btn_submit:
                // Shows the progress dialog, then starts the upload chain at row dex. Every row's
                // photos are compressed and uploaded before the review request is sent.
                CustomProgress.show(this, "", true, null);
                compressImageView(selectedPhotoss.get(dex));
                break;
        }
    }


    /**
     * Row currently in the upload chain. It advances on rows without photos and after each
     * successful upload, and the last row triggers EvaluationSubmit.
     */
    private int dex = 0;

    /**
     * Handles row dex: a row with no photos is skipped. With rows holding 0 and 2 photos, dex
     * moves from 0 to 1 and those 2 photos are compressed.
     */
    private void compressImageView(List<String> mImageList) {
        if (mImageList.size() == 0) {
            if (selectedPhotoss.size() - 1 != dex) {
                dex++;
                compressImageView(selectedPhotoss.get(dex));
            } else {
                EvaluationSubmit();
            }
            return;
        }

        // Compressed file paths for this row, in the order Luban reports them.
        ArrayList<String> path = new ArrayList<>();
        // Resets the shared counter of compressed files for this row.
        i = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Luban leaves images under 100 KB uncompressed and calls onSuccess once per image
                // with the resulting file.
                Luban.with(ShopEvaluateActivity.this)
                        .load(mImageList)                                   // 传人要压缩的图片列表
                        .ignoreBy(100)                                  // 忽略不压缩图片的大小
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                i++;
                                //获取路径
                                String filsPh = file.getAbsolutePath();
                                //获取文件的大小
                                FileInputStream fis = null;
                                try {
                                    fis = new FileInputStream(file);
                                    // available() is used here only to log the compressed size.
                                    int fileLen = fis.available();
                                    Log.d("==============", "============" + filsPh + ";size=" + fileLen);
                                    path.add(filsPh);
                                    // Uploads only once the count of compressed files equals the
                                    // list size. With 3 photos, savePoto runs after the third
                                    // onSuccess; if any image fails, onError closes the dialog and
                                    // the count never reaches 3.
                                    if (mImageList.size() == i) {
                                        savePoto(path);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed compression closes the dialog and shows a toast, and
                                // the chain stops at this row.
                                CustomProgress.close();
                                Toast.makeText(ShopEvaluateActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
                            }
                        }).launch();    //启动压缩
            }
        }).start();
    }

    /**
     * Uploads one row's compressed files as a multipart form to Constans.Upload, stores the
     * returned file ids on bean dex, and continues the chain or submits.
     */
    private void savePoto(List<String> photos) {

        PostFormBuilder post = OkHttpUtils.post();
        int i = 0;
        for (String path : photos) {
            File file = new File(path);
            // Fields are named mFile0, mFile1 and so on in path order; for example, two files
            // become mFile0 and mFile1.
            post.addFile("mFile" + (i++), file.getName(), file);
        }
        post.url(Constans.Upload);
        RequestCall build = post.build();
        build.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.close();
                String errmsg = e.getMessage();
                Log.e("============", "===========errmsg=+" + errmsg);
                Toast.makeText(ShopEvaluateActivity.this, "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("===========", "============" + response);
                // The upload reply is JSON with status, fileids and msg.
                if (response != null && !response.trim().equals("")) {
                    JSONObject JO = JSON.parseObject(response);
                    boolean status = JO.getBoolean("status");
                    if (status) {
                        String fileids = JO.getString("fileids");
                        // The returned ids belong to the row being processed, which is bean dex.
                        EvaluateBean evaluateBean = evaluateBeans.get(dex);
                        evaluateBean.setPicIds(fileids);
                        evaluateBeans.set(dex, evaluateBean);

                        // Same advance rule as compressImageView: the next row, or the final
                        // submit after the last row.
                        if (selectedPhotoss.size() - 1 != dex) {
                            dex++;
                            compressImageView(selectedPhotoss.get(dex));
                        } else {
                            EvaluationSubmit();
                        }

                        // The server message is shown after every successful row upload.
                        String msg = JO.getString("msg");
                        Toast.makeText(ShopEvaluateActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // A false status closes the dialog, and no later rows are sent.
                        CustomProgress.close();
                        String msg = JO.getString("msg");
                        Toast.makeText(ShopEvaluateActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ShopEvaluateActivity.this, MyApplication.MSG_OVERTIME, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Count of onSuccess calls for the row being compressed, compared with that row's photo count.
     */
    int i = 0;

    /**
     * Sends all collected reviews for the order in one signed request, then notifies listeners and
     * closes the screen on success.
     */
    private void EvaluationSubmit() {

        // Keeps the first occurrence of each bean, as judged by its equals and hashCode, in list
        // order.
        evaluateBeans1.clear();
        HashSet set = new HashSet();
        Iterator iterator = evaluateBeans.iterator();
        while (iterator.hasNext()) {
            EvaluateBean next = (EvaluateBean) iterator.next();
            boolean add = set.add(next);
            if (add) {
                evaluateBeans1.add(next);
            }

        }


        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.commentsProduct;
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
                Map<String, String> maptest = new HashMap<String, String>();
                // orderComments is sent as a JSON string of the bean array, not as a nested array.
                String s = JSONObject.toJSONString(evaluateBeans1);
                maptest.put("orderComments", s);
                maptest.put("orderNumber", orderStoreInfo.getOrderNumber());

                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();

                jsonObject1.put("orderComments", s);
                jsonObject1.put("orderNumber", orderStoreInfo.getOrderNumber());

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
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                CustomProgress.close();
                // On success, two string events tagged Event_getReshComment and Event_getMyOrder
                // are posted and the screen closes. On failure, the message is shown and the
                // screen stays open.
                if (status) {

                    ToastUtils.showShort(msg);

                    EventBus.getDefault().post("Event_getReshComment", "Event_getReshComment");
                    EventBus.getDefault().post("Event_getMyOrder", "Event_getMyOrder");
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

        // Only picker results update a row; 233 and 666 are taken as the picker and preview
        // request codes. The row is the one stored in index when the picker or preview was opened.
        if (resultCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            // When data is null, photos stays null and the row ends up with no photos.
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                for (int i = 0; i < photos.size(); i++) {
                    Log.e("============", "===========photos=" + photos.get(i).toString());
                }
            }
            selectedPhotoss.get(index).clear();
            if (photos != null) {
                selectedPhotoss.get(index).addAll(photos);
            }


            // Redraws only the row whose list was changed.
            photoAdapterList.get(index).notifyDataSetChanged();
        }
    }
}
