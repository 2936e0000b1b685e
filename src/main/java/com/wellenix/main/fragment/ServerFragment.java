/*
 * Builds a services screen of three icon grids and opens the matching activity when an icon is
 * tapped. `initData` turns parallel arrays of mipmap ids and labels into `Icon` lists, and each
 * item keeps its drawable id as a string. `Goto` parses that string back and switches on it. The
 * third grid's list and adapter are kept in fields, because `getcountOnsiteDemand` later writes
 * per-service counts into those items and redraws them. That request runs on first load, on each
 * pull to refresh and on each "Event_getServer" event.
 */
package com.wellenix.main.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.adapter.MainAdapter;
import com.wellenix.main.bean.Icon;
import com.wellenix.main.fragment.search.fragment.BaseFragment1;
import com.wellenix.manager.LoginManager;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.ondoorserver.activity.OndoorServerListActivity;
import com.wellenix.server.serverbusinessprocess.activity.BusinessProcessListActivity;
import com.wellenix.server.servercomplaintproposal.activity.PComplaintsListActivity;
import com.wellenix.server.serverconnectionroom.activity.OrderRoomDoListActivity;
import com.wellenix.server.serverconvenienceflow.activity.ConvenienceFlowListActivity;
import com.wellenix.server.serverdecorating.activity.DecordtingActivity;
import com.wellenix.server.serverlostfound.activity.PLostFoundActivity;
import com.wellenix.server.servermoveparking.activity.OrderParkingDoListActivity;
import com.wellenix.server.serveropendoor.activity.OpenDoorActivity;
import com.wellenix.server.serveropendoor.activity.ParkingFeeActivity;
import com.wellenix.server.serverpropertypayment.activity.PMRoomSpaceActivity;
import com.wellenix.server.serverrepair.activity.PRepairActivity;
import com.wellenix.widget.MyGridView;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class ServerFragment extends BaseFragment1 {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_saomiao)
    TextView tvSaomiao;
    @BindView(R.id.iv3_first)
    ImageView iv3First;
    /**
     * First grid of ten resident services, filled by `init` with a list the fragment does not
     * keep.
     */
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.iv2_first)
    ImageView iv2First;
    @BindView(R.id.iv2_end)
    ImageView iv2End;
    /**
     * Second grid of three payment items. Two of them have no case in `Goto`, so they fall through
     * to its default dialog.
     */
    @BindView(R.id.gridview2)
    MyGridView gridview2;
    @BindView(R.id.iv1_first)
    ImageView iv1First;
    @BindView(R.id.iv1_end)
    ImageView iv1End;
    /**
     * Third grid of eight door-to-door services. It is the only grid whose items receive counts
     * from the network.
     */
    @BindView(R.id.gridview3)
    MyGridView gridview3;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.administrative_category_dailyAffairs)
    LinearLayout administrativeCategoryDailyAffairs;
    @BindView(R.id.administrative_category_administrativeAffairs)
    LinearLayout administrativeCategoryAdministrativeAffairs;
    @BindView(R.id.administrative_category_financialAffairs)
    LinearLayout administrativeCategoryFinancialAffairs;
    @BindView(R.id.iv3_end)
    ImageView iv3End;
    /**
     * Holds the runtime class name, e.g. "class com.wellenix.main.fragment.ServerFragment".
     */
    private final String TAG = String.format("%s", this.getClass());
    private View mainView = null;
    private String[] from = {"img", "text"};
    private int[] to = {R.id.img, com.winterpei.R.id.text};
    /**
     * Starts at 500 and is replaced in `initUi` by the display width in pixels.
     */
    int heigth = 500;
    Unbinder unbinder;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_server;
    }


    /**
     * Builds all grids and starts the first count request when `BaseFragment1` asks this fragment
     * to load.
     */
    @Override
    protected void loadData() {
        initUi();
    }

    //下拉刷新
    private void initPullRefresh() {
        // Each pull to refresh reruns the badge count request; onSuccess or showErrorContent
        // stops the spinner.
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getcountOnsiteDemand();
            }
        });
    }

    /**
     * `initData` must run before `getcountOnsiteDemand`, because `onSuccess` dereferences
     * `mainAdapter`, which `init1` assigns.
     */
    private void initUi() {
        initPullRefresh();
        Display display = this.getActivity().getWindowManager().getDefaultDisplay();
        heigth = display.getWidth();
        initData();
        getcountOnsiteDemand();

    }

    private void initData() {
        int[] imgs = {R.mipmap.server_bslc2x, R.mipmap.server_bmtx2x, R.mipmap.server_bsbx2x, R.mipmap.server_tsjy2x, R.mipmap.server_swzl2x, R.mipmap.server_gfbl2x, R.mipmap.server_zxbl2x, R.mipmap.server_cwgl2x, R.mipmap.server_cajf2x, R.mipmap.server_mjkm,};
        String[] texts = {"便民流程", "便民通讯", "报事报修", "投诉建议", "失物招领", "接房办理", "装修办理", "车位接收", "停车缴费", "门禁开门"};
        init(gridview, imgs, texts);
        int[] imgs1 = {R.mipmap.server_wyjf2x, R.mipmap.server_sdqf2x, R.mipmap.server_kdjf2x};
        String[] texts1 = {"房间缴费", "水电气费", "宽带电话"};
        init(gridview2, imgs1, texts1);
        int[] imgs2 = {R.mipmap.server_ksfw2x, R.mipmap.server_gdst2x, R.mipmap.server_jdwx2x, R.mipmap.server_sdwx2x, R.mipmap.server_jjwx2x, R.mipmap.server_dnwx2x, R.mipmap.server_qjfe2x, R.mipmap.server_bmhl2x};
        String[] texts2 = {"开锁服务", "管道疏通", "家电维修", "水电维修", "家具维修", "电脑维修", "清洁服务", "保姆护理"};
        init1(imgs2, texts2);
    }

    /**
     * Backs `gridview3` and is shared with `onSuccess`, which sets a point on each entry by index.
     */
    final List<Icon> dataList = new ArrayList<>();

    /**
     * Each call builds a fresh local list that only this grid's adapter and click listener see.
     * These items never get counts.
     */
    private void init(GridView gridView, int[] imgs, String[] texts) {
        List<Icon> dataList = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            Icon icon = new Icon();
            // Stores the drawable resource id as a decimal string so the click handler can recover
            // it with `Integer.parseInt`.
            icon.setImage(String.format("%s", imgs[i]));
            icon.setText(texts[i]);
            dataList.add(icon);
        }
        MainAdapter mainAdapter = new MainAdapter(getActivity(), dataList);
        gridView.setAdapter(mainAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter was built from this same list, so the tapped position indexes the
                // tapped icon. For example, position 2 of the first grid yields `server_bsbx2x`
                // and opens the repair screen.
                Goto(Integer.parseInt(dataList.get(position).getImage()));
            }
        });
    }

    /**
     * Unlike `init`, this appends to the field list and assigns the field adapter, so `onSuccess`
     * can update these items later.
     */
    private void init1(int[] imgs, String[] texts) {
        // The array order matters: `onSuccess` gives count i to entry i. Key "3" goes to index 0
        // (开锁服务), key "4" to index 1 (管道疏通), and so on up to key "10" at index 7 (保姆护理). These are
        // the same numbers `Goto` sends as the "type" extra for each icon.
        for (int i = 0; i < texts.length; i++) {
            Icon icon = new Icon();
            icon.setImage(String.format("%s", imgs[i]));
            icon.setText(texts[i]);
            dataList.add(icon);
        }
        mainAdapter = new MainAdapter(getActivity(), dataList);
        gridview3.setAdapter(mainAdapter);
        gridview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Goto(Integer.parseInt(dataList.get(position).getImage()));
            }
        });
    }

    /**
     * Selects the target screen by the mipmap id carried in the icon. Most services start their
     * activity only when `Tools.JVisitor` returns false; otherwise the tap does nothing. The eight
     * door-to-door services and parking fee start without that check. Ids with no case, such as
     * the water/electricity/gas and broadband icons, show the default dialog.
     */
    private void Goto(int img) {
        switch (img) {
            case R.mipmap.server_bsbx2x:// 报事报修
                if (Tools.JVisitor(getActivity())) {
                } else {
                    Intent intent = new Intent(getActivity(), PRepairActivity.class);
                    startActivity(intent);
                }
                break;
            case R.mipmap.server_tsjy2x://投诉建议
                if (Tools.JVisitor(getActivity())) {
                } else {
                    Intent intent = new Intent(getActivity(), PComplaintsListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.mipmap.server_gdst2x: //        管道疏通
                // All door-to-door services share one list screen, and the string "type" extra
                // selects the service. "4" here matches the count key "4" in `onSuccess`.
                Intent intent = new Intent(getActivity(), OndoorServerListActivity.class);
                intent.putExtra("type", "4");
                startActivity(intent);
                break;
            case R.mipmap.server_jdwx2x:  //  家电维修
                Intent intent1 = new Intent(getActivity(), OndoorServerListActivity.class);
                intent1.putExtra("type", "5");
                startActivity(intent1);
                break;
            case R.mipmap.server_sdwx2x: //   水电维修
                Intent intent2 = new Intent(getActivity(), OndoorServerListActivity.class);
                intent2.putExtra("type", "6");
                startActivity(intent2);
                break;
            case R.mipmap.server_bmhl2x: //   保姆护理
                Intent intent3 = new Intent(getActivity(), OndoorServerListActivity.class);
                intent3.putExtra("type", "10");
                startActivity(intent3);
                break;
            case R.mipmap.server_jjwx2x: //    家具维修
                Intent intent5 = new Intent(getActivity(), OndoorServerListActivity.class);
                intent5.putExtra("type", "7");
                startActivity(intent5);
                break;
            case R.mipmap.server_dnwx2x://    电脑维修
                Intent intent6 = new Intent(getActivity(), OndoorServerListActivity.class);
                intent6.putExtra("type", "8");
                startActivity(intent6);
                break;
            case R.mipmap.server_qjfe2x:  //       清洁服务
                Intent intent7 = new Intent(getActivity(), OndoorServerListActivity.class);
                intent7.putExtra("type", "9");
                startActivity(intent7);
                break;
            case R.mipmap.server_ksfw2x:// 开锁服务
                Intent intent8 = new Intent(getActivity(), OndoorServerListActivity.class);
                intent8.putExtra("type", "3");
                startActivity(intent8);

                break;
            case R.mipmap.server_gfbl2x://接房办理
                if (Tools.JVisitor(getActivity())) {
                } else {
                    Intent intent4 = new Intent(getActivity(), OrderRoomDoListActivity.class);
                    startActivity(intent4);
                }
                break;
            case R.mipmap.server_zxbl2x:
                if (Tools.JVisitor(getActivity())) {
                } else {
                    Intent intent9 = new Intent(getActivity(), DecordtingActivity.class);
                    startActivity(intent9);
                }
                break;
            case R.mipmap.server_swzl2x: //失物招领
                if (Tools.JVisitor(getActivity())) {
                } else {
                    Intent intent10 = new Intent(getActivity(), PLostFoundActivity.class);
                    startActivity(intent10);
                }
                break;
            case R.mipmap.server_cwgl2x: //车位接收
                if (Tools.JVisitor(getActivity())) {
                } else {
                    Intent intent11 = new Intent(getActivity(), OrderParkingDoListActivity.class);
                    startActivity(intent11);
                }
                break;
            case R.mipmap.server_cajf2x: //停车缴费
                Intent intent12 = new Intent(getActivity(), ParkingFeeActivity.class);
                startActivity(intent12);
                break;
            case R.mipmap.server_bslc2x://便民流程
                if (Tools.JVisitor(getActivity())) {
                } else {
                    Intent intent13 = new Intent(getActivity(), BusinessProcessListActivity.class);
                    startActivity(intent13);
                }
                break;
            case R.mipmap.server_bmtx2x://便民通讯
                if (Tools.JVisitor(getActivity())) {
                } else {
                    Intent intent14 = new Intent(getActivity(), ConvenienceFlowListActivity.class);
                    startActivity(intent14);
                }
                break;
            case R.mipmap.server_wyjf2x://房间缴费
                if (Tools.JVisitor(getActivity())) {
                } else {
                    Intent intent15 = new Intent(getActivity(), PMRoomSpaceActivity.class);
                    startActivity(intent15);
                }
                break;
            case R.mipmap.server_mjkm://门禁开门
                if (Tools.JVisitor(getActivity())) {
                } else {
                    Intent intent16 = new Intent(getActivity(), OpenDoorActivity.class);
                    startActivity(intent16);
                }
                break;
            default:
                // Catch-all for icons with no screen yet, including the two unmatched payment
                // items of `gridview2`.
                new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("敬请期待~").create().show();
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `ButterKnife.bind` fills every `@BindView` field from the returned root through
        // `ServerFragment_ViewBinding`. The returned `Unbinder` is kept for `onDestroyView`.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field. A network callback that arrives later therefore sees
        // `swipeRefreshLayout` as null, which is why the callbacks check it.
        unbinder.unbind();
    }

    /**
     * Fetches per-service counts for the logged-in user and shows them on the third grid. It runs
     * on first load, on refresh and on the bus event.
     */
    private void getcountOnsiteDemand() {
        EasyHttpManager.getInstance().doHttpRequestlist(getActivity(), new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.getcountOnsiteDemand;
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
                // Stays empty if signing throws, and the request is still sent with an empty
                // "sign".
                String sign = "";
                // The signature covers only token and userid, the same two values placed at the
                // top level of the body.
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
                // The body is `{"content":{}, "token":…, "userid":…, "sign":…}`. "content" is
                // always an empty object for this call.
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
            public void showErrorContent(String error_message) {
                // Stops the refresh spinner on failure. The null check covers responses that
                // arrive after the view has been unbound.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void hideErrorContent() {
            }

            @Override
            public void onSuccess(Object data, String response) {
                // Expects a boolean "status" and a "resultMap" string that is itself JSON, with
                // integer values under keys "3" through "10".
                JSONObject JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                String content = JO.getString("resultMap");
                // If status is false or the map is empty, `point` keeps the counts from the last
                // success, or stays empty before any success. The items are still redrawn with
                // those counts.
                if (status && !TextUtils.isEmpty(content)) {
                    JSONObject JO1 = JSON.parseObject(content);
                    int str3 = JO1.getInteger("3");
                    int str4 = JO1.getInteger("4");
                    int str5 = JO1.getInteger("5");
                    int str6 = JO1.getInteger("6");
                    int str7 = JO1.getInteger("7");
                    int str8 = JO1.getInteger("8");
                    int str9 = JO1.getInteger("9");
                    int str10 = JO1.getInteger("10");

                    // Cleared before refilling so it always holds exactly eight counts, in key
                    // order "3" to "10".
                    point.clear();
                    point.add(str3);
                    point.add(str4);
                    point.add(str5);
                    point.add(str6);
                    point.add(str7);
                    point.add(str8);
                    point.add(str9);
                    point.add(str10);
                }

                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Bounded by both sizes, so a short list or an empty `point` simply sets fewer
                // items. With eight items and eight counts, every item is updated.
                for (int i = 0; i < dataList.size() && i < point.size(); i++) {
                    dataList.get(i).setPoint(point.get(i));
                }
                // Hands the same list back to the adapter and redraws `gridview3` so the new
                // points appear.
                mainAdapter.setList(dataList);
                mainAdapter.notifyDataSetChanged();
            }

        });
    }

    MainAdapter mainAdapter;
    /**
     * Counts from the last successful response, kept across failed requests.
     */
    List<Integer> point = new ArrayList<>();

    /**
     * Reloads the counts whenever a String event with this tag reaches the fragment. The event
     * text is ignored.
     */
    @Subscriber(tag = "Event_getServer")
    public void RefreshLoadingData7(String event) {
        getcountOnsiteDemand();
    }
}
