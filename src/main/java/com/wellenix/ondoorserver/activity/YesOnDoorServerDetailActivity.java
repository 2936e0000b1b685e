/*
 * Shows the details of one grabbed on-site service request and the comments attached to it.
 * bindData reads a SubstituteBean from the launching Intent, fills the text views, and starts two
 * requests: one for the demand's picture files and one for its comment list. The comment response
 * is split into one star rating, with its own photo grid, and a list of plain messages. Deleting a
 * message goes to the server, then posts the "Event_Onside_Comment1" EventBus tag, whose
 * subscriber here reloads the comment list. Both photo grids open PicViewerActivity at the tapped
 * position.
 */
package com.wellenix.ondoorserver.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.wellenix.Utils.Tools;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class YesOnDoorServerDetailActivity extends BaseActivityNew {
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_picture)
    TextView tvNoPicture;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_cell_phone)
    TextView tvCellPhone;
    @BindView(R.id.tv_distance)
    TextView tvDistance;

    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_ondoor_time)
    TextView tvOndoorTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_Grab_time)
    TextView tvGrabTime;
    @BindView(R.id.iv_half)
    ImageView ivHalf;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_my_phone_num)
    TextView tvMyPhoneNum;
    @BindView(R.id.tv_ts_phone)
    TextView tvTsPhone;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_onside_time)
    TextView tvOnsideTime;
    @BindView(R.id.ll_onside_time)
    LinearLayout llOnsideTime;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rl_)
    RelativeLayout rl;
    @BindView(R.id.ll_flow_time)
    LinearLayout llFlowTime;
    @BindView(R.id.ll_cell_phone)
    LinearLayout llCellPhone;
    @BindView(R.id.ll_tv_shop_address)
    LinearLayout llTvShopAddress;
    @BindView(R.id.my_listView)
    MyListView myListView;
    @BindView(R.id.tv_liuyan)
    TextView tvLiuyan;
    @BindView(R.id.tv_server_comment)
    TextView tvServerComment;
    @BindView(R.id.ll_server_ratingbar)
    LinearLayout llServerRatingbar;
    @BindView(R.id.tv_comment_server)
    TextView tvCommentServer;
    @BindView(R.id.ll_shop_name)
    RelativeLayout llShopName;

    @BindView(R.id.ll_server)
    TextView llServer;
    @BindView(R.id.server_ratingbar)
    RatingBar serverRatingbar;
    @BindView(R.id.recycler_view1)
    MyRecycleView recyclerView1;
    @BindView(R.id.ll_server_comment)
    LinearLayout llServerComment;
    @BindView(R.id.tv_shop_name1)
    TextView tvShopName1;
    @BindView(R.id.ll_ts_phone)
    LinearLayout llTsPhone;
    @BindView(R.id.ll_src)
    ScrollView llSrc;
    /**
     * URLs for the demand photo grid, filled by getFileInfo and passed whole to PicViewerActivity
     * on a tap.
     */
    private ArrayList<String> ShowPhotos = new ArrayList<>();
    /**
     * URLs for the rating's photo grid, rebuilt from the first star-rated comment on each
     * comment-list load.
     */
    private ArrayList<String> ShowPhotos1 = new ArrayList<>();
    /**
     * Raw list handed to PicViewerActivity for the half-picture; it holds at most one entry
     * because each tap clears it first.
     */
    private ArrayList list = new ArrayList<>();
    PhotoAdapterShow photoAdapterShow;
    PhotoAdapterShow photoAdapterShow1;
    /**
     * Request being shown, read from the "data" extra; the comment requests read its ids, so they
     * rely on it being non-null.
     */
    SubstituteBean substituteBean;

    /**
     * Builds the bottom message dialog for the given request and sizes it to the screen after it
     * is shown.
     */
    public void showDialogComment(SubstituteBean substituteBean) {


        final CommentSbDialog dialog = new CommentSbDialog(this, substituteBean);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        // Attributes are changed after show() and written back with setAttributes, so they
        // override the window's current values.
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // 0 means the content behind the dialog is not dimmed.
        p.dimAmount = 0.0f;
        // A tenth of the screen height, e.g. a 1920 px tall display gives a 192 px high dialog,
        // cast down to an int.
        p.height = (int) (d.getHeight() * 0.10); // 高度设置为屏幕的0.1
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        window.setAttributes(p);

    }

    /**
     * Fills every detail view from the Intent's bean, then sets up both photo grids; when the bean
     * is missing, only the grids are set up and the message button gets no listener.
     */
    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("已抢详情");
        tvDoProcess.setText("留言");


        substituteBean = (SubstituteBean) getIntent().getSerializableExtra("data");
        if (substituteBean != null) {
            tvDoProcess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialogComment(substituteBean);
                }
            });
            tvContent.setText(substituteBean.getDemandDescription());
            tvPerson.setText(substituteBean.getContacts());
            tvOndoorTime.setText(substituteBean.getOnsiteTime());
            tvAddress.setText(substituteBean.getAddress());
            tvGrabTime.setText(substituteBean.getGrabTime());
            tvMyPhoneNum.setText(substituteBean.getMerchantPhone());
            tvUserName.setText(substituteBean.getFullName());
            tvShopName.setText(substituteBean.getShopName());
            tvTsPhone.setText(substituteBean.getComplaintPhone());
            tvShopAddress.setText(substituteBean.getAuthAddress());
            tvOnsideTime.setText(substituteBean.getExpectedTime());
            // Kept for the ll_cell_phone click, which opens the dialer with this number.
            cellPhone = substituteBean.getStaffmerchantPhone();
            // Loads page 1 with up to 1000 rows, so in practice every comment arrives in one
            // request.
            GetDataList(1, "1000");


            // An empty expected time swaps the layout: the onside-time row, phone row and divider
            // hide, rl shows, and the message button is hidden, so messages can only be left once
            // an expected time exists.
            if (TextUtils.isEmpty(substituteBean.getExpectedTime())) {
                llOnsideTime.setVisibility(View.GONE);
                llPhone.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                rl.setVisibility(View.VISIBLE);
                tvDoProcess.setVisibility(View.GONE);

            } else {
                llOnsideTime.setVisibility(View.VISIBLE);
                llPhone.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                rl.setVisibility(View.GONE);
                tvDoProcess.setVisibility(View.VISIBLE);
            }

            // The half-picture thumbnail is loaded from getHalfPicIds, and tapping it opens the
            // same value full screen.
            Tools.loadPhoto(substituteBean.getHalfPicIds(), YesOnDoorServerDetailActivity.this, ivHalf);
            ivHalf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cleared on each tap so repeated taps don't stack copies; with no
                    // half-picture id the viewer gets an empty list at position 0.
                    list.clear();
                    if (!TextUtils.isEmpty(substituteBean.getHalfPicIds())) {
                        list.add(substituteBean.getHalfPicIds());
                    }
                    Intent intent = new Intent(YesOnDoorServerDetailActivity.this, PicViewerActivity.class);
                    intent.putExtra("data", list);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
            });

            // Distance is a numeric string in metres, bucketed for display: 450 gives "<500m", 800
            // gives "<1km".
            if (!TextUtils.isEmpty(substituteBean.getDistance())) {
                if (Double.parseDouble(substituteBean.getDistance()) < 500) {
                    tvDistance.setText("<500m");
                } else if (Double.parseDouble(substituteBean.getDistance()) < 1000) {
                    tvDistance.setText("<1km");
                } else {
                    // At 1000 and above it is shown in km with one decimal, e.g. 2500 gives
                    // "2.5km" via the "#.0" pattern.
                    tvDistance.setText(new DecimalFormat("#.0").format(Double.parseDouble(substituteBean.getDistance()) / 1000) + "km");
                }
            }


            // With no picture ids the grid is swapped for the no-picture text and no file request
            // is made.
            if (TextUtils.isEmpty(substituteBean.getDemandPicIds())) {
                tvNoPicture.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                tvNoPicture.setVisibility(View.GONE);
                getFileInfo(substituteBean.getDemandPicIds());
            }

        }

        // Adapter wraps ShowPhotos, the same list getFileInfo appends to before calling
        // notifyDataSetChanged.
        photoAdapterShow = new PhotoAdapterShow(this, ShowPhotos);
        // Three-column vertical staggered grid with 10 px spacing, the same setup as the rating
        // grid below.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        recyclerView.setAdapter(photoAdapterShow);
        // A tap opens the viewer on the whole ShowPhotos list, starting at the tapped index.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(YesOnDoorServerDetailActivity.this, new
                RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(YesOnDoorServerDetailActivity.this, PicViewerActivity.class);
                        intent.putExtra("data", ShowPhotos);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }));


        // Second grid shows the rating's photos from ShowPhotos1; the comment-list callback
        // toggles its visibility.
        photoAdapterShow1 = new PhotoAdapterShow(this, ShowPhotos1);
        recyclerView1.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView1.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        recyclerView1.setAdapter(photoAdapterShow1);
        recyclerView1.addOnItemTouchListener(new RecyclerItemClickListener(YesOnDoorServerDetailActivity.this, new
                RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(YesOnDoorServerDetailActivity.this, PicViewerActivity.class);
                        intent.putExtra("data", ShowPhotos1);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }));

    }

    /**
     * Handles the back button and the phone row; this class registers only the phone row as a
     * listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFinishActivity:
                finish();

                break;
            case R.id.ll_cell_phone:
                diallPhone(cellPhone);
                break;

        }
    }

    /**
     * Requests the comment list for this request and splits it into the star rating and plain
     * messages; also called again when the delete event arrives.
     */
    private void GetDataList(int pageIndex, String pageSize) {

        EasyHttpManager.getInstance().doHttpRequestlist(YesOnDoorServerDetailActivity.this, new OnEasyHttpRequestListener<Object>() {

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
                // Stays empty if signing throws, and the request is still sent with an empty sign.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<String, String>();

                // The signed map holds the same values as the JSON body below, with token and
                // userid flattened in; keep both sets of fields in step when adding or renaming
                // one.
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("staffId", substituteBean.getStaffId());
                maptest.put("demandId", substituteBean.getPid());
                maptest.put("demandType", substituteBean.getType());
                maptest.put("userId", substituteBean.getUserId());
                maptest.put("token", LoginManager.getLoginInfoSaveObject(YesOnDoorServerDetailActivity.this).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(YesOnDoorServerDetailActivity.this).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Body layout: business fields nested under "content", with token, userid and sign
                // at the top level.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("staffId", substituteBean.getStaffId());
                jsonObject1.put("demandId", substituteBean.getPid());
                jsonObject1.put("demandType", substituteBean.getType());
                jsonObject1.put("userId", substituteBean.getUserId());
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(YesOnDoorServerDetailActivity.this).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(YesOnDoorServerDetailActivity.this).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            // Parses status, then body.rows; a false status or missing rows leaves every view as
            // it was.
            @Override
            public void onSuccess(Object o, String result) {

                JSONObject JO = JSON.parseObject(result);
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
                        // star "0" marks a plain message, anything else is the service rating
                        List<CommentBean> ts1 = new ArrayList<CommentBean>();
                        List<CommentBean> ts2 = new ArrayList<CommentBean>();
                        // Each row becomes a CommentBean; a star of "0" marks a plain message, and
                        // any other value goes to the rating list.
                        List<CommentBean> ts = JSONArray.parseArray(rows, CommentBean.class);
                        for (CommentBean s : ts) {
                            if ("0".equals(s.getStar())) {
                                ts1.add(s);
                            } else {
                                ts2.add(s);
                            }
                        }
                        // Only the first rated comment is shown; further rated rows are ignored.
                        if (ts2.size() != 0) {
                            tvCommentServer.setVisibility(View.VISIBLE);
                            llServerComment.setVisibility(View.VISIBLE);
                            llServerRatingbar.setVisibility(View.VISIBLE);
                            // The star string is parsed as a float, e.g. "4" sets a rating of 4.0.
                            serverRatingbar.setStar(Float.parseFloat(ts2.get(0).getStar()));
                            tvServerComment.setText(ts2.get(0).getContent());
                            // With no picture ids the rating grid is hidden; its old ShowPhotos1
                            // contents are kept and not cleared.
                            if (TextUtils.isEmpty(ts2.get(0).getPicIds())) {
                                recyclerView1.setVisibility(View.GONE);

                            } else {
                                recyclerView1.setVisibility(View.VISIBLE);
                                // Comma-separated ids become full URLs, e.g. "a.jpg,b.jpg" gives
                                // COMM_BURL+"a.jpg" and COMM_BURL+"b.jpg"; the list is cleared
                                // first so a reload replaces the old photos.
                                String[] paths = ts2.get(0).getPicIds().split(",");
                                ShowPhotos1.clear();
                                for (String s1 : paths) {
                                    ShowPhotos1.add(Constans.COMM_BURL + s1);
                                }
                                photoAdapterShow1.setPhotoPaths(ShowPhotos1);
                                photoAdapterShow1.notifyDataSetChanged();
                            }
                        } else {
                            tvCommentServer.setVisibility(View.GONE);
                            llServerComment.setVisibility(View.GONE);
                            llServerRatingbar.setVisibility(View.GONE);
                        }

                        // The message heading shows only when at least one plain message exists.
                        if (ts1.size() != 0) {
                            tvLiuyan.setVisibility(View.VISIBLE);
                        } else {
                            tvLiuyan.setVisibility(View.GONE);
                        }
                        // A new adapter is set on each load, and its delete callback routes the
                        // message's pid to deletComment1.
                        CommentAdapter commentAdapter = new CommentAdapter(YesOnDoorServerDetailActivity.this, ts1);
                        commentAdapter.setaDo(new CommentAdapter.Do() {
                            @Override
                            public void delete(String pid) {
                                deletComment1(pid);
                            }
                        });
                        myListView.setAdapter(commentAdapter);

                    }
                }

            }

            @Override
            public void showErrorContent(String errorMsg) {

            }

            @Override
            public void hideErrorContent() {

            }

        });

    }


    /**
     * Dial target taken from getStaffmerchantPhone in bindData; empty until then.
     */
    String cellPhone = "";

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so no call
     * permission is needed.
     */
    public void diallPhone(String phoneNum) {
        Intent intent = new Intent("android.intent.action.DIAL");
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_yes_on_door_server_details;
    }

    /**
     * Wires the phone row to onClick; the parent's listeners are bound first.
     */
    @Override
    protected void bindListeners() {
        super.bindListeners();
        llCellPhone.setOnClickListener(this);
    }

    /**
     * Requests file names for the comma-separated demand picture ids and appends them as URLs to
     * ShowPhotos.
     */
    private void getFileInfo(String id) {
        EasyHttpManager.getInstance().doHttpRequestlist(YesOnDoorServerDetailActivity.this, new OnEasyHttpRequestListener<Object>() {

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
                // Ids are sent as the picIds request parameter rather than a JSON body, so
                // requestJSonParams returns null.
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

            // Reads status and the comma-separated "files" string; on failure that same string is
            // shown as the toast.
            @Override
            public void onSuccess(Object o, String result) {
                JSONObject JO = JSON.parseObject(result);
                Boolean status = JO.getBoolean("status");
                String msg = JO.getString("files");

                if (status) {
                    String[] paths = msg.split(",");

                    // Each name is prefixed with COMM_BURL and appended without clearing the list,
                    // so a second call would add duplicates.
                    for (String s : paths) {

                        ShowPhotos.add(Constans.COMM_BURL + s);
                    }
                    photoAdapterShow.setPhotoPaths(ShowPhotos);
                    photoAdapterShow.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(msg);
                }

            }

            @Override
            public void showErrorContent(String errorMsg) {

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

    //更新列表
    @Subscriber(tag = "Event_Onside_Comment1")
    public void RefreshLoadingData6(String s) {
        // Runs when "Event_Onside_Comment1" is posted, for example after a successful delete, and
        // reloads the whole list from page 1.
        GetDataList(1, "1000");
    }

    /**
     * Deletes one comment by pid and, on success, posts the refresh event so the list is reloaded.
     */
    private void deletComment1(String pid) {

        EasyHttpManager.getInstance().doHttpRequest2(YesOnDoorServerDetailActivity.this, new OnEasyHttpRequestListener<Object>() {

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
                HashMap<String, String> maptest = new HashMap<String, String>();

                // Signed map again carries the body fields plus token and userid; here the body
                // holds only pid.
                maptest.put("pid", pid);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(YesOnDoorServerDetailActivity.this.getApplicationContext()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(YesOnDoorServerDetailActivity.this.getApplicationContext()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("pid", pid);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(YesOnDoorServerDetailActivity.this.getApplicationContext()).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(YesOnDoorServerDetailActivity.this.getApplicationContext()).getPid());
                jsonObject.put("sign", sign);


                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            // Both outcomes show the server's msg, but only success triggers the refresh event.
            @Override
            public void onSuccess(Object o, String result) {

                JSONObject JO = JSON.parseObject(result);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");

                if (status) {
                    ToastUtils.showShort(msg);
                    // Event posted as a string with the same tag that RefreshLoadingData6
                    // subscribes to.
                    EventBus.getDefault().post("Event_Onside_Comment1", "Event_Onside_Comment1");
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String errorMsg) {

            }

            @Override
            public void hideErrorContent() {

            }

        });

    }

}
