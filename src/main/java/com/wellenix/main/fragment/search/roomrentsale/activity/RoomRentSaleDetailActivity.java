/*
 * Shows one rent, sale or second-hand listing passed in as a serialized "data" extra: a swipeable
 * picture pager, text fields and a tap-to-dial contact row. Picture ids are split on commas and
 * prefixed with Constans.COMM_BURL to build urlList, which the nested pager adapter reads for its
 * page count and pages. Listing details come packed in delimited strings. Rent type "2" reads a
 * '#'-split synopsis and returns early. Other listings split the content on '#' and the synopsis
 * on ',', reading fields by position. The phone number parsed into cellPhone is dialled when the
 * phone row is tapped.
 */
package com.wellenix.main.fragment.search.roomrentsale.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenix.base.BaseActivityNew;
import com.wellenix.base.PictureSlideRoomRentSaleFragment;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.home.bean.RoomRentSalebean;

import java.util.ArrayList;

public class RoomRentSaleDetailActivity extends BaseActivityNew {

    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_lc)
    TextView tvLc;
    @BindView(R.id.tv_areas)
    TextView tvAreas;
    @BindView(R.id.tv_areaName)
    TextView tvAreaName;
    @BindView(R.id.tv_cx)
    TextView tvCx;
    @BindView(R.id.tv_ts)
    TextView tvTs;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_renovation)
    TextView tvRenovation;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.ll_cell_phone)
    LinearLayout llCellPhone;
    @BindView(R.id.tv_room_title)
    TextView tvRoomTitle;
    @BindView(R.id.tv_post_date)
    TextView tvPostDate;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.tv_rent_money)
    TextView tvRentMoney;
    @BindView(R.id.tv_pay_way1)
    TextView tvPayWay1;
    @BindView(R.id.tv_rentContent)
    TextView tvRentContent;
    @BindView(R.id.tv_czyq)
    TextView tvCzyq;
    @BindView(R.id.tv_cell_phone)
    TextView tvCellPhone;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.tv9)
    TextView tv9;
    @BindView(R.id.tv10)
    TextView tv10;
    @BindView(R.id.tv11)
    TextView tv11;
    @BindView(R.id.tv12)
    TextView tv12;
    @BindView(R.id.ll_czyq)
    LinearLayout llCzyq;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Full picture URLs, one per comma-separated id. The list is filled before the pager adapter
     * is set, so getCount sees its final size.
     */
    private ArrayList<String> urlList = new ArrayList<>();
    RoomRentSalebean roomRentSalebean;
    private int type = 1;
    /**
     * Contact number taken from the synopsis string and read by onClick when the phone row is
     * tapped.
     */
    String cellPhone = "";

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_room_rent_sale_detail;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        roomRentSalebean = (RoomRentSalebean) getIntent().getSerializableExtra("data");
        type = getIntent().getIntExtra("type", 1);

        if (roomRentSalebean != null) {
            // For example, ids "a,b" give two URLs: COMM_BURL+"a" and COMM_BURL+"b".
            String[] urls = roomRentSalebean.getRentPicIds().split(",");
            for (int i = 0; i < urls.length; i++) {
                urlList.add(Constans.COMM_BURL + urls[i]);
            }
            tvTitle.setText("详情");

            viewpager.setAdapter(new PictureSlidePagerAdapter(getSupportFragmentManager()));
            viewpager.setCurrentItem(0);
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Uses the page index reported while scrolling. On index 1 of 4 pages it shows
                    // "2/4".
                    tvIndicator.setText(String.valueOf(position + 1) + "/" + urlList.size());
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            tvRoomTitle.setText(roomRentSalebean.getRentTitle());

            tvPostDate.setText(roomRentSalebean.getRentBDate());

            //租售地址
            tvRegion.setText(roomRentSalebean.getRegionAdress());
            // The second-hand layout reads only fields 0, 1 and 3 of the '#' synopsis. The early
            // return leaves the amenity labels, area, floor and payment views at their layout
            // defaults.
            if ("2".equals(roomRentSalebean.getRentType())) {
                // 二手宝贝: a plain rentContent, and rentSynopsis 联系人#电话#入手价#出手价#是否可议价
                String[] gs = roomRentSalebean.getRentSynopsis().split("#");
                tvRentContent.setText(roomRentSalebean.getRentContent());
                tvRentMoney.setText("¥" + gs[3]);
                tvUserName.setText(gs[0]);
                cellPhone = gs[1];
                return;
            }
            // 租售内容
            String[] RentContents = roomRentSalebean.getRentContent().split("#");
            //租售内容描述
            tvRentContent.setText(RentContents[0]);
            //租用要求
            tvCzyq.setText(RentContents[1]);
            //配置设备
            String[] pzs = RentContents[2].split(",");


            // The content string must hold at least three '#' parts: description, requirements and
            // a comma list of amenities. Each amenity matching one of twelve fixed labels turns
            // its own tv1 to tv12 view blue. Unknown labels are ignored, and a repeated label just
            // sets the same colour again.
            for (int i = 0; i < pzs.length; i++) {
                if ("冰箱".equals(pzs[i])) {
                    tv1.setTextColor(getResources().getColor(R.color.blue01));
                } else if ("电视".equals(pzs[i])) {
                    tv2.setTextColor(getResources().getColor(R.color.blue01));
                } else if ("空调".equals(pzs[i])) {
                    tv3.setTextColor(getResources().getColor(R.color.blue01));
                } else if ("洗衣机".equals(pzs[i])) {
                    tv4.setTextColor(getResources().getColor(R.color.blue01));
                } else if ("热水器".equals(pzs[i])) {
                    tv5.setTextColor(getResources().getColor(R.color.blue01));
                } else if ("宽带".equals(pzs[i])) {
                    tv6.setTextColor(getResources().getColor(R.color.blue01));
                } else if ("沙发".equals(pzs[i])) {
                    tv7.setTextColor(getResources().getColor(R.color.blue01));
                } else if ("床(独)".equals(pzs[i])) {
                    tv8.setTextColor(getResources().getColor(R.color.blue01));
                } else if ("暖气".equals(pzs[i])) {
                    tv9.setTextColor(getResources().getColor(R.color.blue01));
                } else if ("衣柜".equals(pzs[i])) {
                    tv10.setTextColor(getResources().getColor(R.color.blue01));
                } else if ("独立阳台".equals(pzs[i])) {
                    tv11.setTextColor(getResources().getColor(R.color.blue01));
                } else if ("独立卫生间".equals(pzs[i])) {
                    tv12.setTextColor(getResources().getColor(R.color.blue01));
                }

            }


            // Comma fields by position: 0 area name, 1 area in m², 2 tvTs, 3 orientation for tvCx,
            // 4 floor for tvLc, 5 price, 6 what the rent includes, 7 payment, 8 renovation, 9
            // contact name, 10 phone. Each read is guarded by a length check, so a short list
            // leaves the remaining views unchanged.
            String[] rs = roomRentSalebean.getRentSynopsis().split(",");

            if (rs.length >= 3) {
                tvTs.setText(rs[2]);
            }
            if (rs.length >= 2) {
                tvAreas.setText(rs[1] + "㎡");
            }
            if (rs.length >= 1) {
                tvAreaName.setText(rs[0]);
            }

            if (rs.length >= 5) {
                tvLc.setText(rs[4]);
            }
            if (rs.length >= 4) {
                // A one-character direction gets the prefix 朝, so "南" becomes "朝南". Longer values
                // are shown as they are.
                if (rs[3].length() == 1) {
                    tvCx.setText("朝" + rs[3]);
                } else {
                    tvCx.setText(rs[3]);
                }
            }

            // Field 6 is appended to the description unless it is "无".
            if (rs.length >= 7 && !"无".equals(rs[6])) {
                tvRentContent.setText(tvRentContent.getText().toString() + " 租金包含" + rs[6]);
            }
            if (rs.length >= 8) {
                tvPayWay.setText(rs[7]);
            }
            if (rs.length >= 9) {
                tvRenovation.setText(rs[8]);
            }
            if (rs.length >= 10) {
                tvUserName.setText(rs[9]);
            }
            if (rs.length >= 11) {
                cellPhone = rs[10];
            }
            // Any value other than "1" takes the sale branch. The rent branch shows the
            // requirements row and a monthly price.
            if ("1".equals(roomRentSalebean.getRentRoomType()) ) {
                // 1:租  2 ：售
                tvPayWay1.setText("付款");
                llCzyq.setVisibility(View.VISIBLE);
                if (rs.length >= 6) {
                    tvRentMoney.setText(rs[5] + "元/月");
                }
            } else {
                tvPayWay1.setText("单价");
                llCzyq.setVisibility(View.GONE);

                if (rs.length >= 6) {
                    // Sale prices are in units of ten thousand. The unit price is price × 10000 /
                    // area, cut to an int: "120" and "80" give 15000 per m². This overwrites the
                    // payment text set from field 7.
                    Double RentMoney = Double.parseDouble(rs[5]);
                    Double areas = Double.parseDouble(rs[1]);
                    Integer price = (int) (RentMoney * 10000 / areas);
                    tvPayWay.setText(price+"元/平米");
                    tvRentMoney.setText(rs[5] + "万元");
                }
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Registers the activity for the phone row, so a tap reaches the ll_cell_phone case in
        // onClick.
        llCellPhone.setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case R.id.ll_cell_phone:
                diallPhone(cellPhone);
                break;
        }
    }

    public void diallPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Builds one fragment per URL. Each fragment gets the whole list and its own index.
     */
    private class PictureSlidePagerAdapter extends FragmentStatePagerAdapter {

        public PictureSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh fragment is created for each requested position. The state adapter can drop
            // and rebuild pages that are off screen.
            return PictureSlideRoomRentSaleFragment.newInstance(urlList, position);
        }

        @Override
        public int getCount() {
            return urlList.size();
        }
    }
}
