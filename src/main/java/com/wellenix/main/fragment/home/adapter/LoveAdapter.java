/*
 * Supplies rows to an AdapterView such as a ListView from a list of LoveBean records. getCount and
 * getItem read the shared list, which setList can replace. getView reuses a recycled row when one
 * is passed in, reading its ViewHolder from the row's tag, and otherwise inflates and binds a new
 * row. It then fills the text fields, formats the distance and shows a one- or two-image or
 * three-image block based on how many comma-separated picture URLs the record has. Images load
 * through Glide only when AndroidLifecycleUtils says the view's context allows it.
 */
package com.wellenix.main.fragment.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.home.bean.LoveBean;

import java.text.DecimalFormat;
import java.util.List;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class LoveAdapter extends BaseAdapter {
    /**
     * Stored by reference, so edits to the caller's list show up on the next getView; a null list
     * makes getCount throw a NullPointerException.
     */
    private List<LoveBean> list;
    private Context context;
    /**
     * Created once from the constructor's context and reused to inflate every new row.
     */
    LayoutInflater mInflater;
    public LoveAdapter(Context context, List<LoveBean> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows its slot rather than its record when
        // the list changes.
        return i;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the widget shows the new
     * records after something else triggers a refresh.
     */
    public void setList(List<LoveBean> list) {
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHold;
        // Only a new row pays for inflation and view lookup; a recycled row already carries its
        // holder in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_love_list, null);
            viewHold = new ViewHolder(convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHolder) convertView.getTag();
        }
        LoveBean middleBean = list.get(position);
        viewHold.title.setText(middleBean.getTitle());
        viewHold.content.setText(middleBean.getContent());
        viewHold.tvVolume.setText(middleBean.getTotalHits());
        viewHold.creatTime.setText(middleBean.getCreateTime());
        // A null or empty distance hides the label. Any other value is parsed as a double, so
        // non-numeric text throws NumberFormatException.
        if (TextUtils.isEmpty(middleBean.getDistance())) {
            viewHold.tvJl.setVisibility(View.GONE);
        } else {
            viewHold.tvJl.setVisibility(View.VISIBLE);
            // Example: "320" shows "<500m" and "750" shows "<1km". "2360" is divided by 1000 to
            // give 2.36, which the "#.0" pattern formats as "2.4km".
            if (Double.parseDouble(middleBean.getDistance()) < 500) {
                viewHold.tvJl.setText("<500m");
            } else if (Double.parseDouble(middleBean.getDistance()) < 1000) {
                viewHold.tvJl.setText("<1km");
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("#.0");
                //米换算成公里，保留一位小数
                double distance = Double.parseDouble(middleBean.getDistance()) / 1000;
                String value = decimalFormat.format(distance);
                viewHold.tvJl.setText(value + "km");
            }
        }
        viewHold.tvAddress.setText(middleBean.getMerchantAdress());
        // An empty picUrls splits into one empty entry and takes the one-image branch, while a
        // null one throws. A string of only commas splits into zero entries, matches no branch,
        // and leaves the recycled row's blocks as they were.
        final String[] uri = middleBean.getPicUrls().split(",");
        // One or two URLs use the ll2 block. With only one, ll22 is made INVISIBLE rather than
        // GONE, so it still keeps its space.
        if (uri.length == 1) {
            viewHold.ll1.setVisibility(View.GONE);
            viewHold.ll2.setVisibility(View.VISIBLE);
            viewHold.ll3.setVisibility(View.GONE);
            viewHold.ll22.setVisibility(View.INVISIBLE);
            // When this check fails no load is started, and the image views keep whatever they
            // showed before.
            boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(viewHold.ivImageO.getContext());
            if (canLoadImage) {
                RequestOptions options = new RequestOptions();
                // error_bk serves both as the placeholder while loading and as the fallback on
                // failure. thumbnail(0.1f) first shows a copy at one tenth of the size.
                options.centerCrop().placeholder(R.mipmap.error_bk).error(R.mipmap.error_bk);
                Glide.with(context).load(uri[0]).apply(options).thumbnail(0.1f).into(viewHold.ivImageO);
            }
        } else if (uri.length == 2) {
            viewHold.ll1.setVisibility(View.GONE);
            viewHold.ll2.setVisibility(View.VISIBLE);
            viewHold.ll3.setVisibility(View.GONE);
            viewHold.ll22.setVisibility(View.VISIBLE);
            boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(viewHold.ivImageO.getContext());
            if (canLoadImage) {
                RequestOptions options = new RequestOptions();
                options.centerCrop().placeholder(R.mipmap.error_bk).error(R.mipmap.error_bk);
                Glide.with(context).load(uri[0]).apply(options).thumbnail(0.1f).into(viewHold.ivImageO);
                Glide.with(context).load(uri[1]).apply(options).thumbnail(0.1f).into(viewHold.ivImageO1);

            }
        } else if (uri.length > 2) {
            viewHold.ll1.setVisibility(View.GONE);
            viewHold.ll2.setVisibility(View.GONE);
            viewHold.ll3.setVisibility(View.VISIBLE);
            boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(viewHold.ivImageT.getContext());
            if (canLoadImage) {
                RequestOptions options = new RequestOptions();
                options.centerCrop().placeholder(R.mipmap.error_bk).error(R.mipmap.error_bk);
                Glide.with(context).load(uri[0]).apply(options).thumbnail(0.1f).into(viewHold.ivImageT);
                Glide.with(context).load(uri[1]).apply(options).thumbnail(0.1f).into(viewHold.ivImageT2);
                Glide.with(context).load(uri[2]).apply(options).thumbnail(0.1f).into(viewHold.ivImageT3);

            }
        }

        return convertView;
    }

    /**
     * Keeps a row's view references so a reused row skips the lookups. The fields are filled
     * through the companion ViewBinding class.
     */
    static class ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tv_volume)
        TextView tvVolume;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_jl)
        TextView tvJl;
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.ll_1)
        LinearLayout ll1;
        @BindView(R.id.iv_image_o)
        ImageView ivImageO;
        @BindView(R.id.ll_21)
        LinearLayout ll21;
        @BindView(R.id.iv_image_o1)
        ImageView ivImageO1;
        @BindView(R.id.ll_22)
        LinearLayout ll22;
        @BindView(R.id.ll_2)
        LinearLayout ll2;
        @BindView(R.id.iv_image_t)
        ImageView ivImageT;
        @BindView(R.id.iv_image_t2)
        ImageView ivImageT2;
        @BindView(R.id.iv_image_t3)
        ImageView ivImageT3;
        @BindView(R.id.ll_3)
        LinearLayout ll3;
        @BindView(R.id.ll)
        LinearLayout ll;
        @BindView(R.id.creat_time)
        TextView creatTime;

        ViewHolder(View view) {
            // Fills each @BindView field from the view with that id inside view; a missing id
            // throws here. The returned Unbinder is not kept.
            ButterKnife.bind(this, view);
        }
    }
}
