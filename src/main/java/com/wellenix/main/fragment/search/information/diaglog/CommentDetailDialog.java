/*
 * Shows one comment with its replies in a bottom dialog, and lets the user delete a reply or open
 * a reply input. onCreate fills the header from the InfomationCommentBean passed to the
 * constructor, connects the adapter to infomationCommentBeanList and requests the first page
 * through GetDataList. A successful delete posts "Event_Information_comment_info", which this
 * dialog receives in RefreshLoadingData, so the replies reload through the same GetDataList path.
 * The first load, the "more" button and each refresh share pageIndex and the list.
 */
package com.wellenix.main.fragment.search.information.diaglog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.information.adapter.InfomationDetailCommentDetailAdapter;
import com.wellenix.main.fragment.search.information.bean.InfomationCommentBean;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Bottom sheet showing one comment and its replies. Replies load from the server into
 * infomationCommentBeanList, which the adapter displays. The dialog registers with EventBus in
 * onStart, so it receives refresh events while it is shown.
 */
public class CommentDetailDialog extends Dialog {

    /**
     * Activity used for the requests, the login lookups, the image loading and the adapter.
     */
    private Activity context;

    InfomationCommentBean infomationCommentBean;

    /**
     * Receives reply-button taps. It is read without a null check, so setaDo must be called before
     * tvCommentHf can be tapped.
     */
    private Do callback;

    public Do getaDo() {
        return callback;
    }

    public void setaDo(Do callback) {
        this.callback = callback;
    }

    /**
     * The bean supplies the header texts, the avatar path and the pid whose replies are fetched.
     */
    public CommentDetailDialog(@NonNull Activity context, InfomationCommentBean infomationCommentBean) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.infomationCommentBean = infomationCommentBean;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_anim_dialog_comment_detail);
        // Registering before the first GetDataList means a "Event_Information_comment_info" post
        // can trigger RefreshLoadingData at any point after this. onStop unregisters and onStart
        // registers again when the dialog is shown again.
        EventBus.getDefault().register(this);
        registered = true;
        // Binding must happen before the listeners below are set, because the @BindView fields are
        // null until then.
        ButterKnife.bind(this);

        ivDetele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvCommentHf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the owner, through the Do callback, to show a reply input. Nothing is sent
                // from here.
                callback.showDialog();
            }
        });

        // 评论
        tvComment.setText(infomationCommentBean.getContent());
        // 评论时间
        tvCommentTime.setText(infomationCommentBean.getSourceTime());
        // 评论用户
        tvUser.setText(infomationCommentBean.getSourcePerson());

        // The head image path from the bean is appended to Constans.COMM_BURL to form the image
        // URL.
        Tools.loadPhoto(Constans.COMM_BURL + infomationCommentBean.getHeadImgUrl(), context, ivUser);


        // The adapter gets the same list object that GetDataList fills, and setList hands that
        // object over again before each notifyDataSetChanged.
        infomationDetailCommentDetailAdapter = new InfomationDetailCommentDetailAdapter(context, infomationCommentBeanList);
        mylistview.setAdapter(infomationDetailCommentDetailAdapter);

        // Loads page 1 with 1000 rows per page.
        GetDataList(pageIndex, pageSize);

        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page number is raised before the request. That page's rows are appended,
                // because only page 1 clears the list.
                pageIndex++;
                GetDataList(pageIndex, pageSize);
            }
        });

        infomationDetailCommentDetailAdapter.setaDo(new InfomationDetailCommentDetailAdapter.DO() {
            @Override
            public void DeletCommentDetail(final String pid) {
                // The delete runs only from the del() callback given to Tools.GetDialog. pid is
                // the id the adapter passes for the chosen reply.
                Tools.GetDialog(context, new Tools.Do() {
                    @Override
                    public void del() {
                        deletCommentDetail(pid);
                    }
                });
            }
        });
    }

    // 删除评论
    private void deletCommentDetail(final String pid) {
        // Sends a signed delete request for the reply whose id is pid.
        EasyHttpManager.getInstance().doHttpRequest2(context, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.informationdeleteCommentDetail;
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
                // The signature covers id, token and userid. If MD5.getSignature throws, the trace
                // is printed and the body is still built with the initial sign value.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("id", pid);
                maptest.put("token", LoginManager.getLoginInfoSaveObject(context).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(context).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The body nests the id under "content" and puts token, userid and sign at the top
                // level, matching the keys that were signed.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("id", pid);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(context).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(context).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String data) {
                // The response is read as "status", "msg" and, on success, a "body" object. The
                // msg is toasted in both branches.
                JSONObject JO = JSON.parseObject(data);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    ToastUtils.showShort(msg);
                    String body = JO.getString("body");
                    JSONObject JObody = JSON.parseObject(body);
                    InfomationCommentBean infomationCommentBean = JSONObject.toJavaObject(JObody, InfomationCommentBean.class);
                    // The comment parsed from the body goes to "Event_Information_info1"
                    // subscribers. The second post reaches this dialog's own RefreshLoadingData,
                    // which reloads the replies.
                    EventBus.getDefault().post(infomationCommentBean, "Event_Information_info1");
                    EventBus.getDefault().post("", "Event_Information_comment_info");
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
     * Current page, starting at 1. tvMore raises it and RefreshLoadingData reuses it.
     */
    private int pageIndex = 1;
    /**
     * Rows per page, held as text because it goes into the request as a string. It is parsed to
     * int only for the paging check.
     */
    private String pageSize = "1000";

    // 详情评论
    private void GetDataList(int pageIndex,String pageSize) {
        // Fetches one page of replies for the header comment's pid, then updates the list, the
        // empty view and the more button. The parameters shadow the fields of the same names, and
        // every caller passes those fields.
        EasyHttpManager.getInstance().doHttpRequestlist(context, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.informationgetCommentDetails;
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
                // page, rows and id are signed together with token and userid. The same three
                // values are nested under "content" in the body below.
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("id", infomationCommentBean.getPid());
                maptest.put("token", LoginManager.getLoginInfoSaveObject(context).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(context).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("id", infomationCommentBean.getPid());
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(context).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(context).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String data) {
                JSONObject JO = JSON.parseObject(data);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                // A false status shows the empty layout but leaves the existing list and adapter
                // untouched.
                if (!status) {
                    llNoComment.setVisibility(View.VISIBLE);
                    mylistview.setVisibility(View.GONE);
                    showErrorContent(errorMessage());
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    // A missing rows value or a literal "[]" counts as no replies. A toast shows
                    // and the empty layout replaces the list, but the list is not cleared.
                    if (TextUtils.isEmpty(rows) || ("[]").equals(rows)) {
                        ToastUtils.showShort(errorMessage());
                        llNoComment.setVisibility(View.VISIBLE);
                        mylistview.setVisibility(View.GONE);
                    } else {
                        List<InfomationCommentBean> ts = JSONArray.parseArray(rows, InfomationCommentBean.class);
                        if (ts.size() == 0) {
                            llNoComment.setVisibility(View.VISIBLE);
                            mylistview.setVisibility(View.GONE);
                        } else {
                            llNoComment.setVisibility(View.GONE);
                            mylistview.setVisibility(View.VISIBLE);
                        }
                        // Only page 1 replaces the list. Any later page number appends, including
                        // a page number reused by RefreshLoadingData.
                        if (pageIndex == 1) {
                            infomationCommentBeanList.clear();
                        }
                        for (InfomationCommentBean s : ts) {
                            infomationCommentBeanList.add(s);
                        }
                        // The more button stays visible while total is at least the number of rows
                        // requested so far. For example, with 1000 per page and a total of 1500,
                        // page 1 checks 1500 < 1000, which is false, so the button shows. Page 2
                        // checks 1500 < 2000, so it hides. Integer.parseInt throws if total is
                        // missing or not numeric.
                        if (Integer.parseInt(total) < pageIndex * Integer.parseInt(pageSize)) {
                            tvMore.setVisibility(View.GONE);
                        } else {
                            tvMore.setVisibility(View.VISIBLE);
                        }
                        // The reply label shows the loaded count, such as "3回复". It is left
                        // unchanged when the list is empty.
                        if (infomationCommentBeanList.size() > 0) {
                            tvCommentHf.setText(infomationCommentBeanList.size() + "回复");
                        }
                        infomationDetailCommentDetailAdapter.setList(infomationCommentBeanList);
                        infomationDetailCommentDetailAdapter.notifyDataSetChanged();
                    }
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

    @Subscriber(tag = "Event_Information_comment_info")
    public void RefreshLoadingData(String s) {
        GetDataList(pageIndex, pageSize);
    }

    /**
     * Tracks EventBus registration so that the onStart following onCreate does not register a
     * second time.
     */
    private boolean registered;

    @Override
    protected void onStart() {
        super.onStart();
        // On the first show, onCreate has already registered. After an onStop the flag is false,
        // so registration is renewed here.
        if (!registered) {
            EventBus.getDefault().register(this);
            registered = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While the dialog is hidden, refresh events no longer reach it until onStart registers it
        // again.
        EventBus.getDefault().unregister(this);
        registered = false;
    }

    @BindView(R.id.iv_detele)
    ImageView ivDetele;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_comment_time)
    TextView tvCommentTime;
    @BindView(R.id.tv_comment_hf)
    TextView tvCommentHf;
    @BindView(R.id.tv_comment_hf_num)
    TextView tvCommentHfNum;
    @BindView(R.id.ll_no_comment)
    LinearLayout llNoComment;
    @BindView(R.id.mylistview)
    ListView mylistview;
    @BindView(R.id.tv_more)
    TextView tvMore;
    /**
     * Holds the replies across pages. Only GetDataList fills it.
     */
    List<InfomationCommentBean> infomationCommentBeanList = new ArrayList<>();
    InfomationDetailCommentDetailAdapter infomationDetailCommentDetailAdapter;

    /**
     * Implemented by the owner to open a reply input when tvCommentHf is tapped.
     */
    public interface Do {
        void showDialog();
    }
}
