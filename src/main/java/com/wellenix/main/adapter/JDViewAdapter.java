/*
 * Supplies row views for a JDAdverView scrolling banner from a list of HomeNoticeBean. getView
 * inflates a blank row and setItem fills in its title and a tag coloured by the notice type.
 */
package com.wellenix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.notice.bean.HomeNoticeBean;
import com.wellenix.widget.JDAdverView;

import java.util.List;

public class JDViewAdapter {

    private List<HomeNoticeBean> mDatas;
    private Context context;

    public JDViewAdapter(Context app, List<HomeNoticeBean> datas) {
        this.mDatas = datas;
        this.context=app;
        // Null or empty data throws, so callers must check the list before they construct the
        // adapter.
        if (datas == null || datas.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public HomeNoticeBean getItem(int pos) {
        return mDatas.get(pos);
    }

    public View getView(JDAdverView parent) {
        // Inflated with no parent, so layout parameters from a root are not applied to the row.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gundong, null);
    }

    public void setItem(View view, HomeNoticeBean itemData) {
        // The title id comes from com.winterpei.R, not from the app's R, so item_gundong must
        // contain a view with that id.
        TextView tv = (TextView) view.findViewById(com.winterpei.R.id.title);
        tv.setText(itemData.getTitle());
        TextView tag= (TextView) view.findViewById(R.id.tag);
        // Types "1" to "6" set the tag background and text colour, and "6" looks the same as "1".
        // Any other value leaves the tag unchanged, and a null type throws NullPointerException in
        // a string switch.
        switch (itemData.getType()){
            case "1":
                tag.setBackground(context.getResources().getDrawable(R.mipmap.home_urgent_ic));
                tag.setTextColor(context.getResources().getColor(R.color.red15));
                break;
            case "2":
                tag.setBackground(context.getResources().getDrawable(R.mipmap.home_activity_ic));
                tag.setTextColor(context.getResources().getColor(R.color.green15));
                break;
            case "3":
                tag.setBackground(context.getResources().getDrawable(R.mipmap.home_prompt_ic));
                tag.setTextColor(context.getResources().getColor(R.color.yellowof));
                break;
            case "4":
                tag.setBackground(context.getResources().getDrawable(R.mipmap.home_notice_ic));
                tag.setTextColor(context.getResources().getColor(R.color.bluefb));
                break;
            case "5":
                tag.setBackground(context.getResources().getDrawable(R.mipmap.home_other_ic));
                tag.setTextColor(context.getResources().getColor(R.color.gray70));
                break;
            case "6":
                tag.setBackground(context.getResources().getDrawable(R.mipmap.home_urgent_ic));
                tag.setTextColor(context.getResources().getColor(R.color.red15));
                break;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
