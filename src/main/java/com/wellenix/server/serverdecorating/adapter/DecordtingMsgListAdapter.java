/*
 * Feeds a ListView of DecordtingMsgListBean records, one row per record, showing patrol details, a
 * type label, audit outcome sections and two photo grids. getView inflates or recycles a row,
 * reuses its ViewHolder from the row tag, fills every text field, toggles sections from the
 * record's string codes, rebinds the post button, then calls show to rebuild both photo grids. The
 * post button opens ViolationMsgPostActivity with the row's record and the shared DecordtingBean,
 * and a photo tap opens PicViewerActivity with that grid's URL list and the tapped index.
 */
package com.wellenix.server.serverdecorating.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenix.base.PicViewerActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.information.adapter.InfomationPhotoAdapter;
import com.wellenix.server.serverdecorating.activity.ViolationMsgPostActivity;
import com.wellenix.server.serverdecorating.bean.DecordtingBean;
import com.wellenix.server.serverdecorating.bean.DecordtingMsgListBean;
import com.wellenix.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DecordtingMsgListAdapter extends BaseAdapter {
    /**
     * Read by position on every call and held by reference, so changes the caller makes to this
     * list are what the rows show.
     */
    private List<DecordtingMsgListBean> list;
    LayoutInflater mInflater;
    private Context context;

    /**
     * Passed unchanged as the "database" extra to every ViolationMsgPostActivity launch, whichever
     * row was tapped.
     */
    DecordtingBean decordtingBean;

    public DecordtingMsgListAdapter(Context context, List<DecordtingMsgListBean> list, DecordtingBean decordtingBean) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.decordtingBean = decordtingBean;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the ListView to
     * redraw with the new data.
     */
    public void setList(List<DecordtingMsgListBean> list) {
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHold;
        // A null convertView means no recycled row, so a new one is inflated and its holder stored
        // as the tag; otherwise the tag set here earlier is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_decordting_msg_list, null);
            viewHold = new ViewHolder(convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (DecordtingMsgListAdapter.ViewHolder) convertView.getTag();
        }

        // Every text is written on each bind because a recycled row still carries the previous
        // record's values.
        viewHold.legalContent.setText(list.get(position).getLegalContent());
        viewHold.vioTile.setText(list.get(position).getVioTile());
        viewHold.patrolContent.setText(list.get(position).getPatrolContent());
        viewHold.vioContent.setText(list.get(position).getVioContent());
        viewHold.launchCompany.setText(list.get(position).getLaunchCompany());
        viewHold.tvRectifyContent.setText(list.get(position).getRectifyContent());
        viewHold.tvRectifyPerson.setText(list.get(position).getRectiferName());
        viewHold.tvRectifyTime.setText(list.get(position).getRectifyTime());
        viewHold.tvRectifyOpinion.setText(list.get(position).getAuditIdea());
        viewHold.patrolName.setText(list.get(position).getPatrolName());
        viewHold.patrolTime.setText(list.get(position).getPatrolTime());

        // Only code "3" shows the violation block; for example "2" labels the row 异常 and hides
        // llVio. Codes other than 1 to 3 touch neither the label nor llVio.
        if ("1".equals(list.get(position).getPatrolType())) {
            viewHold.patrolType.setText("正常");//巡查类型（1正常；2异常；3装修违章）
            viewHold.llVio.setVisibility(View.GONE);
        } else if ("2".equals(list.get(position).getPatrolType())) {
            viewHold.patrolType.setText("异常");//巡查类型（1正常；2异常；3装修违章）
            viewHold.llVio.setVisibility(View.GONE);
        } else if ("3".equals(list.get(position).getPatrolType())) {
            viewHold.patrolType.setText("装修违章");//巡查类型（1正常；2异常；3装修违章）
            viewHold.llVio.setVisibility(View.VISIBLE);
        }


        // Codes 0, 1 and 2 make exactly one of llNo, wait and yes visible; any other value, null
        // included, hides all three.
        if ("0".equals(list.get(position).getAuditState())) {
            //审核意见（0不合格；1待复检；2合格）
            viewHold.llNo.setVisibility(View.VISIBLE);
            viewHold.yes.setVisibility(View.GONE);
            viewHold.wait.setVisibility(View.GONE);
        } else if ("1".equals(list.get(position).getAuditState())) {
            viewHold.llNo.setVisibility(View.GONE);
            viewHold.yes.setVisibility(View.GONE);
            viewHold.wait.setVisibility(View.VISIBLE);
        } else if ("2".equals(list.get(position).getAuditState())) {
            viewHold.llNo.setVisibility(View.GONE);
            viewHold.yes.setVisibility(View.VISIBLE);
            viewHold.wait.setVisibility(View.GONE);
        } else {
            viewHold.llNo.setVisibility(View.GONE);
            viewHold.yes.setVisibility(View.GONE);
            viewHold.wait.setVisibility(View.GONE);
        }

        // Final copy so the anonymous listener can capture it; the listener is replaced on each
        // bind, so a recycled row posts its current record.
        final int finalPosition = position;

        viewHold.violationMsgPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViolationMsgPostActivity.class);
                // The record is cast to Serializable for the extra; a bean that does not implement
                // it throws ClassCastException on click.
                intent.putExtra("data", (Serializable) list.get(finalPosition));
                intent.putExtra("database", decordtingBean);
                context.startActivity(intent);
            }
        });

        // Photo grids are rebuilt on every bind for the same recycling reason as the texts.
        show(viewHold, position);

        return convertView;
    }


    /**
     * Overwritten on every show call, so they only refer to the adapters of the most recently
     * bound row.
     */
    InfomationPhotoAdapter photoAdapterShowPatrol;
    InfomationPhotoAdapter photoAdapterShowRectify;

    /**
     * For each id string, empty or null shows the "no picture" text and hides the grid; otherwise
     * it splits on commas and prefixes each id with Constans.COMM_BURL. For example "12,34" gives
     * two URLs, COMM_BURL+"12" and COMM_BURL+"34".
     */
    private void show(ViewHolder viewHold, final int position) {
        if (TextUtils.isEmpty(list.get(position).getPatrolFileIds())) {
            viewHold.tvNoPicturePatrol.setVisibility(View.VISIBLE);
            viewHold.recyclerViewPatrol.setVisibility(View.GONE);
        } else {
            viewHold.tvNoPicturePatrol.setVisibility(View.GONE);
            viewHold.recyclerViewPatrol.setVisibility(View.VISIBLE);
            // A fresh list per bind, captured by the click listener below, so a tap opens this
            // row's images and not another row's.
            final ArrayList<String> ShowPhotosPatrol = new ArrayList<>();

            //初始化图片，调用可查看样式
            String[] paths = list.get(position).getPatrolFileIds().split(",");
            for (String path : paths) {
                ShowPhotosPatrol.add(Constans.COMM_BURL + path);
            }
            photoAdapterShowPatrol = new InfomationPhotoAdapter(context, ShowPhotosPatrol);
            viewHold.recyclerViewPatrol.setAdapter(photoAdapterShowPatrol);

            viewHold.recyclerViewPatrol.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int selectPosition, long id) {
                    Intent intent = new Intent(context, PicViewerActivity.class);
                    intent.putExtra("data", ShowPhotosPatrol);
                    // selectPosition indexes the same list sent as "data", so the viewer starts at
                    // the tapped photo.
                    intent.putExtra("position", selectPosition);
                    context.startActivity(intent);
                }
            });
        }

        // Rectify photos follow the same steps as patrol photos, with their own list and adapter.
        if (TextUtils.isEmpty(list.get(position).getRectifyFileIds())) {
            viewHold.tvNoPictureRectify.setVisibility(View.VISIBLE);
            viewHold.recyclerViewRectify.setVisibility(View.GONE);
        } else {
            viewHold.tvNoPictureRectify.setVisibility(View.GONE);
            viewHold.recyclerViewRectify.setVisibility(View.VISIBLE);
            final ArrayList<String> ShowPhotosRectify = new ArrayList<>();
            //初始化图片，调用可查看样式
            String[] paths = list.get(position).getRectifyFileIds().split(",");
            for (String path : paths) {
                ShowPhotosRectify.add(Constans.COMM_BURL + path);
            }
            photoAdapterShowRectify = new InfomationPhotoAdapter(context, ShowPhotosRectify);
            viewHold.recyclerViewRectify.setAdapter(photoAdapterShowRectify);

            viewHold.recyclerViewRectify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int selectPosition, long id) {
                    Intent intent = new Intent(context, PicViewerActivity.class);
                    intent.putExtra("data", ShowPhotosRectify);
                    intent.putExtra("position", selectPosition);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Fields are filled by ButterKnife.bind from the ids in the annotations; each field's type
     * must match the view in the row layout.
     */
    static class ViewHolder {
        @BindView(R.id.launchCompany)
        TextView launchCompany;
        @BindView(R.id.patrolName)
        TextView patrolName;
        @BindView(R.id.patrolTime)
        TextView patrolTime;
        @BindView(R.id.patrolType)
        TextView patrolType;
        @BindView(R.id.patrolContent)
        TextView patrolContent;
        @BindView(R.id.tv_no_picture_patrol)
        TextView tvNoPicturePatrol;
        @BindView(R.id.recycler_view_patrol)
        MyGridView recyclerViewPatrol;
        @BindView(R.id.vioTile)
        TextView vioTile;
        @BindView(R.id.legalContent)
        TextView legalContent;
        @BindView(R.id.vioContent)
        TextView vioContent;
        @BindView(R.id.ll_vio)
        LinearLayout llVio;
        @BindView(R.id.tv_rectify_opinion)
        TextView tvRectifyOpinion;
        @BindView(R.id.ll_no)
        LinearLayout llNo;
        @BindView(R.id.tv_rectify_person)
        TextView tvRectifyPerson;
        @BindView(R.id.tv_rectify_time)
        TextView tvRectifyTime;
        @BindView(R.id.tv_rectify_content)
        TextView tvRectifyContent;
        @BindView(R.id.tv_no_picture_rectify)
        TextView tvNoPictureRectify;
        @BindView(R.id.recycler_view_rectify)
        MyGridView recyclerViewRectify;
        @BindView(R.id.yes)
        LinearLayout yes;
        @BindView(R.id.violation_msg_post)
        TextView violationMsgPost;
        @BindView(R.id.wait)
        LinearLayout wait;

        ViewHolder(View view) {
            // Binding fails with an exception if the inflated row lacks any annotated id.
            ButterKnife.bind(this, view);
        }
    }
}
