/*
 * Shows a weekly daily sign-in screen and lets the user sign in for the current day. When the
 * screen binds its data, GetDataList posts a signed JSON request. Its response fills the cached
 * per-day sign and award fields, the seven day slots, the streak text and three streak milestones
 * with a progress bar. Tapping a day slot goes through Sifn, which sends the Sign request only
 * when the slot is today's and not yet marked signed. A successful Sign re-renders the same views
 * from its own response and posts an "Event_Sign" event on the default EventBus.
 */
package com.wellenix.main.activity.my.sign.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.sign.bean.SignBean;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Day slots are numbered 1 to 7 for Monday to Sunday throughout: rlN is the click target, tvWeekN
 * the label tinted for today, ivCheckedN the signed mark and tvWeekMoneyN the award text for that
 * day.
 */
public class SignMyActivity extends BaseActivityNew {


    /**
     * ButterKnife fills these fields in onCreate, so no view field may be read before that bind
     * call.
     */
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_week1)
    TextView tvWeek1;
    /**
     * Receives the first streak milestone's award in onSuccess, not an award for Monday; per-day
     * awards are written to tvWeekMoney1 to 7.
     */
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv_week2)
    TextView tvWeek2;
    /**
     * Holds the second streak milestone's award text, set from signConts.
     */
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.rl2)
    RelativeLayout rl2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tv_week3)
    TextView tvWeek3;
    /**
     * Holds the third streak milestone's award text, and that milestone's day count becomes the
     * progress bar's maximum.
     */
    @BindView(R.id.tv_money3)
    TextView tvMoney3;
    @BindView(R.id.rl3)
    RelativeLayout rl3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.tv_week4)
    TextView tvWeek4;
    @BindView(R.id.rl4)
    RelativeLayout rl4;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.tv_week5)
    TextView tvWeek5;
    @BindView(R.id.rl5)
    RelativeLayout rl5;
    @BindView(R.id.iv6)
    ImageView iv6;
    @BindView(R.id.tv_week6)
    TextView tvWeek6;
    @BindView(R.id.rl6)
    RelativeLayout rl6;
    @BindView(R.id.iv7)
    ImageView iv7;
    /**
     * tv1 to tv3 show "N consecutive days" labels for the first three entries of signConts, in the
     * order the server lists them.
     */
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    /**
     * Shows the current streak as "signed in N days in a row", built from contDays.
     */
    @BindView(R.id.tv_contDays)
    TextView tvContDays;
    /**
     * Its maximum is the third milestone's day count and its progress is contDays, so the bar
     * fills as the streak nears that milestone.
     */
    @BindView(R.id.progress_bar_h)
    ProgressBar progressBarH;
    @BindView(R.id.rl7)
    RelativeLayout rl7;
    @BindView(R.id.tv_week7)
    TextView tvWeek7;
    /**
     * ivChecked1 to ivChecked7 are made visible when the matching isSignFor flag is the string
     * "true" and hidden otherwise.
     */
    @BindView(R.id.iv_checked1)
    ImageView ivChecked1;
    @BindView(R.id.iv_checked2)
    ImageView ivChecked2;
    @BindView(R.id.iv_checked3)
    ImageView ivChecked3;
    @BindView(R.id.iv_checked4)
    ImageView ivChecked4;
    @BindView(R.id.iv_checked5)
    ImageView ivChecked5;
    @BindView(R.id.iv_checked6)
    ImageView ivChecked6;
    @BindView(R.id.iv_checked7)
    ImageView ivChecked7;

    /**
     * Layout resource the base activity inflates for this screen.
     */
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_my_sign;
    }

    /**
     * Views are bound right after super.onCreate; bindData and bindListeners use these fields, so
     * they only work once this bind has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Sets the title ("daily sign-in") and starts the first load; until its response arrives, the
     * day fields are null and the screen shows layout defaults.
     */
    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("每日签到");
        // Requests page 1 with 10 rows; both values go into the signature map and into the request
        // body's content object.
        GetDataList(1, "10");
    }

    /**
     * Server's current day as a string "1" to "7"; Sifn compares tapped slot numbers against it,
     * so it must use the same numbering as the slots.
     */
    private String dayOfWeek;
    /**
     * The isSignFor fields hold the server's per-day flags as strings; only the exact value "true"
     * counts as signed, so null, "false" or any other text counts as not signed.
     */
    private String isSignForSun;
    private String isSignForThu;
    private String isSignForFri;
    private String isSignForMon;
    private String isSignForSat;
    private String isSignForTues;
    private String isSignForWed;
    /**
     * Per-day award values as sent by the server; empty or null ones display as "+0.00", others
     * are passed through Tools.jftomoney.
     */
    private String awardForMon;
    private String awardForTues;
    private String awardForWed;
    private String awardForThu;
    private String awardForFri;
    private String awardForSat;
    private String awardForSun;
    /**
     * Raw JSON array text of the streak milestones, parsed into SignBean objects after each
     * response.
     */
    private String signConts;
    /**
     * Current streak length as a string; it is shown in text and parsed with Integer.parseInt for
     * the progress bar, so it must hold a plain integer when the milestone branch runs.
     */
    private String contDays;

    // Only today's slot can be signed, and only once.
    private void Sifn(String day) {
        // Calling equals on day, the tapped slot's number, keeps this safe before any response:
        // dayOfWeek is then null, equals returns false and the user sees "sign-in only for today".
        // Example: tapping rl3 while dayOfWeek is "5" shows that same message.
        if (!day.equals(dayOfWeek)) {
            ToastUtils.showShort("仅限今日签到");
        } else if ("1".equals(day) && "true".equals(isSignForMon)) {
            ToastUtils.showShort("今日已签到");
        } else if ("2".equals(day) && "true".equals(isSignForTues)) {
            ToastUtils.showShort("今日已签到");
        } else if ("3".equals(day) && "true".equals(isSignForWed)) {
            ToastUtils.showShort("今日已签到");
        } else if ("4".equals(day) && "true".equals(isSignForThu)) {
            ToastUtils.showShort("今日已签到");
        } else if ("5".equals(day) && "true".equals(isSignForFri)) {
            ToastUtils.showShort("今日已签到");
        } else if ("6".equals(day) && "true".equals(isSignForSat)) {
            ToastUtils.showShort("今日已签到");
        } else if ("7".equals(day) && "true".equals(isSignForSun)) {
            ToastUtils.showShort("今日已签到");
        } else {
            // Reached only for today's slot with its flag not "true"; the server's reply then
            // refreshes the flags, so a second tap after success hits the "already signed" branch
            // if the server marks the day signed.
            Sign();
        }
    }

    /**
     * All seven slots share this activity as listener, and onClick tells them apart by view id.
     */
    @Override
    protected void bindListeners() {
        super.bindListeners();
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        rl5.setOnClickListener(this);
        rl6.setOnClickListener(this);
        rl7.setOnClickListener(this);
    }

    /**
     * Maps each slot container to its day number; ids other than the seven slots fall through the
     * switch and only the base class handles them.
     */
    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case R.id.rl1:
                Sifn("1");
                break;
            case R.id.rl2:
                Sifn("2");
                break;
            case R.id.rl3:
                Sifn("3");
                break;

            case R.id.rl4:
                Sifn("4");
                break;
            case R.id.rl5:
                Sifn("5");
                break;
            case R.id.rl6:
                Sifn("6");
                break;

            case R.id.rl7:
                Sifn("7");
                break;

        }
    }

    /**
     * Loads the sign-in state and renders it; pageIndex and pageSize reach the server both in the
     * signature and in the content object, so they must match between the two.
     */
    private void GetDataList(final int pageIndex, final String pageSize) {
        // The anonymous listener supplies the URL, headers, form parameters and JSON body, then
        // receives the response text in onSuccess.
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                // Endpoint that returns the week's sign-in state.
                return Constans.MySignInfo;
            }

            @Override
            public HttpHeaders addheads() {
                // No extra headers are added here; the token and user id travel inside the JSON
                // body.
                return null;
            }

            @Override
            public HttpParams requestParams() {
                // No form parameters; the request data is produced by requestJSonParams instead.
                return null;
            }

            @Override
            public String requestJSonParams() {
                String sign = "";
                // The signature is computed over the flat pairs page, rows, token and userid,
                // while the body nests page and rows under content, so a field added to one must
                // also be added to the other for the signature to cover it.
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", "" + pageIndex);
                maptest.put("rows", pageSize);
                // Token and user id come from the saved login object, read again for each put; no
                // null check is made here, so a logged-in user is required.
                maptest.put("token", LoginManager.getLoginInfoSaveObject(SignMyActivity.this).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(SignMyActivity.this).getPid());
                try {
                    // If signature generation throws, the exception is only printed and the body
                    // is still built and sent with the sign value as it stood.
                    sign = MD5.getSignature(maptest, "YOUR_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Body shape: {"content":{"page":"1","rows":"10"},"token":…,"userid":…,"sign":…}
                // for the call made from bindData.
                JSONObject jsonObject = new JSONObject();

                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", "" + pageIndex);
                jsonObject1.put("rows", pageSize);

                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(SignMyActivity.this).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(SignMyActivity.this).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                // Message handed to the HTTP manager for failed requests; the text reads "no data
                // yet".
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {
                JSONObject JO = JSON.parseObject(s);
                // The envelope carries status, msg and body; a false status shows msg as a toast
                // and leaves all views and cached fields unchanged.
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (!status) {
                    ToastUtils.showShort(msg);
                } else {
                    // body arrives as a string field holding JSON, so it is parsed a second time
                    // to reach the day, award and streak keys.
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    JO1.getString("rows");
                    // Replaces the cached day and flags that Sifn relies on, so any tap after this
                    // response is judged against the new state.
                    dayOfWeek = JO1.getString("dayOfWeek");
                    isSignForMon = JO1.getString("isSignForMon");
                    isSignForTues = JO1.getString("isSignForTues");
                    isSignForWed = JO1.getString("isSignForWed");
                    isSignForFri = JO1.getString("isSignForFri");
                    isSignForThu = JO1.getString("isSignForThu");
                    isSignForSat = JO1.getString("isSignForSat");
                    isSignForSun = JO1.getString("isSignForSun");

                    // The seven blocks below repeat one rule per day: the check mark is shown only
                    // for the exact string "true".
                    if ("true".equals(isSignForMon)) {
                        ivChecked1.setVisibility(View.VISIBLE);
                    } else {
                        ivChecked1.setVisibility(View.GONE);
                    }

                    if ("true".equals(isSignForTues)) {
                        ivChecked2.setVisibility(View.VISIBLE);
                    } else {
                        ivChecked2.setVisibility(View.GONE);
                    }

                    if ("true".equals(isSignForWed)) {
                        ivChecked3.setVisibility(View.VISIBLE);
                    } else {
                        ivChecked3.setVisibility(View.GONE);
                    }

                    if ("true".equals(isSignForThu)) {
                        ivChecked4.setVisibility(View.VISIBLE);
                    } else {
                        ivChecked4.setVisibility(View.GONE);
                    }

                    if ("true".equals(isSignForFri)) {
                        ivChecked5.setVisibility(View.VISIBLE);
                    } else {
                        ivChecked5.setVisibility(View.GONE);
                    }
                    if ("true".equals(isSignForSat)) {
                        ivChecked6.setVisibility(View.VISIBLE);
                    } else {
                        ivChecked6.setVisibility(View.GONE);
                    }
                    if ("true".equals(isSignForSun)) {
                        ivChecked7.setVisibility(View.VISIBLE);
                    } else {
                        ivChecked7.setVisibility(View.GONE);
                    }

                    // Award values are cached and then rendered immediately below.
                    awardForMon = JO1.getString("awardForMon");
                    awardForTues = JO1.getString("awardForTues");
                    awardForWed = JO1.getString("awardForWed");
                    awardForThu = JO1.getString("awardForThu");
                    awardForFri = JO1.getString("awardForFri");
                    awardForSat = JO1.getString("awardForSat");
                    awardForSun = JO1.getString("awardForSun");

                    // TextUtils.isEmpty treats both null and "" as empty, so a missing award key
                    // shows "+0.00" without calling Tools.jftomoney.
                    if (TextUtils.isEmpty(awardForMon)) {
                        tvWeekMoney1.setText("+0.00");
                    } else {
                        tvWeekMoney1.setText("+" + Tools.jftomoney(awardForMon));
                    }

                    if (TextUtils.isEmpty(awardForTues)) {
                        tvWeekMoney2.setText("+0.00");
                    } else {
                        tvWeekMoney2.setText("+" + Tools.jftomoney(awardForTues));
                    }

                    if (TextUtils.isEmpty(awardForWed)) {
                        tvWeekMoney3.setText("+0.00");
                    } else {
                        tvWeekMoney3.setText("+" + Tools.jftomoney(awardForWed));
                    }

                    if (TextUtils.isEmpty(awardForThu)) {
                        tvWeekMoney4.setText("+0.00");
                    } else {
                        tvWeekMoney4.setText("+" + Tools.jftomoney(awardForThu));
                    }


                    if (TextUtils.isEmpty(awardForFri)) {
                        tvWeekMoney5.setText("+0.00");
                    } else {
                        tvWeekMoney5.setText("+" + Tools.jftomoney(awardForFri));
                    }
                    if (TextUtils.isEmpty(awardForSat)) {
                        tvWeekMoney6.setText("+0.00");
                    } else {
                        tvWeekMoney6.setText("+" + Tools.jftomoney(awardForSat));
                    }
                    if (TextUtils.isEmpty(awardForSun)) {
                        tvWeekMoney7.setText("+0.00");
                    } else {
                        tvWeekMoney7.setText("+" + Tools.jftomoney(awardForSun));
                    }


                    // Both streak values are read before the color step, and both are used after
                    // it, so the whole stored state is refreshed even when dayOfWeek is
                    // unexpected.
                    contDays = JO1.getString("contDays");
                    signConts = JO1.getString("signConts");
                    // Tints today's label blue01 and the other six gray82; a dayOfWeek outside "1"
                    // to "7" matches no branch and leaves all seven backgrounds as they were.
                    if ("1".equals(dayOfWeek)) {
                        tvWeek1.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.blue01));
                        tvWeek2.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek3.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek4.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek5.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek6.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek7.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                    } else if ("2".equals(dayOfWeek)) {
                        tvWeek1.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek2.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.blue01));
                        tvWeek3.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek4.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek5.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek6.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek7.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                    } else if ("3".equals(dayOfWeek)) {
                        tvWeek1.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek2.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek3.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.blue01));
                        tvWeek4.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek5.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek6.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek7.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                    } else if ("4".equals(dayOfWeek)) {
                        tvWeek1.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek2.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek3.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek4.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.blue01));
                        tvWeek5.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek6.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek7.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                    } else if ("5".equals(dayOfWeek)) {
                        tvWeek1.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek2.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek3.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek4.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek5.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.blue01));
                        tvWeek6.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek7.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                    } else if ("6".equals(dayOfWeek)) {
                        tvWeek1.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek2.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek3.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek4.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek5.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek6.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.blue01));
                        tvWeek7.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                    } else if ("7".equals(dayOfWeek)) {
                        tvWeek1.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek2.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek3.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek4.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek5.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek6.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek7.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.blue01));
                    }
                    // Concatenates contDays as received, so a missing value shows as the text
                    // "null" between the two phrases.
                    tvContDays.setText("已连续签到" + contDays + "天");
                    // Parses the milestone list from signConts into SignBean objects in server
                    // order.
                    List<SignBean> ts = JSONArray.parseArray(signConts, SignBean.class);
                    // Only the first three milestones are shown; with fewer than three entries the
                    // labels, milestone amounts and progress bar keep their previous contents.
                    if (ts.size() >= 3) {
                        tv1.setText("连续" + ts.get(0).getContDays() + "天");
                        tvMoney1.setText("+" + Tools.jftomoney(ts.get(0).getAwardCent()) + "元");

                        tv2.setText("连续" + ts.get(1).getContDays() + "天");
                        tvMoney2.setText("+" + Tools.jftomoney(ts.get(1).getAwardCent()) + "元");

                        tv3.setText("连续" + ts.get(2).getContDays() + "天");
                        tvMoney3.setText("+" + Tools.jftomoney(ts.get(2).getAwardCent()) + "元");

                        // Example: milestones of 3, 7 and 15 days with contDays "5" give a bar at
                        // 5 of 15; both values must be plain integers or parseInt throws inside
                        // this callback.
                        progressBarH.setMax(Integer.parseInt(ts.get(2).getContDays()));
                        progressBarH.setProgress(Integer.parseInt(contDays));
                    }
                }
            }

            // The manager's error hooks are empty, so no error view is shown or hidden on this
            // screen.
            @Override
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Per-day award labels for slots 1 to 7; they are bound in the same ButterKnife call as the
     * fields above, although they are declared here.
     */
    @BindView(R.id.tv_week_money1)
    TextView tvWeekMoney1;
    @BindView(R.id.tv_week_money2)
    TextView tvWeekMoney2;
    @BindView(R.id.tv_week_money3)
    TextView tvWeekMoney3;
    @BindView(R.id.tv_week_money4)
    TextView tvWeekMoney4;
    @BindView(R.id.tv_week_money5)
    TextView tvWeekMoney5;
    @BindView(R.id.tv_week_money6)
    TextView tvWeekMoney6;
    @BindView(R.id.tv_week_money7)
    TextView tvWeekMoney7;

    /**
     * Sends today's sign-in; Sifn is its caller and has already checked the day and the flag
     * locally, and the server's answer is then rendered the same way GetDataList renders.
     */
    private void Sign() {
        // Uses doHttpRequest rather than the doHttpRequestlist call that GetDataList uses.
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                // Endpoint that records the sign-in for the current user.
                return Constans.sign;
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
                // Only token and userid are signed here, matching the top-level fields of the body
                // below.
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("token", LoginManager.getLoginInfoSaveObject(SignMyActivity.this).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(SignMyActivity.this).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject = new JSONObject();

                // An empty content object is still sent, so the body keeps the same four-key shape
                // as the load request.
                JSONObject jsonObject1 = new JSONObject();

                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(SignMyActivity.this).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(SignMyActivity.this).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String s) {
                // Same envelope handling as the load response: a false status only shows msg, so
                // neither the views nor the event below are touched on a rejected sign-in.
                JSONObject JO = JSON.parseObject(s);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (!status) {
                    ToastUtils.showShort(msg);
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    JO1.getString("rows");
                    // The sign response carries the full weekly state, so the cached fields are
                    // refreshed here and later taps are judged against it.
                    dayOfWeek = JO1.getString("dayOfWeek");
                    isSignForMon = JO1.getString("isSignForMon");
                    isSignForTues = JO1.getString("isSignForTues");
                    isSignForWed = JO1.getString("isSignForWed");
                    isSignForFri = JO1.getString("isSignForFri");
                    isSignForThu = JO1.getString("isSignForThu");
                    isSignForSat = JO1.getString("isSignForSat");
                    isSignForSun = JO1.getString("isSignForSun");

                    // Check marks are recomputed from the new flags, which is how today's slot
                    // shows as signed after success.
                    if ("true".equals(isSignForMon)) {
                        ivChecked1.setVisibility(View.VISIBLE);
                    } else {
                        ivChecked1.setVisibility(View.GONE);
                    }

                    if ("true".equals(isSignForTues)) {
                        ivChecked2.setVisibility(View.VISIBLE);
                    } else {
                        ivChecked2.setVisibility(View.GONE);
                    }

                    if ("true".equals(isSignForWed)) {
                        ivChecked3.setVisibility(View.VISIBLE);
                    } else {
                        ivChecked3.setVisibility(View.GONE);
                    }

                    if ("true".equals(isSignForThu)) {
                        ivChecked4.setVisibility(View.VISIBLE);
                    } else {
                        ivChecked4.setVisibility(View.GONE);
                    }

                    if ("true".equals(isSignForFri)) {
                        ivChecked5.setVisibility(View.VISIBLE);
                    } else {
                        ivChecked5.setVisibility(View.GONE);
                    }
                    if ("true".equals(isSignForSat)) {
                        ivChecked6.setVisibility(View.VISIBLE);
                    } else {
                        ivChecked6.setVisibility(View.GONE);
                    }
                    if ("true".equals(isSignForSun)) {
                        ivChecked7.setVisibility(View.VISIBLE);
                    } else {
                        ivChecked7.setVisibility(View.GONE);
                    }


                    // Award fields are refreshed from this response, as in the load path.
                    awardForMon = JO1.getString("awardForMon");
                    awardForTues = JO1.getString("awardForTues");
                    awardForWed = JO1.getString("awardForWed");
                    awardForThu = JO1.getString("awardForThu");
                    awardForFri = JO1.getString("awardForFri");
                    awardForSat = JO1.getString("awardForSat");
                    awardForSun = JO1.getString("awardForSun");


                    // Null or empty awards again show "+0.00"; others are passed through
                    // Tools.jftomoney.
                    if (TextUtils.isEmpty(awardForMon)) {
                        tvWeekMoney1.setText("+0.00");
                    } else {
                        tvWeekMoney1.setText("+" + Tools.jftomoney(awardForMon));
                    }

                    if (TextUtils.isEmpty(awardForTues)) {
                        tvWeekMoney2.setText("+0.00");
                    } else {
                        tvWeekMoney2.setText("+" + Tools.jftomoney(awardForTues));
                    }

                    if (TextUtils.isEmpty(awardForWed)) {
                        tvWeekMoney3.setText("+0.00");
                    } else {
                        tvWeekMoney3.setText("+" + Tools.jftomoney(awardForWed));
                    }

                    if (TextUtils.isEmpty(awardForThu)) {
                        tvWeekMoney4.setText("+0.00");
                    } else {
                        tvWeekMoney4.setText("+" + Tools.jftomoney(awardForThu));
                    }


                    if (TextUtils.isEmpty(awardForFri)) {
                        tvWeekMoney5.setText("+0.00");
                    } else {
                        tvWeekMoney5.setText("+" + Tools.jftomoney(awardForFri));
                    }
                    if (TextUtils.isEmpty(awardForSat)) {
                        tvWeekMoney6.setText("+0.00");
                    } else {
                        tvWeekMoney6.setText("+" + Tools.jftomoney(awardForSat));
                    }
                    if (TextUtils.isEmpty(awardForSun)) {
                        tvWeekMoney7.setText("+0.00");
                    } else {
                        tvWeekMoney7.setText("+" + Tools.jftomoney(awardForSun));
                    }


                    // The streak count and milestone list are refreshed from the sign response
                    // before the day tint step below.
                    contDays = JO1.getString("contDays");
                    signConts = JO1.getString("signConts");
                    // Day highlight follows the same one-blue, six-gray rule as the load path.
                    if ("1".equals(dayOfWeek)) {
                        tvWeek1.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.blue01));
                        tvWeek2.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek3.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek4.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek5.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek6.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek7.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                    } else if ("2".equals(dayOfWeek)) {
                        tvWeek1.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek2.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.blue01));
                        tvWeek3.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek4.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek5.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek6.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek7.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                    } else if ("3".equals(dayOfWeek)) {
                        tvWeek1.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek2.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek3.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.blue01));
                        tvWeek4.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek5.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek6.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek7.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                    } else if ("4".equals(dayOfWeek)) {
                        tvWeek1.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek2.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek3.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek4.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.blue01));
                        tvWeek5.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek6.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek7.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                    } else if ("5".equals(dayOfWeek)) {
                        tvWeek1.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek2.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek3.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek4.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek5.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.blue01));
                        tvWeek6.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek7.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                    } else if ("6".equals(dayOfWeek)) {
                        tvWeek1.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek2.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek3.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek4.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek5.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek6.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.blue01));
                        tvWeek7.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                    } else if ("7".equals(dayOfWeek)) {
                        tvWeek1.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek2.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek3.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek4.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek5.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek6.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.gray82));
                        tvWeek7.setBackgroundColor(SignMyActivity.this.getResources().getColor(R.color.blue01));
                    }
                    // Shows the streak count returned after signing, in the same "signed in N days
                    // in a row" format.
                    tvContDays.setText("已连续签到" + contDays + "天");
                    List<SignBean> ts = JSONArray.parseArray(signConts, SignBean.class);
                    // Like the load path, the milestones and bar update only when at least three
                    // entries are present.
                    if (ts.size() >= 3) {
                        tv1.setText("连续" + ts.get(0).getContDays() + "天");
                        tvMoney1.setText("+" + Tools.jftomoney(ts.get(0).getAwardCent()) + "元");

                        tv2.setText("连续" + ts.get(1).getContDays() + "天");
                        tvMoney2.setText("+" + Tools.jftomoney(ts.get(1).getAwardCent()) + "元");

                        tv3.setText("连续" + ts.get(2).getContDays() + "天");
                        tvMoney3.setText("+" + Tools.jftomoney(ts.get(2).getAwardCent()) + "元");

                        // The bar is rebuilt from the post-sign contDays, so a streak that grows
                        // from 5 to 6 moves it one step toward the third milestone.
                        progressBarH.setMax(Integer.parseInt(ts.get(2).getContDays()));
                        progressBarH.setProgress(Integer.parseInt(contDays));
                    }

                    // Posted with the tag "Event_Sign" after the views are updated, and only on a
                    // successful status; subscribers registered for that tag receive the string
                    // "true".
                    EventBus.getDefault().post("true", "Event_Sign");

                }
            }

            // As in GetDataList, both error hooks do nothing on this screen.
            @Override
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

}
