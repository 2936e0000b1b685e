/*
 * Displays one repair report received as the "data" extra and lets the user rate it with stars and
 * an opinion. bindData fills the text fields and maps the single-letter status to a label. When
 * image ids are present, it fetches the file paths through getFileInfo into the shared ShowPhotos
 * list. It also wires the photo grid to the picture viewer and the rating bar to commentGrade. On
 * submit, EvaluationSubmit posts the signed comment; on success it broadcasts "Event_Repair" so
 * the report list reloads, then closes.
 */
package com.wellenix.server.serverrepair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.base.PicViewerActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.listener.RecyclerItemClickListener;
import com.wellenix.main.adapter.PhotoAdapterShow;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.server.serverrepair.bean.PRepairBean;
import com.wellenix.widget.ForbidEmojiEditText;
import com.wellenix.widget.RatingBar;
import com.wellenix.widget.recyclerview.GridSpacingItemDecoration;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;

import org.simple.eventbus.EventBus;

public class PRepairEvaluateActivity extends BaseActivityNew {
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_RepairReport_content)
    TextView tvRepairReportContent;
    @BindView(R.id.tv_RepairReport_room_num)
    TextView tvRepairReportRoomNum;
    @BindView(R.id.tv_RepairReport_time)
    TextView tvRepairReportTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_no_picture)
    TextView tvNoPicture;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.server_ratingbar)
    RatingBar serverRatingbar;
    @BindView(R.id.et_opinion) ForbidEmojiEditText etOpinion;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;
    @BindView(R.id.activity_prepair_evaluate)
    RelativeLayout activityPrepairEvaluate;
    private  PRepairBean repairBean;
    /**
     * Zero means no star has been chosen; onClick refuses to submit while it is zero.
     */
    private int commentGrade = 0;
    /**
     * Holds full photo URLs. The same list is given to PhotoAdapterShow and passed whole to
     * PicViewerActivity, so a click position maps directly to an entry.
     */
    private ArrayList<String> ShowPhotos = new ArrayList<String>();
    PhotoAdapterShow photoAdapterShow;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_prepair_evaluate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("服务评价");

        repairBean= (PRepairBean) getIntent().getSerializableExtra("data");

        if (repairBean!=null){
            tvRepairReportContent.setText(repairBean.getApplyContent());
            tvRepairReportRoomNum.setText(repairBean.getRoomName());
            tvRepairReportTime.setText(repairBean.getApplyTime());
            // Letters a through i each get a fixed label; any other value, or null, leaves
            // tvStatus with whatever text the layout gives it.
            if ("a".equals(repairBean.getStatus())){
                tvStatus.setText("拒绝");
            }else if ("b".equals(repairBean.getStatus())){
                tvStatus.setText("驳回");
            }else if ("c".equals(repairBean.getStatus())){
                tvStatus.setText("申请");
            }else if ("d".equals(repairBean.getStatus())){
                tvStatus.setText("派单");
            }else if ("e".equals(repairBean.getStatus())){
                tvStatus.setText("接单");
            }else if ("f".equals(repairBean.getStatus())){
                tvStatus.setText("拒价");
            }else if ("g".equals(repairBean.getStatus())){
                tvStatus.setText("拒单");
            }else if ("h".equals(repairBean.getStatus())){
                tvStatus.setText("未完成服务");
            }else if ("i".equals(repairBean.getStatus())){
                tvStatus.setText("完成服务");
            }

            // An empty image-id string shows the no-picture text instead of the grid and skips the
            // file request entirely.
            if (TextUtils.isEmpty(repairBean.getImageIds())){
                tvNoPicture.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else {
                recyclerView.setVisibility(View.VISIBLE);
                tvNoPicture.setVisibility(View.GONE);
                getFileInfo(repairBean.getImageIds());
            }
        }

        photoAdapterShow = new PhotoAdapterShow(this, ShowPhotos);

        // Five columns with 10-unit spacing, including the outer edges, as the third
        // GridSpacingItemDecoration argument is true.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5,
                StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recyclerView.setAdapter(photoAdapterShow);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view1, int position) {
                Intent intent = new Intent(PRepairEvaluateActivity.this, PicViewerActivity.class);
                intent.putExtra("data", ShowPhotos);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        }));


        serverRatingbar.setOnRatingChangeListener(new com.wellenix.widget.RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The float rating is truncated to int, e.g. 3.5 becomes grade 3. Preset opinion
                // text is written only for whole values 1 to 5, and it replaces anything the user
                // had typed.
                commentGrade = (int) RatingCount;
                if (RatingCount==1){
                    etOpinion.setText("很差");
                }else if (RatingCount==2){
                    etOpinion.setText("较差");
                }else if (RatingCount==3){
                    etOpinion.setText("一般");
                }else if (RatingCount==4){
                    etOpinion.setText("较好");
                }else if (RatingCount==5){
                    etOpinion.setText("很好");
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
            case R.id.btn_submit:
                // A submit without a chosen star only shows a toast; no request is made.
                if (commentGrade==0){
                    ToastUtils.showShort("请选择星级");
                }else {
                    EvaluationSubmit();
                }

                break;
        }
    }
    private void EvaluationSubmit() {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietorrepaircomment;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            // The body has the same shape as the list request: pid, commentContent and
            // commentGrade under "content", with token, userid and sign at the top level. The
            // opinion text and the token are read at the time the body is built, and the signature
            // covers the same five values as a flat map.
            @Override
            public String requestJSonParams() {
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("pid", repairBean.getPid());
                maptest.put("commentContent", etOpinion.getText().toString());
                maptest.put("commentGrade", commentGrade +"");
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));

                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                }catch (Exception e){
                    e.printStackTrace();
                }


                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("pid", repairBean.getPid());
                jsonObject1.put("commentContent", etOpinion.getText().toString());
                jsonObject1.put("commentGrade", commentGrade +"");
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
                if (status) {
                    ToastUtils.showShort(msg);
                    // The tag matches the @Subscriber in PRepairActivity, which resets to page 1
                    // and refreshes, so the list shows the commented report's new state after this
                    // screen finishes.
                    EventBus.getDefault().post("Event_Repair", "Event_Repair");
                    finish();
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String message) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }


    /**
     * The id string is sent as the "picIds" form parameter; requestJSonParams returns null here,
     * unlike the JSON-body requests above.
     */
    private void getFileInfo(final String id){
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {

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
            public void onSuccess(Object result, String response) {

                JSONObject JO = JSON.parseObject(response);
                Boolean status = JO.getBoolean("status");
                // "files" is treated as a comma-separated list of relative paths. Each is prefixed
                // with COMM_BURL, e.g. "x.jpg,y.jpg" yields two URLs. When status is false, the
                // toast shows this same files value.
                String msg = JO.getString("files");
                if (status) {
                    String[]paths=msg.split(",");

                    for(String s : paths){
                        // URLs are appended without clearing first; bindData calls getFileInfo
                        // only once per activity instance.
                        ShowPhotos.add(Constans.COMM_BURL + s);

                    }

                    photoAdapterShow.setPhotoPaths(ShowPhotos);
                    photoAdapterShow.notifyDataSetChanged();

                }else {
                    //有问题
                    ToastUtils.showShort(msg);
                }

            }

            @Override
            public void showErrorContent(String message) {
            }

            @Override
            public void hideErrorContent() {
            }
        });


    }

    /**
     * Only delegates to the superclass; this screen starts no activity for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
