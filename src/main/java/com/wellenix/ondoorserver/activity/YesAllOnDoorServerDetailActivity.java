/*
 * Shows the details of a grabbed on-site service request, passed in the "data" intent extra, and
 * loads the comments posted on it. bindData fills the header fields from that SubstituteBean and
 * calls GetDataList. The reply to that call is split into rated service comments and plain
 * messages: the first rated comment fills the rating bar, its text and the photo grid, and the
 * messages go into a list whose delete callback calls deletComment1. A successful delete posts the
 * "Event_Onside_Comment1" tag, and RefreshLoadingData6 answers it by reloading the comments. The
 * comment request reads substituteBean's ids, so it needs that extra to be present.
 */
package com.wellenix.ondoorserver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.base.PicViewerActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.listener.RecyclerItemClickListener;
import com.wellenix.main.adapter.PhotoAdapterShow;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.ondoorserver.adapter.CommentAdapter;
import com.wellenix.ondoorserver.bean.CommentBean;
import com.wellenix.ondoorserver.bean.SubstituteBean;
import com.wellenix.ondoorserver.dialog.CommentSbDialog;
import com.wellenix.widget.MyListView;
import com.wellenix.widget.RatingBar;
import com.wellenix.widget.recyclerview.GridSpacingItemDecoration;
import com.wellenix.widget.recyclerview.MyRecycleView;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class YesAllOnDoorServerDetailActivity extends BaseActivityNew {


    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_server)
    TextView llServer;
    @BindView(R.id.tv_shop_name1)
    TextView tvShopName1;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.ll_shop_name)
    RelativeLayout llShopName;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.ll_create_time)
    LinearLayout llCreateTime;
    @BindView(R.id.tv_onside_time)
    TextView tvOnsideTime;
    @BindView(R.id.ll_onside_time)
    LinearLayout llOnsideTime;
    @BindView(R.id.tv_server_content)
    TextView tvServerContent;
    @BindView(R.id.ll_server_content)
    LinearLayout llServerContent;
    @BindView(R.id.ll_src)
    ScrollView llSrc;
    @BindView(R.id.tv_comment_server)
    TextView tvCommentServer;

    /**
     * Adapter for the photo grid of the shown rated comment. It reads ShowPhotos1, which onSuccess
     * refills.
     */
    PhotoAdapterShow photoAdapterShow1;
    @BindView(R.id.server_ratingbar)
    RatingBar serverRatingbar;
    @BindView(R.id.ll_server_ratingbar)
    LinearLayout llServerRatingbar;
    @BindView(R.id.tv_server_comment)
    TextView tvServerComment;
    @BindView(R.id.ll_server_comment)
    LinearLayout llServerComment;
    @BindView(R.id.recycler_view1)
    MyRecycleView recyclerView1;
    @BindView(R.id.tv_liuyan)
    TextView tvLiuyan;
    @BindView(R.id.my_listView)
    MyListView myListView;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    /**
     * Full image URLs of the shown rated comment's photos. The same list object is handed to
     * photoAdapterShow1, refilled in place by onSuccess and sent whole to the picture viewer on a
     * tap, so it is cleared and refilled rather than replaced.
     */
    private ArrayList<String> ShowPhotos1 = new ArrayList<>();
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_yes_all_on_door_server_details;
    }
    /**
     * Request read from the intent in bindData, or null when the "data" extra is missing. The
     * comment button and GetDataList's request body both read it.
     */
    SubstituteBean substituteBean;
    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Opens the comment dialog for the request currently shown.
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogComment(substituteBean);
            }
        });
    }

    /**
     * Shows CommentSbDialog as a bottom sheet that spans the full screen width and a tenth of its
     * height. For example, on a 1920-pixel-tall display the height is (int)(1920 × 0.10) = 192. A
     * dimAmount of 0 leaves the activity behind it undimmed, and a tap outside closes the dialog.
     */
    public void showDialogComment(SubstituteBean substituteBean) {
        CommentSbDialog dialog1000 = new CommentSbDialog(this,substituteBean);

        dialog1000.getWindow().setGravity(Gravity.BOTTOM);

        dialog1000.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        dialog1000.setCanceledOnTouchOutside(true);
        dialog1000.show();
        // Width and height come from the default display's size in pixels and are written back
        // with setAttributes after show().
        Window window1 =dialog1000.getWindow();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams p = window1.getAttributes();  //获取对话框当前的参数值
        p.dimAmount=0.0f;
        p.height= (int) (display.getHeight()*0.10);
        p.width= display.getWidth() ; // 宽度设置为屏幕的
        window1.setAttributes(p);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);

        tvTitle.setText("已抢详情");

        // The request arrives as a Serializable under "data". Without it the header fields stay
        // empty and no comments are loaded from here.
        substituteBean = (SubstituteBean) getIntent().getSerializableExtra("data");
        if (substituteBean != null) {
            tvShopName.setText(substituteBean.getShopName());
            tvOnsideTime.setText(substituteBean.getExpectedTime());
            // Loads page 1 with 10000 rows, so up to 10000 comments arrive in a single page. The
            // event refresh further down asks for 1000 rows.
            GetDataList(1, "10000");
            tvServerContent.setText(substituteBean.getDemandDescription());

            // The expected-time row is hidden when the time is null or "", since TextUtils.isEmpty
            // covers both cases.
            if(TextUtils.isEmpty(substituteBean.getExpectedTime())){
                llOnsideTime.setVisibility(View.GONE);
            }else{
                llOnsideTime.setVisibility(View.VISIBLE);
            }
            tvCreateTime.setText(substituteBean.getCreateTime());
        }
        // Sets up a three-column vertical staggered grid with spacing. The adapter wraps
        // ShowPhotos1, which stays empty until a rated comment with pictures arrives.
        photoAdapterShow1 = new PhotoAdapterShow(this, ShowPhotos1);
        recyclerView1.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView1.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        recyclerView1.setAdapter(photoAdapterShow1);
        // A tap opens PicViewerActivity with every photo URL and the index of the tapped photo.
        recyclerView1.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(YesAllOnDoorServerDetailActivity.this, PicViewerActivity.class);
                intent.putExtra("data", ShowPhotos1);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        }));

    }

    /**
     * Only the back button's id is handled, and it closes the activity. Other ids do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
        }
    }


    /**
     * Posts a signed JSON request for one page of comments on this request and rebuilds the
     * comment views from the reply. pageIndex is sent as a string, so 1 becomes "1". pageSize is
     * sent as given.
     */
    private void GetDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.listServeComment;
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
                // The signature covers the six request fields plus token and userid, signed with a
                // fixed key. The same six values go into the "content" object below, so the two
                // must be changed together. If signing throws, sign stays "" and the request is
                // still sent.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("staffId", substituteBean.getStaffId());
                maptest.put("demandId", substituteBean.getPid());
                maptest.put("demandType", substituteBean.getType());
                maptest.put("userId", substituteBean.getUserId());

                maptest.put("token", LoginManager.getLoginInfoSaveObject(YesAllOnDoorServerDetailActivity.this).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(YesAllOnDoorServerDetailActivity.this).getPid());

                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY_PLACEHOLDER");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Body shape: {"content": {page, rows, staffId, demandId, demandType, userId},
                // "token", "userid", "sign"}. The login token and the user's pid sit at the top
                // level.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();

                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("staffId", substituteBean.getStaffId());
                jsonObject1.put("demandId", substituteBean.getPid());
                jsonObject1.put("demandType", substituteBean.getType());
                jsonObject1.put("userId", substituteBean.getUserId());

                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(YesAllOnDoorServerDetailActivity.this).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(YesAllOnDoorServerDetailActivity.this).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {
                // The reply is read from the raw string s. "status" must be true, and then "body"
                // is parsed again as its own JSON to reach "rows".
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    // Only missing rows leave the views as they were. "[]" (the last comment was
                    // deleted) hides the rating and the messages.
                    if (!TextUtils.isEmpty(rows)) {

                        List<CommentBean> ts1 =new ArrayList<>();
                        List<CommentBean> ts2 =new ArrayList<>();

                        List<CommentBean> ts = JSONArray.parseArray(rows, CommentBean.class);
                        // star "0" marks a plain message; the others are rated service comments
                        for(CommentBean s1:ts){
                            if("0".equals(s1.getStar())){
                                ts1.add(s1);
                            }else{
                                ts2.add(s1);
                            }
                        }

                        // Only the first rated comment, at index 0 in server order, is shown. Its
                        // star string is parsed as a float, so "4" gives 4.0 on the rating bar.
                        if(ts2.size()!=0){
                            tvCommentServer.setVisibility(View.VISIBLE);
                            llServerComment.setVisibility(View.VISIBLE);
                            llServerRatingbar.setVisibility(View.VISIBLE);
                            serverRatingbar.setStar(Float.parseFloat(ts2.get(0).getStar()));
                            tvServerComment.setText(ts2.get(0).getContent());
                            // picIds is a comma-separated list of paths, and each one gets
                            // Constans.COMM_BURL prepended; for example, "a.jpg,b.jpg" yields two
                            // URLs. Clearing the list first keeps a reload from appending
                            // duplicates.
                            if (TextUtils.isEmpty(ts2.get(0).getPicIds())) {
                                recyclerView1.setVisibility(View.GONE);
                            } else {
                                recyclerView1.setVisibility(View.VISIBLE);
                                String[] paths = ts2.get(0).getPicIds().split(",");
                                ShowPhotos1.clear();
                                for (String s1 : paths) {
                                    ShowPhotos1.add(Constans.COMM_BURL + s1);
                                }
                                photoAdapterShow1.setPhotoPaths(ShowPhotos1);
                                photoAdapterShow1.notifyDataSetChanged();
                            }
                        }else{
                            tvCommentServer.setVisibility(View.GONE);
                            llServerComment.setVisibility(View.GONE);
                            llServerRatingbar.setVisibility(View.GONE);
                        }

                        // The messages heading shows only when at least one star-"0" comment
                        // exists.
                        if(ts1.size() !=0){
                            tvLiuyan.setVisibility(View.VISIBLE);
                        }else{
                            tvLiuyan.setVisibility(View.GONE);
                        }

                        // A new adapter is built on every reply, so the list matches the latest
                        // rows. Its delete callback hands the comment's pid to deletComment1.
                        CommentAdapter commentAdapter = new CommentAdapter(YesAllOnDoorServerDetailActivity.this, ts1);
                        commentAdapter.setaDo(new CommentAdapter.Do() {
                            @Override
                            public void delete(final String pid) {
                                deletComment1(pid);
                            }
                        });

                        myListView.setAdapter(commentAdapter);
                    }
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Sends a signed delete request for one comment pid. The signed map holds pid, token and
     * userid, and the body nests pid inside "content". Login data is read through the application
     * context.
     */
    private void deletComment1(final String pid){
        EasyHttpManager.getInstance().doHttpRequest2(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.delServeComment;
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
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("pid", pid);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getApplicationContext()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getApplicationContext()).getPid());

                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY_PLACEHOLDER");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("pid", pid);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(getApplicationContext()).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(getApplicationContext()).getPid());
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
                // On success the server message is shown and the refresh event is posted, which
                // reloads the list through RefreshLoadingData6. On failure only the message is
                // shown and the list is left as it is.
                if (status) {
                    ToastUtils.showShort(msg);
                    EventBus.getDefault().post("Event_Onside_Comment1","Event_Onside_Comment1");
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
     * Handles the string event tagged "Event_Onside_Comment1" by reloading page 1 with 1000 rows.
     * The posted string itself is ignored.
     */
    @Subscriber(tag = "Event_Onside_Comment1")
    public void RefreshLoadingData6(String s) {
        GetDataList(1, "1000");

    }
}
