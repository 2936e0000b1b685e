/*
 * Builds a grid of shortcut tiles and routes taps to activities. newInstance stores the page key
 * in the arguments, onCreate reads it back, and onCreateView inflates the layout and fills the
 * grid, which gets tiles only when the key is "1". Each tile is a map whose "img" entry is its
 * drawable resource id as a string. SimpleAdapter shows that image, and a tap parses the same
 * string back so Goto can switch on it, making the drawable id both the icon and the action key.
 */
package com.wellenix.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.Tools;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.AOwnerActivity;
import com.wellenix.main.activity.my.collection.CollectionActivity;
import com.wellenix.main.activity.my.consumeRecord.activity.ConsumeRecordActivity;
import com.wellenix.main.activity.my.houseinformation.activity.PMRoomSpaceActivity;
import com.wellenix.main.activity.my.myparking.activity.PMParkingSpaceActivity;
import com.wellenix.main.activity.my.passwdchange.ChangePasswordActivity;
import com.wellenix.main.activity.my.publish.PublishActivity;
import com.wellenix.main.activity.my.userauthorization.activity.AuthorListActivity;
import com.wellenix.manager.LoginManager;
import com.wellenix.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridSlideFragment extends Fragment {
    private String index;
    /**
     * Paired by position with to: each "img" value goes to R.id.img and each "text" value to
     * com.winterpei.R.id.text in the item view.
     */
    private  String[] from = {"img", "text"};
    private int[] to = {R.id.img, com.winterpei.R.id.text};
    public static GridSlideFragment newInstance(String position) {
        GridSlideFragment f = new GridSlideFragment();

        Bundle args = new Bundle();

        args.putString("index", position);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the page defaults to "1" and still shows the tiles. If arguments exist
        // but lack "index", getString yields null, the later "1".equals check fails, and the grid
        // stays empty.
        index = getArguments() != null ? getArguments().getString("index") : "1";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_grid_slide, container, false);
        // The layout must declare this view as MyGridView or the cast throws ClassCastException.
        // Only GridView methods are used afterwards.
        GridView gridview = (MyGridView) v.findViewById(R.id.gridview);
        initData(gridview);
        return v;
    }

    private void initData(GridView gridview) {
        //只有在第一页才加载数据
        if ("1".equals(index)){
            // Parallel to texts below: entry i of each array describes the same tile, so
            // reordering one without the other mislabels tiles and misroutes taps. imgs needs at
            // least texts.length entries or init throws ArrayIndexOutOfBoundsException.
            int [] imgs = new int[]{
                    R.mipmap.ic_my_authentication,R.mipmap.ic_my_authorization_home,R.mipmap.ic_my_security,
                    R.mipmap.ic_my_collection,R.mipmap.ic_my_room_home,R.mipmap.ic_parking_home,
                    R.mipmap.ic_my_record_home,R.mipmap.my_publish
            };
            String [] texts = new String[]{"业主认证","授权用户","安全中心","我的收藏","房屋信息","我的车位","消费记录","我的发布"};
            init(gridview, imgs, texts);
        }

    }
    private void init(GridView gridView, int[] imgs, String[] texts) {
        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        for (int i = 0; i < texts.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            // The int id becomes its decimal string, for example 2131558400 becomes "2131558400".
            // SimpleAdapter turns a numeric string into an image resource for the ImageView, and
            // the click handler parses it back.
            map.put("img", String.format("%s",imgs[i]));
            map.put("text", texts[i]);
            dataList.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), dataList, R.layout.category_my_gridview_item, from, to);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes dataList directly because the adapter is backed by that same
                // list in the same order.
                Goto(Integer.parseInt(dataList.get(position).get("img")));
            }
        });
    }
    /**
     * Dispatches on the drawable id of the tapped tile. Every id in the current imgs array has a
     * case, so the default dialog is reached only if a tile is added without a matching case.
     */
    private void Goto(int id){
        switch (id) {
            case R.mipmap.ic_my_authentication:
                Intent authentication = new Intent(getActivity(), AOwnerActivity.class);
                startActivity(authentication);
                break;
            case R.mipmap.ic_my_authorization_home:
                // Nexus "2" only gets a no-permission toast, and the constant-first equals also
                // tolerates a null nexus. Otherwise AuthorListActivity opens only when
                // Tools.JVisitor returns false.
                if ("2".equals(LoginManager.getLoginInfoSaveObject(getActivity()).getNexus())) {
                    ToastUtils.showShort("暂无权限");
                } else {
                    if (!Tools.JVisitor(getActivity())) {
                        Intent authorization = new Intent(getActivity(), AuthorListActivity.class);
                        startActivity(authorization);
                    }
                }
                break;
            case R.mipmap.ic_my_security:
                Intent security = new Intent(getActivity(), ChangePasswordActivity.class);
                startActivity(security);
                break;
            case R.mipmap.ic_my_collection:
                Intent collection = new Intent(getActivity(), CollectionActivity.class);
                startActivity(collection);
                break;
            case R.mipmap.ic_my_room_home:
                // As with the authorization tile, a true result from Tools.JVisitor means no
                // activity is started from here.
                if (!Tools.JVisitor(getActivity())) {
                    Intent roomInformation = new Intent(getActivity(), PMRoomSpaceActivity.class);
                    startActivity(roomInformation);
                }
                break;
            case R.mipmap.ic_parking_home:
                if (!Tools.JVisitor(getActivity())) {
                    Intent ParkingSapce = new Intent(getActivity(), PMParkingSpaceActivity.class);
                    startActivity(ParkingSapce);
                }
                break;
            case R.mipmap.ic_my_record_home:
                Intent footprint = new Intent(getActivity(), ConsumeRecordActivity.class);
                startActivity(footprint);
                break;
            case R.mipmap.my_publish:
                Intent publish = new Intent(getActivity(), PublishActivity.class);
                startActivity(publish);
                break;
            default:
                AlertDialog askLeaveDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("敬请期待~")
                        .create();
                askLeaveDialog.show();

        }

    }
}
