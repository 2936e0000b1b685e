/*
 * Lets a signed-in user open access-control doors for a room and share a QR code that carries the
 * same doors. When the screen is set up, it takes the room from saved preferences, or fetches the
 * user's first applied room. It then loads that room's doors into AllList and shows up to five of
 * them as round buttons that fan out around the rlKm hub. Tapping a button asks for confirmation
 * and then posts an open request. The rlQc hub builds a checksummed string from the shown doors,
 * the user's phone number and the current time, and draws it as a QR code that can be shared
 * through WeChat on long press. The door-menu and QR panels share the selectList, textViews and
 * lastClick state, and opening one closes the other.
 */
package com.wellenix.server.serveropendoor.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.ALog;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.QRCode;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.OnResponseListener;
import com.wellenix.jiaduan.R;
import com.wellenix.jiaduan.WXShare;
import com.wellenix.main.activity.main.ChoiceActivity;
import com.wellenix.main.bean.ChoiceBean;
import com.wellenix.manager.LoginManager;
import com.wellenix.merchant.chat.SharePreferenceManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.server.serveropendoor.bean.DoorBean;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Screen for remote door opening and QR sharing; all views below are injected by their layout ids
 * from activity_open_door.
 */
public class OpenDoorActivity extends BaseActivityNew implements View.OnClickListener {


    /**
     * Container that holds one inflated door button per entry of selectList; it is cleared
     * whenever the visible group changes.
     */
    @BindView(R.id.frameLayout)
    RelativeLayout frameLayout;

    @BindView(R.id.ll_change)
    LinearLayout llChange;
    @BindView(R.id.tv_Qc)
    TextView tvQc;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_Km)
    ImageView ivKm;
    @BindView(R.id.rl_Km)
    RelativeLayout rlKm;
    @BindView(R.id.change)
    TextView change;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_Km)
    TextView tvKm;

    @BindView(R.id.iv_Qc)
    ImageView ivQc;
    @BindView(R.id.rl_qc)
    RelativeLayout rlQc;
    @BindView(R.id.iv_qcc)
    ImageView ivQcc;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_qcc)
    TextView tvQcc;
    /**
     * Holds the door-name rows shown under the QR code, rebuilt from selectList each time the QR
     * code is drawn.
     */
    @BindView(R.id.rl)
    LinearLayout rl;

    /**
     * 是否开启
     */
    private boolean isMenuOpen = true;
    /**
     * Set true only when the QR reveal animation finishes and false in closeQc; the rl_qc click
     * toggles on it.
     */
    private boolean isQCOpen = false;
    /**
     * The door TextViews currently in frameLayout, in the same order; every fan-out and collapse
     * animation iterates this list, so it must be cleared together with frameLayout.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Page size: a room with at most this many doors shows them all and hides the change link.
     */
    private int index = 5;
    /**
     * Zero-based index of the next group of five the change link will show; GetdoorList resets it
     * to 1 because group 0 is already on screen.
     */
    private int page = 1;
    /**
     * Doors currently shown as buttons; also the door set encoded into the QR code.
     */
    List<DoorBean> selectList = new ArrayList<>();
    /**
     * Every door of the current room, replaced by the parsed response in GetdoorList.
     */
    List<DoorBean> AllList = new ArrayList<>();
    WXShare wxShare;
    private String roomId;
    private String roomName;

    /**
     * Shared debounce time for both hub taps; because it starts at construction time, taps within
     * the first second are ignored too.
     */
    long lastClick = System.currentTimeMillis();
    /**
     * Set when the change link has shown the last, partial group, so page wraps back to 0.
     */
    private boolean flag;

    //统一分享设置
    @Override
    protected void onStart() {
        // Needs wxShare to have been created in bindData before the activity starts; registration
        // is undone in onDestroy.
        wxShare.register();
        super.onStart();
    }

    //统一分享设置
    @Override
    protected void onDestroy() {
        wxShare.unregister();
        super.onDestroy();
    }

    /**
     * Last generated QR image, shared on long press of ivQcc.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_open_door;
    }


    @Override
    protected void bindData(final Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        // Newlines stack the hint one character per line so it reads vertically beside the QR
        // code.
        tvQcc.setText("长\n按\n此\n码\n分\n享\n给\n好\n友");
        //初始化
        wxShare = new WXShare(this);
        //如果要结果回调，则需要回调监听，如果不需要可不必设置
        wxShare.setListener(new OnResponseListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("分享成功");
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort("分享取消");
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(message);
            }
        });

        // Both hubs route to onClick, which applies the one-second debounce.
        rlKm.setOnClickListener(this);
        rlQc.setOnClickListener(this);

        // Uses the saved room only when both id and name are present; otherwise getData fetches
        // the first room and saves it before loading doors.
        if (!TextUtils.isEmpty(SharePreferenceManager.getMRroomId())
                && !TextUtils.isEmpty(SharePreferenceManager.getMRroomName())) {
            roomId = SharePreferenceManager.getMRroomId();
            roomName = SharePreferenceManager.getMRroomName();
            tvTitle.setText("门禁开门(" + roomName + ")");
            GetdoorList();
        } else {
            getData();
        }

        tvDoProcess.setOnClickListener(this);
        tvDoProcess.setVisibility(View.VISIBLE);
        tvDoProcess.setText("切换房间");
        // Shows the next group of five doors, wrapping to the start after the last group.
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectList.clear();
                frameLayout.removeAllViews();
                textViews.clear();
                // With 12 doors and page 1, the size is over 10, so indices 5 to 9 are added; with
                // page 2, 12 is neither under 10 nor over 15, so the else branch adds 10 and 11
                // and sets flag; page 0 always takes the first branch and adds 0 to 4.
                if (page == 0 || AllList.size() <= 5 * page || AllList.size() > 5 * (page + 1)) {
                    for (int i = 5 * page; i < 5 * (page + 1); i++) {
                        selectList.add(AllList.get(i));
                    }
                    flag = false;
                } else {
                    for (int i = 5 * page; i < AllList.size(); i++) {
                        selectList.add(AllList.get(i));
                    }
                    flag = true;
                }

                for (int i1 = 0; i1 < selectList.size(); i1++) {
                    frameLayout.addView(addView(selectList.get(i1)));
                }
                // The new buttons start hidden; this closes any QR panel and fans them out around
                // the hub.
                showOpenAnim(120);
                // page now points at the following group, unless flag resets it to 0 so the next
                // tap restarts from the first five.
                page++;
                if (flag) {
                    page = 0;
                }

            }
        });

        // Returning true consumes the long press even when no bitmap has been drawn yet.
        ivQcc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (bitmap != null) {
                    //图片长按分享，如果需要分享图片，则是直接调用sharePicture（bitmap）
                    wxShare.sharePicture(bitmap);
                }
                return true;
            }
        });
    }

    /**
     * Fetches page 1 of up to 10 rooms the user applied for, and uses the first as the current
     * room.
     */
    private void getData() {
        EasyHttpManager.getInstance()
                .doHttpRequestlist(OpenDoorActivity.this, new OnEasyHttpRequestListener<ChoiceBean>() {
                    @Override
                    public String requestUrl() {
                        return Constans.proprietorgetApplyRoom;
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
                        // The signature is computed over the same page, rows, token and userid
                        // values that are sent, flattened into one map; the JSON body nests page
                        // and rows under content.
                        HashMap<String, String> maptest = new HashMap<String, String>();
                        maptest.put("page", 1 + "");
                        maptest.put("rows", 10 + "");
                        maptest.put("token", getToken_2(OpenDoorActivity.this));
                        maptest.put("userid", getUserId(OpenDoorActivity.this));
                        try {
                            sign = MD5.getSignature(maptest, "APP_SIGN_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONObject jsonObject = new JSONObject();
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("page", 1 + "");
                        jsonObject1.put("rows", 10 + "");
                        jsonObject.put("content", jsonObject1);
                        jsonObject.put("token", getToken_2(OpenDoorActivity.this));
                        jsonObject.put("userid", getUserId(OpenDoorActivity.this));
                        jsonObject.put("sign", sign);
                        return jsonObject.toJSONString();
                    }

                    @Override
                    public String errorMessage() {
                        return "暂无数据";
                    }

                    @Override
                    public Class<ChoiceBean> getTClass() {
                        return super.getTClass();
                    }

                    @Override
                    public void onSuccess(ChoiceBean companyBean, String s) {
                        // A false status or an empty rows array only shows a toast, so the title
                        // and door list stay unchanged.
                        JSONObject JO = JSON.parseObject(s);
                        boolean status = JO.getBoolean("status");
                        String msg = JO.getString("msg");
                        if (!status) {
                            ToastUtils.showShort("暂无房间信息");
                        } else {
                            String body = JO.getString("body");
                            JSONObject JO1 = JSON.parseObject(body);
                            String rows = JO1.getString("rows");
                            String total = JO1.getString("total");
                            if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                                ToastUtils.showShort("暂无房间信息");
                            } else {
                                // The first room returned becomes current and is saved, so later
                                // visits skip this request; an empty parsed list does nothing.
                                List<ChoiceBean> selectList = JSONArray.parseArray(rows, ChoiceBean.class);
                                if (selectList.size() != 0) {
                                    roomId = selectList.get(0).getRoomId();
                                    roomName = selectList.get(0).getRoomName();
                                    SharePreferenceManager.setMRroomId(roomId);
                                    SharePreferenceManager.setMRroomName(roomName);
                                    GetdoorList();
                                }

                            }

                        }
                    }

                    @Override
                    public void showErrorContent(String code) {

                    }

                    @Override
                    public void hideErrorContent() {

                    }

                });
    }

    /**
     * Loads the doors of roomId and rebuilds the button menu from scratch.
     */
    private void GetdoorList() {
        textViews.clear();
        frameLayout.removeAllViews();
        selectList.clear();
        AllList.clear();
        // Group 0 is shown by the response handler below, so the first change tap shows group 1.
        page = 1;
        // Hides any QR code built from the previous room's doors.
        closeQc();

        EasyHttpManager.getInstance().doHttpRequestlist(OpenDoorActivity.this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.doorList;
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
                // Only roomId is signed here, along with token and userid, and it is also the sole
                // field under content.
                maptest.put("roomId", roomId);
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("roomId", roomId);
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
            public void onSuccess(Object companyBean, String s) {
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (!status) {
                    ToastUtils.showShort("暂无门禁信息");
                    llChange.setVisibility(View.GONE);
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                        ToastUtils.showShort("暂无门禁信息");
                        llChange.setVisibility(View.GONE);
                    } else {

                        // Replaces AllList with the parsed list instead of adding to the cleared
                        // one.
                        AllList = JSONArray.parseArray(rows, DoorBean.class);
                        if (AllList.size() == 0) {
                            ToastUtils.showShort("暂无门禁信息");
                            llChange.setVisibility(View.GONE);
                        } else {
                            // With 3 doors all are shown and change is hidden; with 8, the first 5
                            // are shown and change is visible.
                            if (AllList.size() <= index) {
                                selectList.addAll(AllList);
                                llChange.setVisibility(View.GONE);
                            } else {
                                llChange.setVisibility(View.VISIBLE);
                                for (int i = 0; i < index; i++) {
                                    selectList.add(AllList.get(i));
                                }
                            }
                            // addView also appends each button to textViews, which showOpenAnim
                            // needs to be non-empty.
                            for (int i1 = 0; i1 < selectList.size(); i1++) {
                                frameLayout.addView(addView(selectList.get(i1)));
                            }
                            showOpenAnim(120);
                        }

                    }
                }

            }

            @Override
            public void showErrorContent(String code) {

            }

            @Override
            public void hideErrorContent() {

            }

        });
    }

    /**
     * Posts an open request for one door as form fields and greys out the door's button for five
     * seconds on success.
     */
    private void opendoor(final TextView tv_1, String prohibitCode, String pid) {
        PostFormBuilder post = OkHttpUtils.post();
        post.addParams("prohibitCode", prohibitCode);
        post.addParams("pid", pid);
        // The phone number comes from the saved login info; the QR string carries the same number.
        post.addParams("cellPhone", LoginManager.getLoginInfoSaveObject(this).getPhoneNumber());
        post.url(Constans.dooropen);
        RequestCall build = post.build();
        build.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ALog.e(e.getMessage());
            }

            @Override
            public void onResponse(String s, int id) {
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                ToastUtils.showShort(msg);
                // The server message is toasted whether or not the door opened; only success greys
                // the button.
                if (status) {
                    tv_1.setTextColor(getResources().getColor(R.color.whitef8));
                    tv_1.setBackgroundResource(R.drawable.circle_huise);
                    // The whitef8 text colour set above is what addView's click handler checks, so
                    // the door cannot be reopened until this thread restores white after 5000 ms.
                    Thread timer = new Thread() {
                        public void run() {
                            try {
                                sleep(5000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally {
                                // Runs in finally so the colour is restored even if the sleep is
                                // interrupted; view changes are posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_1.setTextColor(getResources().getColor(R.color.white));
                                        tv_1.setBackgroundResource(R.drawable.circle_purple);
                                    }
                                });
                            }

                        }

                    };
                    timer.start();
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
            case R.id.rl_Km:
                // Both hubs share lastClick, so any hub tap within 1000 ms of the last accepted
                // one is dropped.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    if (!isMenuOpen) {
                        showOpenAnim(120);
                    } else {
                        showCloseAnim(120);
                    }
                }
                break;

            case R.id.rl_qc:
                // isQCOpen only turns true once the QR animation ends, so a tap during that
                // animation still calls showQc.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    if (!isQCOpen) {
                        showQc();
                    } else {

                        closeQc();

                    }
                }
                break;


            // ChoiceActivity is started with request code 1; onActivityResult reacts to result
            // code 1 carrying the chosen room.
            case R.id.tv_do_process:

                Intent intent = new Intent(this, ChoiceActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Refuses to build a QR code with no doors shown; otherwise collapses the door menu first and
     * animates the QR hub out.
     */
    private void showQc() {
        if (selectList.size() == 0) {
            ToastUtils.showShort("暂无门禁信息,不能生成二维码");
            ivQcc.setImageBitmap(null);
            ll.setVisibility(View.GONE);
            tvQcc.setVisibility(View.GONE);
        } else {
            // Keeps the two panels from showing together.
            if (isMenuOpen) {
                showCloseAnim(120);
            }
            ivQc.setBackgroundResource(R.drawable.circle_green);
            initAnimsQc();

        }
    }

    /**
     * Hides the QR panel, restores the blue hub and snaps rlQc back to its resting position
     * without animation.
     */
    private void closeQc() {
        ivQcc.setImageBitmap(null);
        ll.setVisibility(View.GONE);
        tvQcc.setVisibility(View.GONE);
        ivQc.setBackgroundResource(R.drawable.circle_bule);
        isQCOpen = false;
        colseAnimsQc();
    }

    /**
     * Fans the door buttons out; closes the QR panel first, for the same reason showQc collapses
     * the menu.
     */
    private void showOpenAnim(int dp) {
        if (textViews.size() == 0) {
            ToastUtils.showShort("暂无门禁信息");
        } else {
            // Also returns rlQc to rest, since both hubs move toward the middle when opened.
            closeQc();
            ivKm.setBackgroundResource(R.drawable.circle_yellow);
            initAnims(dp);
        }
    }

    /**
     * Pulls the door buttons in toward the centre while fading them out, then resets the hub.
     */
    private void showCloseAnim(int dp) {
        if (textViews.size() == 0) {
            ToastUtils.showShort("暂无门禁信息");
        } else {
            ivKm.setBackgroundResource(R.drawable.circle_purple);
            for (int i = 0; i < textViews.size(); i++) {
                final AnimatorSet set = new AnimatorSet();
                //360 / Button的数量区均分圆
                double degree = Math.toRadians(360) / textViews.size() * i;
                double cosValue = -Math.cos(degree);
                double sinValue = -Math.sin(degree);
                //角度× 半径
                double x = cosValue * dip2px(dp);
                double y = sinValue * dip2px(dp);
                // The negated cos and sin put button 0 to the left (x = -r, y = 0) and button 1
                // above (x about 0, y = -r); each moves from its full offset to a quarter of it.
                set.playTogether(
                        //元素X Y轴平移
                        ObjectAnimator.ofFloat(textViews.get(i), "translationX", new float[]{(float) (x), (float) (0.25f * x)}),
                        ObjectAnimator.ofFloat(textViews.get(i), "translationY", new float[]{(float) (y), (float) (0.25f * y)}),
                        ObjectAnimator.ofFloat(textViews.get(i), "alpha", new float[]{1, 0}).setDuration(2000));

                // AnimatorSet.setDuration applies to every child, so the 2000 ms alpha duration is
                // replaced by 300 ms.
                set.setDuration(300);
                set.start();
                // Added to each set, so every button's set hides all buttons, clears isMenuOpen
                // and resets rlKm when it ends.
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        for (int i = 0; i < textViews.size(); i++) {
                            textViews.get(i).setVisibility(View.GONE);
                        }
                        isMenuOpen = false;
                        colseAnims();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });


            }
            // Spins the hub once with a bounce while the buttons collapse.
            ObjectAnimator rotate = ObjectAnimator.ofFloat(rlKm, "rotation", new float[]{0, 360}).setDuration(300);
            rotate.setInterpolator(new BounceInterpolator());
            rotate.start();

        }
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest value.
     */
    private int dip2px(int value) {
        float scale = getResources().getDisplayMetrics().density;
        // At density 1.5, 115 dp gives 172.5 + 0.5 = 173.0, truncated to 173 px.
        return (int) (value * scale + 0.5f);
    }

    /**
     * Inflates one 80 dp square door button, adds its TextView to textViews and wires a
     * confirmation dialog that calls opendoor.
     */
    private View addView(final DoorBean doorBean) {

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dip2px(80), dip2px(80));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.textview_open_door, null);
        final TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_1.setText(doorBean.getProhibitName());
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int color = tv_1.getCurrentTextColor();
                // A whitef8 text colour means opendoor greyed this button within the last five
                // seconds, so a new request is refused.
                if (color == getResources().getColor(R.color.whitef8)) {
                    ToastUtils.showShort("不能打开" + doorBean.getProhibitName());
                } else {
                    Tools.GetDialogJ(OpenDoorActivity.this, new Tools.Do() {
                        @Override
                        public void del() {
                            opendoor(tv_1, doorBean.getProhibitCode(), doorBean.getPid());
                        }
                    }, "是否远程开门？");
                }

            }
        });
        // Order here matches the order of frameLayout children, which the angle index i in the
        // animations relies on.
        textViews.add(tv_1);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Builds one full-width door-name row, 5 dp apart, for the list under the QR code.
     */
    private View addView1(DoorBean doorBean) {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.textview_open_door_info, null);
        TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);
        lp.setMargins(0, 0, 0, dip2px(5));
        tv_1.setText(doorBean.getProhibitName());
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Applies a room picked in ChoiceActivity: updates the title, saves the room and reloads its
     * doors.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("得到的返回值：" + resultCode + "requestCode:" + requestCode);

        // Checks the result code, not the request code; a missing data intent or missing
        // ChoiceBean changes nothing.
        if (resultCode == 1 && data != null) {
            ChoiceBean choiceBean = (ChoiceBean) data.getSerializableExtra("data");
            if (choiceBean != null) {
                roomName = choiceBean.getRoomName();
                tvTitle.setText("门禁开门(" + roomName + ")");
                roomId = choiceBean.getRoomId();
                SharePreferenceManager.setMRroomId(roomId);
                SharePreferenceManager.setMRroomName(roomName);
                GetdoorList();
            }

        }

    }


    /**
     * Renders bytes as lowercase hex, two digits each, so -1 becomes "ff" and 10 becomes "0a".
     */
    public static String bytesArrayToHexString(byte[] bytesArray) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytesArray.length; i++) {
            // Masking turns the signed byte into 0 to 255 before formatting.
            int k = bytesArray[i] & 0xFF;
            String str = Integer.toHexString(k);
            if (str.length() < 2) {
                str = "0" + str;
            }
            buffer.append(str);
        }
        return buffer.toString();
    }

    /**
     * Computes a reflected CRC-16 with polynomial 0xA001 and start value 0xFFFF over
     * array[startaddr] up to but not including array[buf_long].
     */
    public byte[] setDJ_CharCRC(byte array[], int startaddr, int buf_long) {
        long CRCSEED = 0xa001, MASK = 0x0001;
        long STARTCRC = 0xffff;
        long remain = STARTCRC;
        // Each byte is XORed into the low end of the register, then shifted out bit by bit,
        // applying the polynomial whenever the dropped bit was 1.
        for (int i = startaddr; i < buf_long; i++) {
            remain ^= (array[i] & 0xFF);
            for (int j = 0; j < 8; j++) {
                if ((MASK & remain) != 0) {
                    remain >>= 1;
                    remain ^= CRCSEED;
                } else {
                    remain >>= 1;
                }
            }
        }

        // Returns the low byte first, then the high byte.
        byte[] crcByte = new byte[2];

        crcByte[0] = (byte) (remain & 0x00ff);
        crcByte[1] = (byte) ((remain >> 8) & 0x00ff);

        return crcByte;
    }

    /**
     * Packs the current local time into seven bytes: century, year within century, month 1 to 12,
     * day, hour 0 to 23, minute and second.
     */
    public byte[] getNowDateTimeArray() {

        byte[] readNowTime = new byte[7];

        int mYear, mMonth, mDay, mHour, mMinute, mSecond;

        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mSecond = c.get(Calendar.SECOND);

        // The year is split with / 100 and % 100 so each part fits in a byte.
        readNowTime[0] = (byte) (mYear / 100);
        readNowTime[1] = (byte) (mYear % 100);
        readNowTime[2] = (byte) (mMonth);
        readNowTime[3] = (byte) mDay;
        readNowTime[4] = (byte) mHour;
        readNowTime[5] = (byte) mMinute;
        readNowTime[6] = (byte) mSecond;

        return readNowTime;
    }

    /**
     * Builds the QR payload: "QCD", a door-count character, the concatenated door codes, a comma,
     * the phone number, a character of value 1, the time bytes, and four hex CRC characters.
     */
    private String toQcStr(String cell) {
        // The raw time bytes are turned into characters with the platform's default charset.
        String strtime = new String(getNowDateTimeArray());

        byte[] q = new byte[1];
        // One byte holds the count; selectList has at most five entries in the flows above.
        q[0] = (byte) selectList.size();
        String setting = new String(q);
        // The same array is reused, so the marker character is taken only after setting has
        // already been built.
        q[0] = 1;
        String K = new String(q);
        String Code = "";
        for (int i = 0; i < selectList.size(); i++) {
            Code += selectList.get(i).getProhibitCode();
        }
        // The checksum covers this whole string, including the "QCD" prefix.
        String StrBack = "QCD" + setting + Code + "," + cell + K + strtime;
        // The CRC's two bytes become four hex characters appended at the end.
        String CRC = bytesArrayToHexString(setDJ_CharCRC(StrBack.getBytes(), 0, StrBack.length()));

        return StrBack + CRC;
    }

    /**
     * Moves rlKm 100 dp right and down toward mid-screen while scaling it to 1.3, then fans the
     * door buttons out around it at radius dp.
     */
    private void initAnims(final int dp) {
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        //让中间按钮凸显动画
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the hub's own wrapped height for centring, even before
        // layout.
        rlKm.measure(w, h);

        int logoHeight = rlKm.getMeasuredHeight();
        // Integer arithmetic: half the screen height, minus 115 dp, minus half the hub height.
        float transY = screenHeight / 2 - dip2px(115) - logoHeight / 2;
        ObjectAnimator tranLogoy = ObjectAnimator.ofFloat(rlKm, "translationY", 0, transY);
        ObjectAnimator tranLogox = ObjectAnimator.ofFloat(rlKm, "translationX", 0, dip2px(100));
        ObjectAnimator scaleXLogo = ObjectAnimator.ofFloat(rlKm, "scaleX", 1f, 1.3f);
        ObjectAnimator scaleYLogo = ObjectAnimator.ofFloat(rlKm, "scaleY", 1f, 1.3f);
        final AnimatorSet logoAnim = new AnimatorSet();
        logoAnim.setDuration(500);

        // The two play chains have no ordering between them, so all four animators start together
        // over 500 ms.
        logoAnim.play(tranLogox).with(scaleXLogo);
        logoAnim.play(tranLogoy).with(scaleYLogo);

        logoAnim.start();

        // Buttons are made visible only after the hub finishes moving, so they appear from the
        // hub's new position.
        logoAnim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                for (int i = 0; i < textViews.size(); i++) {
                    textViews.get(i).setVisibility(View.VISIBLE);
                }

                // Mirrors showCloseAnim: each button grows from a quarter of its offset to the
                // full radius while fading in.
                for (int i = 0; i < textViews.size(); i++) {
                    final AnimatorSet set = new AnimatorSet();
                    //360 / Button的数量区均分圆
                    double degree = Math.toRadians(360) / textViews.size() * i;
                    double cosValue = -Math.cos(degree);
                    double sinValue = -Math.sin(degree);
                    //角度× 半径
                    double x = cosValue * dip2px(dp);
                    double y = sinValue * dip2px(dp);
                    set.playTogether(
                            //元素X Y轴平移
                            ObjectAnimator.ofFloat(textViews.get(i), "translationX", new float[]{(float) (0.25f * x), (float) (x)}),
                            ObjectAnimator.ofFloat(textViews.get(i), "translationY", new float[]{(float) (0.25f * y), (float) (y)}),
                            ObjectAnimator.ofFloat(textViews.get(i), "alpha", new float[]{0, 1}).setDuration(2000));

                    //加阻尼回弹效果
                    set.setInterpolator(new BounceInterpolator());
                    // The 300 ms duration also replaces the 2000 ms alpha, and every button starts
                    // 100 ms after the hub arrives.
                    set.setDuration(300).setStartDelay(100);
                    set.start();
                    set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {


                        }
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Set by each button's set; the menu counts as open only once the
                            // fan-out ends.
                            isMenuOpen = true;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                }
                ObjectAnimator rotate = ObjectAnimator.ofFloat(rlKm, "rotation", 0, 360).setDuration(300);
                rotate.setInterpolator(new BounceInterpolator());
                rotate.start();
            }

        });
    }

    /**
     * Returns rlKm to its resting spot without animation; rotation needs no reset because it ends
     * at 360 degrees.
     */
    private void colseAnims() {
        rlKm.setTranslationX(0);
        rlKm.setTranslationY(0);
        rlKm.setScaleX(1f);
        rlKm.setScaleY(1f);
    }

    /**
     * Mirror of initAnims for rlQc, moving 100 dp left; when the move ends, it draws the QR code
     * and shows the door list under it.
     */
    private void initAnimsQc() {
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rlQc.measure(w, h);
        int logoHeight = rlQc.getMeasuredHeight();
        float transY = screenHeight / 2 - dip2px(115) - logoHeight / 2;
        ObjectAnimator tranLogoy = ObjectAnimator.ofFloat(rlQc, "translationY", 0, transY);
        // Negative offset sends the QR hub left, opposite the door hub.
        ObjectAnimator tranLogox = ObjectAnimator.ofFloat(rlQc, "translationX", 0, -dip2px(100));
        ObjectAnimator scaleXLogo = ObjectAnimator.ofFloat(rlQc, "scaleX", 1f, 1.3f);
        ObjectAnimator scaleYLogo = ObjectAnimator.ofFloat(rlQc, "scaleY", 1f, 1.3f);
        final AnimatorSet logoAnim = new AnimatorSet();
        logoAnim.setDuration(500);
        logoAnim.play(tranLogox).with(scaleXLogo);
        logoAnim.play(tranLogoy).with(scaleYLogo);
        logoAnim.start();
        logoAnim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The payload is built at the end of the animation, so the embedded time is when
                // the code is drawn.
                String str = toQcStr(LoginManager.getLoginInfoSaveObject(OpenDoorActivity.this).getPhoneNumber());
                if (!TextUtils.isEmpty(str)) {
                    ObjectAnimator rotate = ObjectAnimator.ofFloat(rlQc, "rotation", 0, 360).setDuration(300);
                    rotate.setInterpolator(new BounceInterpolator());
                    rotate.start();
                    // A 500-pixel QR code with the app logo drawn in, kept in bitmap for sharing.
                    bitmap = QRCode.createQRCodeWithLogo(str, 500, BitmapFactory.decodeResource(getResources(), R.mipmap.life));
                    ivQcc.setImageBitmap(bitmap);
                    rl.removeAllViews();
                    // Lists exactly the doors encoded in the code, in the same order.
                    for (int i1 = 0; i1 < selectList.size(); i1++) {
                        rl.addView(addView1(selectList.get(i1)));
                    }
                    tvQcc.setVisibility(View.VISIBLE);
                    ll.setVisibility(View.VISIBLE);
                    // Only now does the rl_qc tap switch to closing the panel.
                    isQCOpen = true;
                }

            }

        });
    }

    /**
     * Snaps rlQc back to rest; closeQc calls this together with hiding the panel.
     */
    private void colseAnimsQc() {
        rlQc.setTranslationX(0);
        rlQc.setTranslationY(0);
        rlQc.setScaleX(1f);
        rlQc.setScaleY(1f);
    }
}
