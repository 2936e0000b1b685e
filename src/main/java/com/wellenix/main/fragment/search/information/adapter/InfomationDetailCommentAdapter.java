/*
 * Fills the rows of a news item's detail list from one row layout whose sections are shown or
 * hidden by position. Row 0 shows the item itself: author, avatar, text, and either a video player
 * or a grid of images. Row 1 shows the comment and like counts, and later rows show a comment with
 * a preview of its first reply. Rows 0 and 1 take their data from the InfomationBean held by those
 * list entries. Taps are not handled here but forwarded to a DO callback, which the owner must set
 * with setaDo before the user can tap a row.
 */
package com.wellenix.main.fragment.search.information.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.Utils.Tools;
import com.wellenix.base.PicViewerActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.information.bean.InfomationCommentBean;
import com.wellenix.manager.LoginManager;
import com.wellenix.playercustom.CustomView.MyJzvdStd;
import com.wellenix.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class InfomationDetailCommentAdapter extends BaseAdapter {


    private List<InfomationCommentBean> list;
    private Context context;
    /**
     * Replaced each time row 0 binds its image grid, so it only holds the most recently created
     * grid adapter.
     */
    InfomationPhotoAdapter infomationPhotoAdapter;
    /**
     * Receiver for row taps; the listeners in getView call it without a null check.
     */
    DO aDo;

    public DO getaDo() {
        return aDo;
    }

    public void setaDo(DO aDo) {
        this.aDo = aDo;
    }

    /**
     * Keeps the caller's list by reference, so changes the caller makes to it show up once the
     * adapter is told to redraw.
     */
    public InfomationDetailCommentAdapter(Context context, List<InfomationCommentBean> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null; its first two entries stand for the item and the counts bar,
        // not for comments.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change when rows are inserted or removed.
        return position;
    }

    /**
     * Only swaps the reference; the list view redraws after notifyDataSetChanged is called.
     */
    public void setList(List<InfomationCommentBean> list) {
        this.list = list;
    }

    LayoutInflater mInflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHold;
        // A row is inflated only when there is no recycled view; the holder is stored as the tag
        // so recycled rows skip the id lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_infomation_comment, null);
            viewHold = new ViewHolder(convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {//资讯内容
            // The report button is hidden on the logged-in user's own post, found by comparing the
            // login pid with the item's author id; equals is called on the login pid, so that pid
            // must be non-null.
            if (LoginManager.getLoginInfoSaveObject(context).getPid().equals(list.get(position).getInfomationBean().getSourcePersonId())) {
                viewHold.ivReport.setVisibility(View.GONE);
            } else {
                viewHold.ivReport.setVisibility(View.VISIBLE);
            }
            // Listeners are reassigned on every bind, so a recycled row acts on the item shown now
            // rather than on the one it first held.
            viewHold.ivReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aDo.report(list.get(position).getInfomationBean().getPid());
                }
            });
            /**显示资讯内容*/

            viewHold.llTitle.setVisibility(View.VISIBLE);
            // Each section gets an explicit visibility on every bind because a recycled view may
            // arrive with another row type's settings.
            viewHold.llComment.setVisibility(View.GONE);
            viewHold.llNoComment.setVisibility(View.GONE);
            viewHold.llCommentTitle.setVisibility(View.GONE);
            viewHold.tvPostTime.setText(list.get(position).getInfomationBean().getSourceTime());
            viewHold.tvFirst.setText(list.get(position).getInfomationBean().getSourcePerson());
            if (!TextUtils.isEmpty(list.get(position).getInfomationBean().getHeadImgUrl())) {
                // The avatar field may hold several comma-separated paths; only the first is
                // loaded, after prefixing Constans.COMM_BURL. With "a.png,b.png" the request is
                // COMM_BURL + "a.png".
                String[] url = list.get(position).getInfomationBean().getHeadImgUrl().split(",");
                Tools.loadPhoto(Constans.COMM_BURL + url[0], context, viewHold.ivUserFirst);

            } else
                viewHold.ivUserFirst.setImageResource(R.mipmap.life);
            viewHold.tvContent.setText(list.get(position).getInfomationBean().getContent());
            // Type "1" marks a video post whose Fields value is one relative video path; any other
            // type treats Fields as comma-separated image paths.
            if ("1".equals(list.get(position).getInfomationBean().getType())) {//视频
                viewHold.gridview.setVisibility(View.GONE);
                viewHold.llVideo.setVisibility(View.VISIBLE);
                String videoUrl = Constans.COMM_BURL + list.get(position).getInfomationBean().getFields();
                // The player is set up for list display with an empty title, and its thumbnail is
                // filled separately from a decoded frame.
                viewHold.jzVideo.setUp(videoUrl, "", Jzvd.SCREEN_WINDOW_LIST);
                // Asks for the frame nearest 2 microseconds, which is effectively the first frame,
                // as the preview.
                loadVideoScreenshot(context, videoUrl, viewHold.jzVideo.thumbImageView, 2);
            } else {//图片
                if (TextUtils.isEmpty(list.get(position).getInfomationBean().getFields())) {
                    viewHold.gridview.setVisibility(View.GONE);
                } else {
                    viewHold.gridview.setVisibility(View.VISIBLE);
                    final ArrayList<String> ShowPhotos = new ArrayList<>();
                    // Each path is prefixed with Constans.COMM_BURL, so "x.jpg,y.jpg" becomes two
                    // full URLs.
                    String[] paths = list.get(position).getInfomationBean().getFields().split(",");
                    for (String path : paths) {
                        ShowPhotos.add(Constans.COMM_BURL + path);
                    }
                    if (ShowPhotos.size() == 0) {
                        viewHold.gridview.setVisibility(View.GONE);
                        viewHold.gridview.setNumColumns(3);
                    } else if (ShowPhotos.size() == 1) {
                        viewHold.gridview.setVisibility(View.VISIBLE);
                        viewHold.gridview.setNumColumns(2);
                    } else {
                        viewHold.gridview.setVisibility(View.VISIBLE);
                        viewHold.gridview.setNumColumns(3);
                    }
                    infomationPhotoAdapter = new InfomationPhotoAdapter(context, ShowPhotos);
                    viewHold.gridview.setAdapter(infomationPhotoAdapter);
                    // The inner position is the tapped image's index, passed with the whole URL
                    // list so the viewer opens at that image.
                    viewHold.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(context, PicViewerActivity.class);
                            intent.putExtra("data", ShowPhotos);
                            intent.putExtra("position", position);
                            context.startActivity(intent);
                        }
                    });
                }
                // The video section is hidden for every non-video post, including posts with no
                // images.
                viewHold.llVideo.setVisibility(View.GONE);
            }

        } else if (position == 1) {
            /**显示评论数，点赞量***/

            viewHold.llTitle.setVisibility(View.GONE);
            viewHold.llNoComment.setVisibility(View.GONE);
            viewHold.llComment.setVisibility(View.GONE);
            viewHold.llCommentTitle.setVisibility(View.VISIBLE);
            viewHold.tvZhan.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // With commentNum 5 and greatNum 12 the bar reads "评论(5)" and "赞 12".
            viewHold.tvCommentNum.setText("评论(" + list.get(position).getInfomationBean().getCommentNum() + ")");
            viewHold.tvZhan.setText("赞 " + list.get(position).getInfomationBean().getGreatNum());

        } else {
            /**显示评论内容**/
            if (TextUtils.isEmpty(list.get(2).getPid())) {//无评论

                viewHold.llNoComment.setVisibility(View.VISIBLE);
                viewHold.llComment.setVisibility(View.GONE);
            } else {
                viewHold.llComment.setVisibility(View.VISIBLE);
                viewHold.llNoComment.setVisibility(View.GONE);
            }
            // Delete controls appear only on comments whose author id equals the logged-in user's
            // pid.
            if (LoginManager.getLoginInfoSaveObject(context).getPid().equals(list.get(position).getSourcePersonId())) {//删除评论
                viewHold.tvDeleteComment.setVisibility(View.VISIBLE);
                viewHold.ivDeleteComment.setVisibility(View.VISIBLE);
            } else {
                viewHold.tvDeleteComment.setVisibility(View.GONE);
                viewHold.ivDeleteComment.setVisibility(View.GONE);
            }
            viewHold.llTitle.setVisibility(View.GONE);
            viewHold.llCommentTitle.setVisibility(View.GONE);
            viewHold.tvUser.setText(list.get(position).getSourcePerson());

            if (!TextUtils.isEmpty(list.get(position).getHeadImgUrl())) {
                Tools.loadPhoto(Constans.COMM_BURL + list.get(position).getHeadImgUrl().split(",")[0], context, viewHold.ivUser);
            } else
                viewHold.ivUser.setImageResource(R.mipmap.life);
            viewHold.tvComment.setText(list.get(position).getContent());
            viewHold.tvCommentTime.setText(list.get(position).getSourceTime());

            // commentDetails is a JSON array of reply objects; both an empty string and the
            // literal "[]" count as no replies and skip parsing.
            String commentDetails = list.get(position).getCommentDetails();

            if (!"[]".equals(commentDetails) && !TextUtils.isEmpty(commentDetails)) {
            // fastjson maps each element to InfomationCommentBean. With three replies the labels
            // read "3回复" and "查看全部3回复", and only the first reply is previewed.
            List<InfomationCommentBean> ts = JSONArray.parseArray(commentDetails, InfomationCommentBean.class);
            viewHold.tvCommentHf.setText(ts.size() + "回复");
            viewHold.tvHfAll.setText("查看全部" + ts.size() + "回复");
            // An array that parses to no elements, such as one with whitespace inside the
            // brackets, still sets the labels above but hides the preview.
            if (ts.size() == 0) {
            viewHold.llCommentHf.setVisibility(View.GONE);
            } else {
            viewHold.tvHfUser.setText(ts.get(0).getSourcePerson());
            viewHold.tvCommentConcent.setText(ts.get(0).getContent());
            if (TextUtils.isEmpty(ts.get(0).getHeadImgUrl()))
            viewHold.ivHfUser.setImageResource(R.mipmap.life);
            else
            Tools.loadPhoto(Constans.COMM_BURL + ts.get(0).getHeadImgUrl(), context, viewHold.ivHfUser);
            viewHold.llCommentHf.setVisibility(View.VISIBLE);
            }

            } else {
            // Without replies the label drops the count and the preview stays hidden.
            viewHold.tvCommentHf.setText("回复");
            viewHold.llCommentHf.setVisibility(View.GONE);
            }

        }
        // These three listeners are attached on every row, including rows 0 and 1. CommentDetail
        // gets the whole bean, while Comment and deletComment get only its pid.
        viewHold.llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aDo.CommentDetail(list.get(position));
            }
        });
        viewHold.tvCommentHf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**评论回复**/
                aDo.Comment(list.get(position).getPid());
            }
        });
        viewHold.tvDeleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**删除评论**/
                aDo.deletComment(list.get(position).getPid());
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_user_first)
        ImageView ivUserFirst;
        @BindView(R.id.tv_first)
        TextView tvFirst;
        @BindView(R.id.tv_post_time)
        TextView tvPostTime;
        @BindView(R.id.iv_report)
        TextView ivReport;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.jz_video)
        MyJzvdStd jzVideo;
        @BindView(R.id.ll_video)
        LinearLayout llVideo;
        @BindView(R.id.gridview)
        MyGridView gridview;
        @BindView(R.id.ll_title)
        LinearLayout llTitle;
        @BindView(R.id.tv_comment_num)
        TextView tvCommentNum;
        @BindView(R.id.tv_zhan)
        TextView tvZhan;
        @BindView(R.id.ll_comment_title)
        LinearLayout llCommentTitle;
        @BindView(R.id.ll_no_comment)
        LinearLayout llNoComment;
        @BindView(R.id.iv_user)
        ImageView ivUser;
        @BindView(R.id.tv_user)
        TextView tvUser;
        @BindView(R.id.tv_delete_comment)
        TextView tvDeleteComment;
        @BindView(R.id.iv_delete_comment)
        ImageView ivDeleteComment;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_comment_time)
        TextView tvCommentTime;
        @BindView(R.id.tv_comment_hf)
        TextView tvCommentHf;
        @BindView(R.id.iv_hf_user)
        ImageView ivHfUser;
        @BindView(R.id.tv_hf_user)
        TextView tvHfUser;
        @BindView(R.id.tv_comment_concent)
        TextView tvCommentConcent;
        @BindView(R.id.tv_hf_all)
        TextView tvHfAll;
        @BindView(R.id.ll_comment_hf)
        LinearLayout llCommentHf;
        @BindView(R.id.ll_comment)
        LinearLayout llComment;
        @BindView(R.id.ll_)
        LinearLayout ll;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Loads a still frame of the video at uri into imageView through Glide, center-cropped.
     */
    public void loadVideoScreenshot(Context context, String uri, ImageView imageView, long frameTimeMicros) {

        // frameOf takes its time in microseconds, not milliseconds.
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.centerCrop();
        // OPTION_CLOSEST decodes the frame nearest the requested time rather than the nearest sync
        // frame.
        requestOptions.set(VideoBitmapDecoder.FRAME_OPTION, MediaMetadataRetriever
                .OPTION_CLOSEST);
        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Callbacks the host implements to act on taps; report receives the pid of the item shown in
     * row 0.
     */
    public interface DO {
        void CommentDetail(InfomationCommentBean infomationCommentBean);

        void Comment(String pid);

        void deletComment(String pid);

        void report(String data);
    }
}
