/*
 * Binds each reply in the list to a row showing its author, text, time and avatar. Every row
 * compares the logged-in user's pid with the reply's author id to decide whether the delete link
 * shows. A tap on that link hands the reply's pid to the DO set through setaDo, which must be set
 * before any row can be tapped.
 */
package com.wellenix.main.fragment.search.information.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellenix.Utils.Tools;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.information.bean.InfomationCommentBean;
import com.wellenix.manager.LoginManager;

import java.util.List;

/**
 * 说明：一条评论的全部回复；自己的回复可以删除，删除交给 DO
 */
public class InfomationDetailCommentDetailAdapter extends BaseAdapter {
    private Activity context;
    private List<InfomationCommentBean> list;
    private LayoutInflater inflater;
    private DO aDo;

    public InfomationDetailCommentDetailAdapter(Activity context, List<InfomationCommentBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setaDo(DO aDo) {
        this.aDo = aDo;
    }

    /**
     * Only swaps the list; call notifyDataSetChanged afterwards to redraw.
     */
    public void setList(List<InfomationCommentBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so every field below is set again on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_infomation_comment_detail, parent, false);
        }
        final InfomationCommentBean bean = list.get(position);
        ImageView ivUser = (ImageView) convertView.findViewById(R.id.iv_user);
        TextView tvDelete = (TextView) convertView.findViewById(R.id.tv_delete_comment);
        ((TextView) convertView.findViewById(R.id.tv_user)).setText(bean.getSourcePerson());
        ((TextView) convertView.findViewById(R.id.tv_comment)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(bean.getSourceTime());
        // An empty avatar path falls back to a bundled image; otherwise the path is appended to
        // the common base address.
        if (TextUtils.isEmpty(bean.getHeadImgUrl())) {
            ivUser.setImageResource(R.mipmap.life);
        } else {
            Tools.loadPhoto(Constans.COMM_BURL + bean.getHeadImgUrl(), context, ivUser);
        }
        // 只有自己的回复可以删除
        if (LoginManager.getLoginInfoSaveObject(context).getPid().equals(bean.getSourcePersonId())) {
            // Visibility is set in both branches because a recycled row may have shown the link
            // for another reply.
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind so that it carries the pid of this row's reply.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aDo.DeletCommentDetail(bean.getPid());
            }
        });
        return convertView;
    }

    public interface DO {
        void DeletCommentDetail(String pid);
    }
}
