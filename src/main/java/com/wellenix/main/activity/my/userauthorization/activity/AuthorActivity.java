/*
 * Lets the user grant a phone number access to one of their rooms. Picking a room opens
 * ChoiceActivity for a result, which fills RoomId and the room label. The radio group sets type to
 * "2" or "3", and the phone number comes from the edit field. Submit first checks that a phone and
 * a room are present, then sends a signed JSON request through EasyHttpManager. On a true status
 * it toasts the server message, posts an "Event_Author" event on EventBus and closes. type and
 * RoomId are the state shared between the pickers and the request body.
 */
package com.wellenix.main.activity.my.userauthorization.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.main.ChoiceActivity;
import com.wellenix.main.bean.ChoiceBean;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.widget.ForbidEmojiEditText;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

public class AuthorActivity extends BaseActivityNew {

    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.activity_pmparking_space)
    LinearLayout activityPmparkingSpace;
    @BindView(R.id.tv_room1)
    TextView tvRoom1;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.rd_in)
    RadioButton rdIn;
    @BindView(R.id.rd_out)
    RadioButton rdOut;
    @BindView(R.id.rgroup)
    RadioGroup rgroup;
    @BindView(R.id.et_cellphone)
    ForbidEmojiEditText etCellphone;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Id of the chosen room. It stays null until onActivityResult receives a ChoiceBean, and while
     * it is empty, submit stops with the room prompt.
     */
    String RoomId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_add_author;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        tvTitle.setText("我要授权");
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Here only the room label gets this activity as its click listener. onClick also handles
        // the back-button and submit ids.
        tvRoom.setOnClickListener(this);
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button to the code sent as nexus: rd_in gives "2" and rd_out
                // gives "3". Any other id leaves type unchanged.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rd_in:
                        type="2";
                        break;
                    case R.id.rd_out:
                        type="3";
                        break;
                }
            }
        });
        // Registered after the listener, so if rd_in is not already checked in the layout, this
        // fires the listener and type starts as "2".
        rdIn.setChecked(true);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFinishActivity:
                finish();
                break;
            case R.id.btn_submit:
                // Phone is checked before room. The first empty value shows its toast and returns
                // without sending anything.
                if (TextUtils.isEmpty(etCellphone.getText().toString())) {
                    ToastUtils.showShort("请输入授权手机号");
                    return;
                }
                if (TextUtils.isEmpty(RoomId)) {
                    ToastUtils.showShort("请选择授权房间");
                    return;
                }
                proprietoruserAuthorizationSubmit();
                break;
            case R.id.tv_room:
                // Passes extra type = 1 with request code 1. The picked room comes back through
                // onActivityResult.
                Intent intent=new Intent(this
                        ,ChoiceActivity.class);
                intent.putExtra("type",1);
                startActivityForResult(intent,1);
                break;
        }
    }

    //添加授权接口
    private void proprietoruserAuthorizationSubmit() {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.proprietoruserAuthorization;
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
                // If signing throws, token1 keeps this initial value and the request is still
                // built and sent.
                String token1 = "";
                // The signed map holds five flat entries, while the body below nests nexus, roomId
                // and callPhone under content and puts token and userid at the top level. A field
                // added to one should be checked against the other.
                HashMap<String, String> maptest = new HashMap<>();

                maptest.put("nexus", type);
                maptest.put("roomId", RoomId);
                maptest.put("callPhone", etCellphone.getText().toString());
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));

                try {
                    // Signs the five map entries with the key given, and the result is sent as
                    // sign. Any exception is printed and not rethrown.
                    token1 = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // With rd_out checked, the body has the form
                // {"content":{"nexus":"3","roomId":...,"callPhone":...},"token":...,"userid":...,"sign":...}.
                JSONObject jsonObject = new JSONObject();

                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("nexus", type);
                jsonObject1.put("roomId",RoomId);
                jsonObject1.put("callPhone", etCellphone.getText().toString());
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(getApplicationContext()));
                jsonObject.put("userid", getUserId(getApplicationContext()));
                jsonObject.put("sign", token1);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object response, String json) {
                // Reads the raw json string rather than response. status picks the branch, and the
                // server's msg is toasted in both branches.
                JSONObject JO = JSON.parseObject(json);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {

                    ToastUtils.showShort(msg);
                    // Posted before finish. Subscribers registered for the tag "Event_Author"
                    // receive it.
                    EventBus.getDefault().post("Event_Author","Event_Author");
                    finish();
                } else {
                    ToastUtils.showShort(msg);
                }

            }

            // Both error-content hooks are empty, so this screen shows no change of its own when a
            // request fails.
            @Override
            public void showErrorContent(String errorMsg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Code for the nexus field, assigned only by the radio group listener.
     */
    private String type;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("得到的返回值："+resultCode+"requestCode:"+requestCode);
        // Accepts only resultCode 1, whatever the requestCode. The "data" extra must hold a
        // ChoiceBean. A null intent or a missing extra leaves the previous room id and label
        // unchanged.
        if (resultCode == 1) {
            if(data!=null) {
                ChoiceBean choiceBean = (ChoiceBean) data.getSerializableExtra("data");
                if (choiceBean != null) {
                    tvRoom.setText(choiceBean.getName());
                    RoomId = choiceBean.getRoomId();
                }
            }
        }
    }
}
