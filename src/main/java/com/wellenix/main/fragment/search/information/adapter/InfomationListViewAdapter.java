/*
 * Fills the rows of a list of information posts from a list of beans. Each row shows text, poster,
 * time, counts, either a video player or a photo grid, and collect and like states. getView reuses
 * the holder kept in a row's tag, then rebinds every view and every click listener for the current
 * position, because recycled rows would otherwise keep the previous post's data. Text is cut by
 * measured width in getSubString and made clickable to the detail screen. Delete, edit, like and
 * collect clicks go to the DO callback set through setaDo, while detail, photo viewer and search
 * screens are started directly from the context, which must be an Activity.
 */
package com.wellenix.main.fragment.search.information.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.Utils.Tools;
import com.wellenix.base.PicViewerActivity;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.activity.SearchActivity;
import com.wellenix.main.fragment.search.information.activity.InformationDetailActivity;
import com.wellenix.main.fragment.search.information.bean.InfomationBean;
import com.wellenix.manager.LoginManager;
import com.wellenix.playercustom.CustomView.MyJzvdStd;
import com.wellenix.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfomationListViewAdapter extends BaseAdapter {
    LayoutInflater mInflater;
    /**
     * Replaced each time a photo row is bound, so it only refers to the grid adapter of the row
     * bound last.
     */
    InfomationPhotoAdapter infomationPhotoAdapter;
    private List<InfomationBean> list;
    private Context context;
    /**
     * True for the home variant: shorter text, a "more" entry leading to search, and no edit or
     * delete controls.
     */
    private boolean isHome;

    /**
     * Receives delete, edit, like and collect clicks. It must be set before any of those row
     * controls is clicked, since the listeners call it without a check.
     */
    private DO aDo;

    public DO getaDo() {
        return aDo;
    }

    public void setaDo(DO aDo) {
        this.aDo = aDo;
    }

    /**
     * isHome is unboxed into the primitive field, so a null argument throws here.
     */
    public InfomationListViewAdapter(Context context, List<InfomationBean> list, Boolean isHome) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.isHome = isHome;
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
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    /**
     * Only swaps the reference; rows on screen show the new data once the adapter is told its data
     * changed.
     */
    public void setList(List<InfomationBean> list) {
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHold;
        // A new row is inflated and its holder stored in the tag only when no recycled view is
        // given. Otherwise the tag's holder is reused, so view lookups run once per inflated row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_infomation, null);
            viewHold = new ViewHolder(convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHolder) convertView.getTag();
        }
        if (isHome) {
            // Home rows allow about 1.7 screen widths of text (1 line plus 0.7) before cutting.
            // LinkMovementMethod is needed so the clickable span receives taps.
            viewHold.tvContent.setText(getSubString(viewHold.tvContent, list.get(position).getContent(), 1, 0.7, position));
            viewHold.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            viewHold.rl.setVisibility(View.GONE);
            viewHold.rlMore.setVisibility(View.VISIBLE);
            viewHold.rlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SearchActivity.class);
                    context.startActivity(intent);
                }
            });

        } else {
            // Other rows allow about 2.4 screen widths of text and show the rl section instead of
            // the "more" button.
            viewHold.tvContent.setText(getSubString(viewHold.tvContent, list.get(position).getContent(), 2, 0.4, position));
            viewHold.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            viewHold.rl.setVisibility(View.VISIBLE);
            viewHold.rlMore.setVisibility(View.GONE);
            // Delete is shown only when the logged-in person's pid equals the post's source person
            // id. The edit control stays hidden in both branches. Both are set again on every bind
            // because the row may be recycled from another post.
            if (LoginManager.getLoginInfoSaveObject(context).getPid().equals(list.get(position).getSourcePersonId())) {
                viewHold.rlDelete.setVisibility(View.VISIBLE);
                viewHold.rlModiy.setVisibility(View.GONE);
                viewHold.rlDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured as final, so the listener acts on the item at the
                        // position this row was last bound to.
                        aDo.delete(list.get(position).getPid());
                    }
                });
                viewHold.rlModiy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        aDo.modiy(list.get(position));
                    }
                });

            } else {
                viewHold.rlDelete.setVisibility(View.GONE);
                viewHold.rlModiy.setVisibility(View.GONE);
            }
        }
        viewHold.tvPostTime.setText(list.get(position).getSourceTime());
        // Type "1" marks a video post, whose fields value is a path appended to the common base
        // URL. Any other type treats fields as a comma-separated list of image paths.
        if ("1".equals(list.get(position).getType())) {
            viewHold.gridview.setVisibility(View.GONE);
            viewHold.llVideo.setVisibility(View.VISIBLE);
            String videoUrl = Constans.COMM_BURL + list.get(position).getFields();
            viewHold.jzVideo.setUp(videoUrl, "", Jzvd.SCREEN_WINDOW_LIST);
            // The thumbnail is a frame taken by Glide at 2 microseconds, which is essentially the
            // first frame.
            loadVideoScreenshot(context, videoUrl, viewHold.jzVideo.thumbImageView, 2);
        } else {
            if (TextUtils.isEmpty(list.get(position).getFields())) {
                viewHold.gridview.setVisibility(View.GONE);
            } else {
                viewHold.gridview.setVisibility(View.VISIBLE);
                ArrayList<String> showPhotos = new ArrayList<>();
                // Each path gets the base URL prefixed. A fields value made only of commas splits
                // to an empty array, which takes the hiding branch below.
                String[] paths = list.get(position).getFields().split(",");
                for (String path : paths) {
                    showPhotos.add(Constans.COMM_BURL + path);
                }
                if (showPhotos.size() == 0) {
                    viewHold.gridview.setVisibility(View.GONE);
                    viewHold.gridview.setNumColumns(3);
                } else if (showPhotos.size() == 1) {
                    viewHold.gridview.setVisibility(View.VISIBLE);
                    // One photo uses 2 columns so it shows larger; two or more photos use 3.
                    viewHold.gridview.setNumColumns(2);
                } else {
                    viewHold.gridview.setVisibility(View.VISIBLE);
                    viewHold.gridview.setNumColumns(3);
                }
                infomationPhotoAdapter = new InfomationPhotoAdapter(context, showPhotos);
                viewHold.gridview.setAdapter(infomationPhotoAdapter);
                viewHold.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(context, PicViewerActivity.class);
                        // The viewer gets the full URL list and the tapped index; for example,
                        // tapping the third cell sends position 2.
                        intent.putExtra("data", showPhotos);
                        intent.putExtra("position", i);
                        context.startActivity(intent);
                    }
                });
            }
            viewHold.llVideo.setVisibility(View.GONE);
        }
        viewHold.tvComment.setText(list.get(position).getCommentNum());
        viewHold.tvDianzhan.setText(list.get(position).getGreatNum());
        viewHold.tvUser.setText(list.get(position).getSourcePerson());

        if (!TextUtils.isEmpty(list.get(position).getHeadImgUrl())) {
            // Only the first comma-separated entry of the head image value is used; an empty value
            // falls back to the default picture.
            String headImgUrl = list.get(position).getHeadImgUrl().split(",")[0];
            Tools.loadPhoto(Constans.COMM_BURL + headImgUrl, context, viewHold.ivUser);
        } else {
            viewHold.ivUser.setImageResource(R.mipmap.life);
        }

        Drawable drawablesc = context.getResources().getDrawable(R.mipmap.da_ren_all_0007_shou_cang);
        Drawable drawablesced = context.getResources().getDrawable(R.mipmap.da_ren_all_0007_shou_cang_ed);
        Drawable drawabledz = context.getResources().getDrawable(R.mipmap.dianzhan);
        Drawable drawabledzed = context.getResources().getDrawable(R.mipmap.dianzhaned);
        // setCompoundDrawables draws with each drawable's current bounds, so the bounds are set to
        // the minimum size first or the icons would not appear.
        drawablesc.setBounds(0, 0, drawablesc.getMinimumWidth(), drawablesc.getMinimumHeight());
        drawablesced.setBounds(0, 0, drawablesced.getMinimumWidth(), drawablesced.getMinimumHeight());
        drawabledz.setBounds(0, 0, drawabledz.getMinimumWidth(), drawabledz.getMinimumHeight());
        drawabledzed.setBounds(0, 0, drawabledzed.getMinimumWidth(), drawabledzed.getMinimumHeight());

        // Only the exact string "true" shows the filled icon; any other value, including null,
        // shows the empty one.
        if ("true".equals(list.get(position).getIsCollected())) {
            viewHold.tvCollect.setCompoundDrawables(drawablesced, null, null, null);
        } else {
            viewHold.tvCollect.setCompoundDrawables(drawablesc, null, null, null);
        }
        if ("true".equals(list.get(position).getIsGreated())) {
            viewHold.tvDianzhan.setCompoundDrawables(drawabledzed, null, null, null);
        } else {
            viewHold.tvDianzhan.setCompoundDrawables(drawabledz, null, null, null);
        }


        // Comment and body taps both open the detail screen with the bean, and iscomment tells it
        // whether the tap came from the comment button.
        viewHold.llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InformationDetailActivity.class);
                intent.putExtra("data", (Serializable) list.get(position));
                intent.putExtra("iscomment", true);
                context.startActivity(intent);
            }
        });
        viewHold.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InformationDetailActivity.class);
                intent.putExtra("data", (Serializable) list.get(position));
                intent.putExtra("iscomment", false);
                context.startActivity(intent);
            }
        });
        viewHold.llDianzhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current like flag is passed along so the callback can decide between like
                // and unlike. The icon itself changes only after the list data is updated and the
                // row is rebound.
                aDo.great(list.get(position).getPid(), list.get(position).getIsGreated());
            }
        });
        viewHold.llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aDo.collect(list.get(position).getPid(), list.get(position).getIsCollected());
            }
        });
        return convertView;
    }

    // Cuts the text to roughly (line + exrandom) screen widths and makes the result open the detail page
    public SpannableStringBuilder getSubString(TextView tv, final String text, int line, double exrandom, final int position) {
        SpannableStringBuilder spannableString;
        final String mtext;
        String str = text;
        float textwidth = tv.getPaint().measureText(str);
        // The ratio compares the text's full measured width with the whole display width, not the
        // TextView's own width. The cast requires context to be an Activity.
        float tvwidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        if ((textwidth / tvwidth) > (line + exrandom)) {
            int index = (int) ((str.length() / (textwidth / tvwidth)) * (line + exrandom));
            String str2 = str.substring(0, index);
            str2 = str2 + "... 全文";
            mtext = str2;
            spannableString = new SpannableStringBuilder(str2);
            ClickableSpan click_span = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, InformationDetailActivity.class);
                    intent.putExtra("data", (Serializable) list.get(position));
                    intent.putExtra("iscomment", false);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.yellowof));
                    ds.setUnderlineText(true);
                }

            };
            // The span covers only the last two characters of the appended suffix, which form the
            // underlined link that opens the detail screen.
            spannableString.setSpan(click_span, mtext.length() -2, mtext.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置为可点击文本

        } else {
            // Text within the limit is kept whole and made clickable across its entire length, in
            // the default colour and without underline, so a tap anywhere on it opens the detail
            // screen.
            mtext = str;
            spannableString = new SpannableStringBuilder(mtext);
            ClickableSpan click_span = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, InformationDetailActivity.class);
                    intent.putExtra("data", (Serializable) list.get(position));
                    intent.putExtra("iscomment", false);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.defaltcorlor));
                    /**去掉下划线*/
                    ds.setUnderlineText(false);
                }

            };
            spannableString.setSpan(click_span, 0, mtext.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置为可点击文本
        }
        return spannableString;
    }

    /**
     * Same width-based cut as getSubString, but returns a plain string ending in "..." with no
     * link; text within the limit comes back unchanged.
     */
    public String getSubStringTitle(TextView tv, String text, int line, double exrandom) {
        String mtext = text;
        float textwidth = tv.getPaint().measureText(mtext);
        float tvwidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        if ((textwidth / tvwidth) > (line + exrandom)) {
            int index = (int) ((mtext.length() / (textwidth / tvwidth)) * (line + exrandom));
            String str = mtext.substring(0, index);
            str = str + "...";
            mtext = str;
        }
        return mtext;
    }


    /**
     * Kept in each row view's tag; its fields are filled through ButterKnife in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.iv_user)
        ImageView ivUser;
        @BindView(R.id.tv_user)
        TextView tvUser;
        @BindView(R.id.tv_post_time)
        TextView tvPostTime;
        @BindView(R.id.iv_more)
        TextView ivMore;
        @BindView(R.id.rl_more)
        RelativeLayout rlMore;
        @BindView(R.id.iv_modiy)
        ImageView ivModiy;
        @BindView(R.id.rl_modiy)
        RelativeLayout rlModiy;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.rl_delete)
        RelativeLayout rlDelete;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.jz_video)
        MyJzvdStd jzVideo;
        @BindView(R.id.ll_video)
        LinearLayout llVideo;
        @BindView(R.id.gridview)
        MyGridView gridview;
        @BindView(R.id.tv_collect)
        TextView tvCollect;
        @BindView(R.id.ll_collect)
        LinearLayout llCollect;
        @BindView(R.id.tv_dianzhan)
        TextView tvDianzhan;
        @BindView(R.id.ll_dianzhan)
        LinearLayout llDianzhan;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.ll_comment)
        LinearLayout llComment;
        @BindView(R.id.rl_)
        LinearLayout rl;
        @BindView(R.id.ll_)
        LinearLayout ll;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * frameTimeMicros is in microseconds. OPTION_CLOSEST asks for the frame nearest that time
     * rather than the nearest key frame, and the result is center-cropped into the view.
     */
    public void loadVideoScreenshot(Context context, String uri, ImageView imageView, long frameTimeMicros) {
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.centerCrop();
        requestOptions.set(VideoBitmapDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        Glide.with(context).load(uri).apply(requestOptions).into(imageView);
    }

    /**
     * Implemented by the host screen to carry out row actions. delete, collect and great receive
     * the post's pid, collect and great also get its current flag string, and modiy receives the
     * whole bean.
     */
    public interface DO {
        void delete(String pid);

        void collect(String pid, String iscollect);

        void great(String pid, String isgreate);

        void modiy(InfomationBean infoBean);
    }
}
