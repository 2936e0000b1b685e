/*
 * Builds the account page: it shows the saved user's name, phone, nickname, avatar, balances,
 * order-count badges, sign-in state and unread-message dot, and sends taps to the matching
 * screens. loadData first fills views from the locally saved login record, then sends signed JSON
 * requests for messages, user info, order statistics and the week's sign-in. Their callbacks write
 * results into the views and, for user info, back into the saved record. An avatar change runs as
 * a chain: PhotoUtils picks the image, Luban compresses it on a worker thread, savePoto uploads it
 * as a multipart form, and PostTx registers the returned file ids, then stores and shows the new
 * picture. EventBus subscribers and pull-to-refresh rerun the same requests.
 */
package com.wellenix.main.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.GridSlideFragment;
import com.wellenix.base.MyApplication;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.OnResponseListener;
import com.wellenix.jiaduan.R;
import com.wellenix.jiaduan.WXShare;
import com.wellenix.main.activity.login.LoginActivity;
import com.wellenix.main.activity.my.AboutUsActivity;
import com.wellenix.main.activity.my.MOpinionActivity;
import com.wellenix.main.activity.my.adress.activity.AdressListActivity;
import com.wellenix.main.activity.my.dialog.ModiyNikeNameDialog;
import com.wellenix.main.activity.my.exercise.activity.ExerciseMyActivity;
import com.wellenix.main.activity.my.order.activity.MyOrderActivity;
import com.wellenix.main.activity.my.order.dialog.InvestMoneyDialog;
import com.wellenix.main.activity.my.personinfo.utils.ChoosePhoto;
import com.wellenix.main.activity.my.personinfo.utils.PhotoUtils;
import com.wellenix.main.activity.my.sign.activity.SignMyActivity;
import com.wellenix.main.bean.LoginInfoBean;
import com.wellenix.main.fragment.message.activity.MessageListActivity;
import com.wellenix.main.fragment.notice.activity.SysNoticeListActivity;
import com.wellenix.main.fragment.search.fragment.BaseFragment1;
import com.wellenix.manager.LoginManager;
import com.wellenix.merchant.chat.SharePreferenceManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.widget.CustomProgress;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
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
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.Subscriber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Most behaviour is wired in loadData and initView; onClick handles every view passed `this` as
 * its click listener.
 */
public class MyFragment extends BaseFragment1 implements View.OnClickListener {

    /**
     * Views bound by ButterKnife in onCreateView. unbinder.unbind() in onDestroyView resets these
     * fields, which is why some network callbacks check a view for null before touching it.
     */
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.iv_sys_notice)
    ImageView ivSysNotice;
    @BindView(R.id.rl_sys_notice)
    RelativeLayout rlSysNotice;
    @BindView(R.id.iv_persona_linformation)
    ImageView ivPersonaLinformation;
    @BindView(R.id.rl_persona_linformation)
    RelativeLayout rlPersonaLinformation;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_adress)
    ImageView ivAdress;
    @BindView(R.id.rl_adress)
    RelativeLayout rlAdress;
    @BindView(R.id.iv_exercise)
    ImageView ivExercise;
    @BindView(R.id.rl_exercise)
    RelativeLayout rlExercise;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.lineIndicator)
    LinearLayout lineIndicator;
    @BindView(R.id.iv_11)
    ImageView iv11;
    @BindView(R.id.iv_22)
    ImageView iv22;
    @BindView(R.id.iv_12)
    ImageView iv12;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.point_message)
    TextView pointMessage;
    @BindView(R.id.tv_sys_notice)
    TextView tvSysNotice;
    @BindView(R.id.point_sys_notice)
    TextView pointSysNotice;
    @BindView(R.id.tv_exercise)
    TextView tvExercise;
    @BindView(R.id.point_exercise)
    TextView pointExercise;
    @BindView(R.id.iv_my_opinion)
    ImageView ivMyOpinion;
    @BindView(R.id.rl_my_opinion)
    RelativeLayout rlMyOpinion;
    @BindView(R.id.iv_about)
    ImageView ivAbout;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.iv_weixin_share)
    ImageView ivWeixinShare;
    @BindView(R.id.rl_iv_weixin_share)
    RelativeLayout rlIvWeixinShare;
    @BindView(R.id.cashCent)
    TextView cashCent;
    @BindView(R.id.virvalCent)
    TextView virvalCent;
    @BindView(R.id.tv_cell_phone)
    TextView tvCellPhone;
    @BindView(R.id.tv_nikename)
    TextView tvNikename;
    @BindView(R.id.pending_pay_number)
    TextView pendingPayNumber;
    @BindView(R.id.tv_pending_pay)
    TextView tvPendingPay;
    @BindView(R.id.pending_send_goods_number)
    TextView pendingSendGoodsNumber;
    @BindView(R.id.tv_pending_send_goods)
    TextView tvPendingSendGoods;
    @BindView(R.id.pending_receive_goods_number)
    TextView pendingReceiveGoodsNumber;
    @BindView(R.id.tv_pending_receive_goods)
    TextView tvPendingReceiveGoods;
    @BindView(R.id.pending_evaluate_number)
    TextView pendingEvaluateNumber;
    @BindView(R.id.tv_pending_evaluate)
    TextView tvPendingEvaluate;
    @BindView(R.id.see_all_order)
    TextView seeAllOrder;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_investmoney)
    TextView tvInvestmoney;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.btn_switch_account)
    TextView btnSwitchAccount;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in loadData, registered in onStart and unregistered in onDestroyView; its listener
     * turns share results into short toasts.
     */
    WXShare wxShare;
    /**
     * Returned by ButterKnife.bind in onCreateView and released last in onDestroyView, after
     * super.onDestroyView.
     */
    Unbinder unbinder;
    private View view;
    /**
     * Shows the photo-source dialog when the avatar is tapped; the chosen image comes back through
     * photoUtils.
     */
    ChoosePhoto choosePhoto;
    /**
     * Static and replaced on each initView run; its result callback starts the compress-and-upload
     * chain for the avatar.
     */
    public static PhotoUtils photoUtils;
    /**
     * One entry per pager page and per indicator dot; initView adds a single "1", so the pager
     * normally has one page.
     */
    List<String> stringList = new ArrayList<String>();
    /**
     * Indicator dots, indexed the same way as pager positions, so onPageScrolled can highlight
     * mImageView[position].
     */
    ImageView[] mImageView;
    /**
     * Drawable for the dot of the current page; resId_piont below is the drawable for every other
     * dot.
     */
    private int resId_piont_press = R.mipmap.home_community_roll_ic_pre;
    private int resId_piont = R.mipmap.home_community_roll_ic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * Both requests started here clear the spinner in onSuccess and in showErrorContent, so
     * whichever finishes first stops the refresh animation.
     */
    private void initPullRefresh() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryMyInfo();
                getStatisticalOrder();

            }
        });
    }


    @Override
    protected void loadData() {
        initView();
        // An empty full name hides the username row entirely instead of showing a blank label;
        // RefreshLoadingData1 repeats the same rule.
        if (TextUtils.isEmpty(LoginManager.getLoginInfoSaveObject(getActivity()).getFullName())) {
            tvUsername.setVisibility(View.GONE);
        } else {
            tvUsername.setVisibility(View.VISIBLE);
        }
        tvUsername.setText(LoginManager.getLoginInfoSaveObject(getActivity()).getFullName());
        tvCellPhone.setText(LoginManager.getLoginInfoSaveObject(getActivity()).getPhoneNumber());
        tvNikename.setText(LoginManager.getLoginInfoSaveObject(getActivity()).getNikeName());
        // The top-up entry opens a bottom dialog through InvestMoneyDialog instead of going
        // through onClick.
        tvInvestmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvestMoneyDialog(getActivity());
            }
        });
        // Three of the four startup requests; getPushMessage, the fourth, is already sent from
        // inside initView.
        queryMyInfo();
        getStatisticalOrder();
        GetSign(1, "10");
        initPullRefresh();
        // wxShare exists only from this point, so onStart and onDestroyView depend on loadData
        // having run first.
        wxShare = new WXShare(getActivity());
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


    }

    private void initView() {
        // Stored head image URLs are relative; COMM_BURL is prefixed here and again in PostTx when
        // the avatar changes.
        Tools.loadPhoto1(Constans.COMM_BURL + LoginManager.getLoginInfoSaveObject(getActivity()).getHeadImgUrl(), getActivity(), ivPersonaLinformation);
        choosePhoto = new ChoosePhoto();

        // The picker callback replaces mImageList with the single chosen path, shows a blocking
        // progress dialog and starts compression. CustomProgress stays open until savePoto or
        // PostTx closes it.
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {

            @Override
            public void onPhotoResult(Uri uri) {
                mImageList.clear();
                mImageList.add(uri.getPath());

                CustomProgress.show(getActivity(), "", true, null);
                compressImageView(mImageList);
            }

            @Override
            public void onPhotoCancel() {
            }
        });
        rlAboutUs.setOnClickListener(this);
        rlMyOpinion.setOnClickListener(this);
        btnSwitchAccount.setOnClickListener(this);
        rlUpdate.setOnClickListener(this);
        tvNikename.setOnClickListener(this);
        ivPersonaLinformation.setOnClickListener(this);
        rlMessage.setOnClickListener(this);
        tvSign.setOnClickListener(this);
        rlExercise.setOnClickListener(this);
        tvPendingEvaluate.setOnClickListener(this);
        seeAllOrder.setOnClickListener(this);
        tvPendingPay.setOnClickListener(this);
        tvPendingReceiveGoods.setOnClickListener(this);
        tvPendingSendGoods.setOnClickListener(this);
        rlAdress.setOnClickListener(this);
        rlIvWeixinShare.setOnClickListener(this);
        rlSysNotice.setOnClickListener(this);
        // Requests the unread-message count so the red dot on the message row is correct on first
        // display.
        getPushMessage();
        // Adds a page entry on each initView run; with the single entry there is one page and one
        // dot.
        stringList.add("1");

        viewpager.setAdapter(new PictureSlidePagerAdapter(getChildFragmentManager()));
        viewpager.setCurrentItem(0);
        // The dot array is sized from stringList after the adapter is set, so dots and pages
        // always match in count. Example: one entry gives one dot, drawn with the pressed image.
        mImageView = new ImageView[stringList.size()];
        for (int i = 0; i < stringList.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Fixed 6-pixel gaps on the left and right of each dot.
            layoutParams.setMargins(6, 0, 6, 0);
            imageView.setLayoutParams(layoutParams);
            // Only the first dot starts highlighted, matching setCurrentItem(0) above.
            if (i == 0) {
                imageView.setImageResource(resId_piont_press);
            } else {
                imageView.setImageResource(resId_piont);
            }

            mImageView[i] = imageView;
            lineIndicator.addView(imageView);

        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Repaints every dot while scrolling: the dot at position gets the pressed image,
                // the rest get the normal one. Example: with three dots and position 1, dots 0 and
                // 2 are normal and dot 1 is pressed.
                for (int j = 0; j < mImageView.length; j++) {
                    if (j == position) {
                        mImageView[j].setImageResource(resId_piont_press);
                    } else {
                        mImageView[j].setImageResource(resId_piont);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding to its root here is what fills every
        // @BindView field before loadData uses them.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        // wxShare is assigned only in loadData, so it must exist by the time onStart runs.
        wxShare.register();
        super.onStart();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logs out in this order: clear the chat login flag, log out of JMessage, open
            // LoginActivity, mark the app inactive, then finish the host activity. The login
            // screen is started before finish so the user is never left without an activity.
            case R.id.btn_switch_account: {
                //JPush登出
                SharePreferenceManager.setLoginstate(false);
                JMessageClient.logout();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                MyApplication.isActivity = "false";
                getActivity().finish();
            }
            break;
            case R.id.iv_persona_linformation: {


                // Hands photoUtils to the dialog so whichever source the user picks reports back
                // to the callback built in initView.
                choosePhoto.showPhotoDialog(getActivity(), photoUtils);

            }

            break;
            case R.id.rl_about_us: {

                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.rl_adress: {

                Intent intent = new Intent(getActivity(), AdressListActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.rl_exercise: {
                Intent intent = new Intent(getActivity(), ExerciseMyActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.rl_iv_weixin_share: {

                // Shares a fixed link, title and description through WeChat; the outcome is
                // reported to the listener set in loadData.
                wxShare.shareUrl(0, getActivity(), "download.example/app", "示例社区", "这有一个很不错的社区APP，我怎么能自私不分享给你呢！");
            }
            break;
            case R.id.rl_message: {
                Intent intent = new Intent(getActivity(), MessageListActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.rl_my_opinion: {
                Intent intent = new Intent(getActivity(), MOpinionActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.rl_sys_notice: {
                Intent intent = new Intent(getActivity(), SysNoticeListActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.rl_update: {

                // Registers an update check on each tap; PgyUpdateManager.unregister in
                // onDestroyView releases it. The dialog cannot be cancelled, and its only button
                // starts downloading the URL taken from the new version data.
                PgyUpdateManager.register(getActivity(),

                        new UpdateManagerListener() {

                            @Override
                            public void onUpdateAvailable(final String result) {

                                // 将新版本信息封装到AppBean中
                                final AppBean appBean = getAppBeanFromString(result);

                                new AlertDialog.Builder(getActivity())
                                        .setTitle("版本更新")
                                        .setCancelable(false)
                                        .setMessage("检查到有最新版本，请更新~")
                                        .setNegativeButton(
                                                "确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        startDownloadTask(
                                                                getActivity(),
                                                                appBean.getDownloadURL());
                                                    }

                                                }).show();
                            }

                            @Override
                            public void onNoUpdateAvailable() {
                                ToastUtils.showShort("当前是最新版本~");
                            }
                        });
            }
            break;
            case R.id.see_all_order: {
                // MyOrderActivity chooses its tab from the "type" extra. This file passes 0 from
                // see-all, 1 pending payment, 2 pending shipment, 3 pending receipt and 4 pending
                // evaluation.
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
            break;
            case R.id.tv_nikename: {

                // Window gravity and animation are set before show(), but the size is set after
                // show(), because the attributes are changed on the shown window.
                ModiyNikeNameDialog dialog = new ModiyNikeNameDialog(getActivity());
                dialog.getWindow().setGravity(Gravity.BOTTOM);         //此处可以设置dialog显示的位置
                dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);    //添加动画
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();        //显示对话框
                Window window = dialog.getWindow();
                WindowManager m = getActivity().getWindowManager();
                Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
                // The height is 20% of the display height, cast down to int. Example: a
                // 1920-pixel-tall screen gives 384 pixels; the width is the full screen width.
                p.height = (int) (d.getHeight() * 0.2);   //高度设置为屏幕的0.2
                p.width = (int) (d.getWidth()); //宽度设置为屏幕宽度
                window.setAttributes(p);     //设置生效
            }
            break;
            case R.id.tv_pending_evaluate: {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
            }

            break;
            case R.id.tv_pending_pay: {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
            break;
            case R.id.tv_pending_receive_goods: {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
            break;
            case R.id.tv_pending_send_goods: {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
            break;
            case R.id.tv_sign: {
                Intent intent = new Intent(getActivity(), SignMyActivity.class);

                startActivity(intent);

            }
            break;
            default:
                break;
        }
    }


    @Subscriber(tag = "Event_refresh_UseName")
    public void RefreshLoadingData1(String data) {
        if (TextUtils.isEmpty(LoginManager.getLoginInfoSaveObject(getActivity()).getFullName())) {
            tvUsername.setVisibility(View.GONE);
        } else {
            tvUsername.setVisibility(View.VISIBLE);
        }
        tvUsername.setText(LoginManager.getLoginInfoSaveObject(getActivity()).getFullName());

    }

    @Subscriber(tag = "Event_refresh_NikeName")
    public void RefreshLoadingData2(String data) {
        tvNikename.setText(data);
    }

    @Subscriber(tag = "Event_Sign")
    public void RefreshLoadingData3(String data) {
        queryMyInfo();
        tvSign.setText("已签到");

    }


    @Subscriber(tag = "Event_getMyData")
    public void RefreshLoadingData6(String data) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        queryMyInfo();
        getPushMessage();
    }

    @Subscriber(tag = "Event_getMyOrder")
    public void RefreshLoadingData7(String data) {

        getStatisticalOrder();
    }


    @Override
    public void onDestroyView() {
        // Unregisters the share and update listeners before the views are released; unbinding
        // comes last, after super.onDestroyView.
        wxShare.unregister();
        PgyUpdateManager.unregister();
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Asks for page 1 of 10 messages only to read the unread count wdNum from the reply body. The
     * list itself is not used here.
     */
    private void getPushMessage() {
        EasyHttpManager.getInstance().doHttpRequest2(getActivity(), new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                return Constans.proprietorqueryMyMessage;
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
                // Every request in this file follows this pattern. The signature is an MD5 of a
                // flat map holding the content fields plus token and userid. The sent body nests
                // those content fields under "content" beside token, userid and sign. If signing
                // throws, sign stays "" and the request is still sent.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", "1");
                maptest.put("rows", "10");
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {

                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", "1");
                jsonObject1.put("rows", "10");
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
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

                String msg = JO.getString("msg");
                String body = JO.getString("body");
                // pointMessage is null once the views are unbound, so a late reply is dropped
                // instead of touching a released view.
                if (pointMessage != null) {
                    if (TextUtils.isEmpty(body)) {
                        pointMessage.setVisibility(View.GONE);

                    } else {
                        JSONObject parseObject = JSON.parseObject(body);
                        String wdNum = parseObject.getString("wdNum");
                        // The dot is hidden for an empty body, a missing or empty wdNum, or "0";
                        // any other value shows it. Example: wdNum "3" shows the dot.
                        if ("0".equals(wdNum) || TextUtils.isEmpty(wdNum)) {
                            pointMessage.setVisibility(View.GONE);
                        } else {
                            pointMessage.setVisibility(View.VISIBLE);
                        }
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

    /**
     * Counts compressed files within one batch; compressImageView resets it to 0 before starting.
     */
    int i = 0;
    /**
     * Holds the path of the single image picked for the avatar. PostTx later reads element 0 to
     * upload the same image as the chat avatar.
     */
    final List<String> mImageList = new ArrayList<String>();

    /**
     * The parameter hides the field of the same name, so the worker thread compresses the list
     * passed in. Each file compressed successfully is added to path, and savePoto is called with
     * the whole list so far.
     */
    private void compressImageView(List<String> mImageList) {
        ArrayList<String> path = new ArrayList<>();

        i = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // ignoreBy(100) sets Luban's minimum size in kilobytes for compression; launch()
                // runs the compression on the new thread started here.
                Luban.with(getActivity()).load(mImageList).ignoreBy(100).setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        i++;
                        String path1 = file.getAbsolutePath();
                        try {
                            FileInputStream fis = new FileInputStream(file);
                            // available() on a fresh FileInputStream is used only to log the
                            // compressed size; the stream is not read.
                            int fileLen = fis.available();

                            Log.d("==============", "============" + path1 + ";size=" + fileLen);
                            path.add(path1);

                            // Called once per compressed file, so with one picked image exactly
                            // one upload is made, carrying that single file.
                            savePoto(path);

                        } catch (IOException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
            }
        }).start();


    }


    /**
     * Builds one multipart POST to Constans.Upload with a part per path, named by position.
     * Example: two paths are sent as mFile0 and mFile1, each with its file's own name.
     */
    private void savePoto(List<String> photos) {
        PostFormBuilder post = OkHttpUtils.post();
        int i = 0;
        Iterator<String> iterator = photos.iterator();
        while (iterator.hasNext()) {
            String path = iterator.next();
            File file = new File(path);

            // The local i here is separate from the field i used by compressImageView.
            post.addFile("mFile" + i++, file.getName(), file);
        }
        post.url(Constans.Upload);
        RequestCall build = post.build();


        build.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a transport error the progress dialog is closed and a long toast is shown;
                // the chain stops here.
                CustomProgress.close();
                String errmsg = e.getMessage();
                Log.e("============", "===========errmsg=+" + errmsg);
                Toast.makeText(getActivity(), "图片上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response, int id) {


                Log.e("===========", "============" + response);
                // A null or blank body shows the app's timeout message and returns before any JSON
                // parsing.
                if (response == null || response.trim().equals("")) {
                    Toast.makeText(getActivity(), MyApplication.MSG_OVERTIME, Toast.LENGTH_LONG).show();
                    return;
                }
                JSONObject JO = JSON.parseObject(response);

                boolean status = JO.getBoolean("status");
                // On status true the ids of the stored files go to PostTx, which closes the
                // progress dialog itself. On false the dialog is closed here and the server's msg
                // is shown.
                if (status) {
                    String fileids = JO.getString("fileids");
                    PostTx(fileids);

                    String msg = JO.getString("msg");
                } else {
                    CustomProgress.close();
                    String msg = JO.getString("msg");
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Second step of the avatar change: it sends the uploaded file ids as userPic, and on success
     * saves and shows the picture URL the server returns.
     */
    private void PostTx(final String fileids) {
        EasyHttpManager.getInstance().doHttpRequest(getActivity(), new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                return Constans.basisgetUserPic;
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
                maptest.put("userPic", fileids);

                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {

                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("userPic", fileids);

                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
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
                String body = JO.getString("body");
                // body may hold no JSON object; picUrl then stays "" and the saved head image URL
                // becomes empty on success.
                JSONObject JO1 = JSON.parseObject(body);
                String picUrl = "";
                if (JO1 != null) {
                    picUrl = JO1.getString("picUrl");
                }
                // The progress dialog opened by the photo callback is closed here for both success
                // and failure.
                CustomProgress.close();
                if (status) {
                    ToastUtils.showShort(msg);
                    // Saves the new URL into the stored login record before reloading, because the
                    // image is loaded from the stored value, not from picUrl directly.
                    LoginInfoBean loginInfoBean = LoginManager.getLoginInfoSaveObject(getActivity());
                    loginInfoBean.setHeadImgUrl(picUrl);
                    LoginManager.setLoginInfoSaveObject(loginInfoBean, getActivity());
                    Tools.loadPhoto1(Constans.COMM_BURL + LoginManager.getLoginInfoSaveObject(getActivity()).getHeadImgUrl(), getActivity(), ivPersonaLinformation);
                    // The chat avatar is set from the original picked file in mImageList, not from
                    // the compressed copy that was uploaded.
                    JMessageClient.updateUserAvatar(new File(mImageList.get(0)), new BasicCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage) {

                        }
                    });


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
     * Fetches current user info, merges six fields into the saved login record and refreshes the
     * two balance labels from it. Other fields of the saved record are left as they were.
     */
    private void queryMyInfo() {
        EasyHttpManager.getInstance().doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                return Constans.queryMyInfo;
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
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {

                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();

                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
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
                String body = JO.getString("body");
                // The refresh animation is stopped before the status check, so it ends whether or
                // not the server reports success.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (status) {
                    JSONObject JO1 = JSON.parseObject(body);

                    // The body is mapped onto LoginInfoBean; parseObject is null when the body has
                    // no JSON object, and then nothing is merged or shown.
                    LoginInfoBean parseObject = JSONObject.toJavaObject(JO1, LoginInfoBean.class);


                    if (parseObject != null) {
                        LoginInfoBean loginInfoBean = LoginManager.getLoginInfoSaveObject(getActivity());
                        // Only balances, avatar URL, nickname and the visitor flag are copied onto
                        // the saved record, so the token and id stored at login stay untouched.
                        loginInfoBean.setCashCent(parseObject.getCashCent());
                        loginInfoBean.setCouponCent(parseObject.getCouponCent());
                        loginInfoBean.setFeeCent(parseObject.getFeeCent());
                        loginInfoBean.setHeadImgUrl(parseObject.getHeadImgUrl());
                        loginInfoBean.setNikeName(parseObject.getNikeName());
                        loginInfoBean.setIsVisitor(parseObject.getIsVisitor());
                        LoginManager.setLoginInfoSaveObject(loginInfoBean, getActivity());

                        cashCent.setText((Tools.jftomoney(LoginManager.getLoginInfoSaveObject(getActivity()).getCashCent())) + "元");
                        // Fee and coupon values are parsed as integers, added, turned back into a
                        // string and passed to jftomoney, so both must be integer strings.
                        // Example: feeCent "150" and couponCent "50" become "200" before
                        // conversion.
                        virvalCent.setText(Tools.jftomoney((Integer.valueOf(LoginManager.getLoginInfoSaveObject(getActivity()).getFeeCent()) + Integer.valueOf(LoginManager.getLoginInfoSaveObject(getActivity()).getCouponCent()) + "")) + "元");
                    }
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String s) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Fetches the buyer's order counts; buyerId and userid are both the user's pid. Counts are
     * read from "result", not "body" as in the other requests.
     */
    private void getStatisticalOrder() {

        EasyHttpManager.getInstance().doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                return Constans.statisticalOrder;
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
                maptest.put("buyerId", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {

                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("buyerId", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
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
                String result = JO.getString("result");
                String msg = JO.getString("msg");
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (status) {

                    // An empty result leaves all four badges as they are.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject JO1 = JSON.parseObject(result);
                        Integer toPayNum = JO1.getInteger("toPayNum");
                        Integer toSendNum = JO1.getInteger("toSendNum");
                        Integer toGetNum = JO1.getInteger("toGetNum");
                        Integer toCommentNum = JO1.getInteger("toCommentNum");
                        Integer commentedNum = JO1.getInteger("commentedNum");

                        // A count of 0 hides its badge; any other value shows it with the number.
                        // Example: toPayNum 3 shows "3" on the pending-payment badge.
                        if (toPayNum == 0) {
                            pendingPayNumber.setVisibility(View.GONE);

                        } else {
                            pendingPayNumber.setVisibility(View.VISIBLE);
                            pendingPayNumber.setText(toPayNum + "");
                        }
                        if (toSendNum == 0) {
                            pendingSendGoodsNumber.setVisibility(View.GONE);

                        } else {
                            pendingSendGoodsNumber.setVisibility(View.VISIBLE);
                            pendingSendGoodsNumber.setText(toSendNum + "");
                        }
                        if (toGetNum == 0) {
                            pendingReceiveGoodsNumber.setVisibility(View.GONE);

                        } else {
                            pendingReceiveGoodsNumber.setVisibility(View.VISIBLE);
                            pendingReceiveGoodsNumber.setText(toGetNum + "");
                        }
                        if (toCommentNum == 0) {
                            pendingEvaluateNumber.setVisibility(View.GONE);

                        } else {
                            pendingEvaluateNumber.setVisibility(View.VISIBLE);
                            pendingEvaluateNumber.setText(toCommentNum + "");
                        }

                    }


                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String s) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Opens the top-up dialog at the bottom of the screen, full screen width, with a 50% dim
     * behind it.
     */
    public void InvestMoneyDialog(Activity context) {

        final InvestMoneyDialog investMoneyDialog = new InvestMoneyDialog(context);
        investMoneyDialog.getWindow().setGravity(Gravity.BOTTOM);         //此处可以设置dialog显示的位置
        investMoneyDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);    //添加动画
        investMoneyDialog.setCanceledOnTouchOutside(true);
        investMoneyDialog.show();        //显示对话框
        Window window = investMoneyDialog.getWindow();
        WindowManager m = context.getWindowManager();

        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        WindowManager.LayoutParams layoutParams = window.getAttributes();  //获取对话框当前的参数值
        // Assigns flags instead of OR-ing them, so FLAG_DIM_BEHIND becomes the only window flag,
        // and dimAmount 0.5 sets the dim strength.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);

        // Full display width and content height; the attributes are applied again afterwards so
        // the dim settings stay on the window.
        window.setLayout(d.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(layoutParams);     //设置生效
    }


    /**
     * Reads the current week's sign-in flags and sets the sign label for today only. loadData
     * calls it with page 1 and 10 rows.
     */
    private void GetSign(final int pageIndex, final String pageSize) {

        EasyHttpManager.getInstance().doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                return Constans.MySignInfo;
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
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {

                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(getActivity()).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(getActivity()).getPid());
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
                if (!status) {
                    ToastUtils.showShort(msg);
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    JO1.getString("rows");

                    String dayOfWeek = JO1.getString("dayOfWeek");
                    String isSignForMon = JO1.getString("isSignForMon");
                    String isSignForTues = JO1.getString("isSignForTues");
                    String isSignForWed = JO1.getString("isSignForWed");
                    String isSignForFri = JO1.getString("isSignForFri");
                    String isSignForThu = JO1.getString("isSignForThu");
                    String isSignForSat = JO1.getString("isSignForSat");
                    String isSignForSun = JO1.getString("isSignForSun");
                    // dayOfWeek "1" to "7" picks the Monday to Sunday flag, and only the string
                    // "true" counts as signed. Example: dayOfWeek "3" with isSignForWed "true"
                    // shows 已签到, anything else shows 未签到. A value outside 1 to 7 leaves the label
                    // unchanged.
                    if ("1".equals(dayOfWeek)) {
                        if ("true".equals(isSignForMon)) {
                            tvSign.setText("已签到");
                        } else {
                            tvSign.setText("未签到");
                        }
                    } else if ("2".equals(dayOfWeek)) {
                        if ("true".equals(isSignForTues)) {
                            tvSign.setText("已签到");
                        } else {
                            tvSign.setText("未签到");
                        }
                    } else if ("3".equals(dayOfWeek)) {
                        if ("true".equals(isSignForWed)) {
                            tvSign.setText("已签到");
                        } else {
                            tvSign.setText("未签到");
                        }
                    } else if ("4".equals(dayOfWeek)) {
                        if ("true".equals(isSignForThu)) {
                            tvSign.setText("已签到");
                        } else {
                            tvSign.setText("未签到");
                        }
                    } else if ("5".equals(dayOfWeek)) {
                        if ("true".equals(isSignForFri)) {
                            tvSign.setText("已签到");
                        } else {
                            tvSign.setText("未签到");
                        }
                    } else if ("6".equals(dayOfWeek)) {
                        if ("true".equals(isSignForSat)) {
                            tvSign.setText("已签到");
                        } else {
                            tvSign.setText("未签到");
                        }
                    } else if ("7".equals(dayOfWeek)) {
                        if ("true".equals(isSignForSun)) {
                            tvSign.setText("已签到");
                        } else {
                            tvSign.setText("未签到");
                        }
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

    /**
     * FragmentStatePagerAdapter built on the child fragment manager; it creates one
     * GridSlideFragment per stringList entry, passing that entry to newInstance.
     */
    private class PictureSlidePagerAdapter extends FragmentStatePagerAdapter {
        public PictureSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return GridSlideFragment.newInstance(stringList.get(position));
        }

        @Override
        public int getCount() {
            // The page count follows stringList, so pages and the indicator dots built from the
            // same list stay in step.
            return stringList.size();
        }
    }

}
