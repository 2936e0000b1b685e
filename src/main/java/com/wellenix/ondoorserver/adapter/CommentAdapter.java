/*
 * ListView adapter for the comments on a service order, binding commentator, time and text into
 * each row. The delete button shows only on rows whose commentatorId equals the logged-in user's
 * pid, read through LoginManager. A delete click is forwarded to the Do callback with the
 * comment's pid, so setaDo must be called before a delete can be clicked.
 */
package com.wellenix.ondoorserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellenix.jiaduan.R;
import com.wellenix.manager.LoginManager;
import com.wellenix.ondoorserver.bean.CommentBean;

import java.util.List;

/**
 * 说明：需求单的留言列表：留言人、时间和内容；自己的留言可删除（交给 Do）
 */
public class CommentAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<CommentBean> list;
    private Do aDo;

    public CommentAdapter(Context context, List<CommentBean> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setaDo(Do aDo) {
        this.aDo = aDo;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_ondoor_comment, parent, false);
        }
        final CommentBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getCommentator());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getCreateTime());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getContent());
        TextView delete = (TextView) convertView.findViewById(R.id.tv_delete);
        // The pid is read again on every row bind, so a login change shows on the next redraw;
        // LoginManager returns an empty bean when no one is logged in, which the null check
        // covers.
        String me = LoginManager.getLoginInfoSaveObject(context).getPid();
        // Comparing from me's side means a null commentatorId simply hides the button.
        delete.setVisibility(me != null && me.equals(bean.getCommentatorId()) ? View.VISIBLE : View.GONE);
        // The listener captures this row's bean, so a recycled view deletes the comment it
        // currently shows.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aDo.delete(bean.getPid());
            }
        });
        return convertView;
    }

    /** 删除一条留言 */
    public interface Do {
        void delete(String pid);
    }
}
