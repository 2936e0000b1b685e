/*
 * Lets the user pick one spec of a product and a quantity, then hands them to a DO callback. init
 * fills parallel lists of spec names and prices from specsBeanList, shows the price range and
 * first spec's picture, fills the GoodsViewGroup and wires the buy, minus and plus buttons.
 * Picking a group item sets chooseID, which the buttons need before they act. The quantity num is
 * limited to at least 1 and to the chosen spec's stock.
 */
package com.wellenix.shop.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.Utils.Tools;
import com.wellenix.jiaduan.R;
import com.wellenix.shop.bean.SpecsBean;
import com.wellenix.widget.GoodsViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

import org.simple.eventbus.EventBus;

public class SpecsDialog extends Dialog implements GoodsViewGroup.OnGroupItemClickListener{
    @BindView(R.id.viewGroup)
    GoodsViewGroup viewGroup;
    @BindView(R.id.submitBtn)
    Button submitBtn;
    @BindView(R.id.tv_specs_select)
    TextView tvSpecsSelect;
    @BindView(me.iwf.photopicker.R.id.delete)
    TextView delete;
    @BindView(R.id.num)
    TextView editTextnum;
    @BindView(com.winterpei.R.id.add)
    TextView add;
    @BindView(R.id.iv_specs)
    ImageView ivSpecs;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_specs)
    TextView tvSpecs;
    @BindView(R.id.ll_)
    LinearLayout ll;
    @BindView(R.id.tv_StockNum)
    TextView tvStockNum;
    /**
     * strings and precs are filled in specsBeanList order, so a group position indexes all three
     * lists alike.
     */
    ArrayList<String> strings =new ArrayList<>();
    ArrayList<Double> precs =new ArrayList<>();
    private String chooseText;
    /**
     * -1 means no spec picked yet; every button checks it before using the index.
     */
    private int chooseID=-1;
    private int num =1;
    Activity context ;
    List<SpecsBean> specsBeanList;
    private  String  ispromotional;
    /**
     * Receives the picked spec and quantity on buy; the dialog does not dismiss itself afterwards.
     */
    DO aDo;

    public SpecsDialog(@NonNull Activity context, List<SpecsBean> specsBeanList, String ispromotional, DO aDo) {
        super(context, R.style.BottomDialog);
        this.context=context;
        this.specsBeanList=specsBeanList;
        this.ispromotional=ispromotional;
        this.aDo=aDo;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_anim_dialog_specs);
        ButterKnife.bind(this);
       init();
           // Runs after init so the quantity field shows the starting value of 1.
           editTextnum.setText(""+num);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers with EventBus while shown; unregistered again in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public interface DO{
        void Buy(SpecsBean sp,int num);
    }

    private void init() {

           for (SpecsBean specsbean:specsBeanList){
               strings.add(specsbean.getSpecDes());
               // Only the exact string "true" selects the promotional price; any other value, null
               // included, uses the platform price.
               if ("true".equals(ispromotional)){
                   precs.add(Double.parseDouble(Tools.jftomoney(specsbean.getPromotionalPrice())));
               }else{
                   precs.add(Double.parseDouble(Tools.jftomoney(specsbean.getPlatformPrice())));

               }

           }
        //判断能否加载图片
        boolean isvalid = AndroidLifecycleUtils.canLoadImage(ivSpecs.getContext());
        // Before any pick, the image comes from the first spec, using only the first entry of its
        // comma-separated picture list.
        if (!TextUtils.isEmpty(specsBeanList.get(0).getSpecPicIds())) {
            String[] url = specsBeanList.get(0).getSpecPicIds().split(",");
            if (isvalid) {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.error_bk)
                        .error(R.mipmap.error_bk);
                Glide.with(context)
                        .load(url[0])
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(ivSpecs);
            }
        }
           // Shows the lowest and highest spec price, e.g. prices 12.5, 8.0 and 20.0 give
           // "￥8.0-20.0".
           tvPrice.setText("￥"+Collections.min(precs)+"-"+ Collections.max(precs));


           viewGroup.addItemViews(strings,"TEVMODE");
           // Item taps on the group arrive in onGroupItemClick below.
           viewGroup.setGroupClickListener(this);

        //弹框购买点击
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chooseID==-1){
                    ToastUtils.showShort("请先选择规格");
                }else if (Integer.parseInt(specsBeanList.get(chooseID).getStockNum())==0){
                    ToastUtils.showShort("库存量不足");
                }else{
                    aDo.Buy(specsBeanList.get(chooseID),num);
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  if (chooseID==-1){
                    ToastUtils.showShort("请先选择规格");
                }
                else{
                      // Quantity never goes below 1.
                      if (num!=1) {
                          num--;
                      }
                      editTextnum.setText("" + num);
                  }
            }
        });

        this.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chooseID==-1){
                    ToastUtils.showShort("请先选择规格");
                }
                else{

                    // Adding is refused once num reaches the stock, e.g. stock 3 and num 3 shows
                    // the toast and keeps 3.
                    if (Integer.parseInt(specsBeanList.get(chooseID).getStockNum())<=num){
                        ToastUtils.showShort("不能超过库存量");
                    }else{
                        num++;
                    }
                    editTextnum.setText("" + num);
                }
            }
        });
    }

    /**
     * Shows the picked spec's name, its single price, its stock and its first picture. num keeps
     * its value across spec changes unless it is above the new spec's nonzero stock, then it drops
     * to that stock.
     */
    @Override
    public void onGroupItemClick(int position) {
        chooseID=position;
        //获取选择文字
        String item = viewGroup.getChooseText(position);
        chooseText =item;
        tvSpecs.setText(chooseText);
        tvPrice.setText("￥"+String.valueOf(precs.get(position)));
        tvStockNum.setText("库存: "+specsBeanList.get(chooseID).getStockNum());
        // E.g. num 5 then picking a spec with stock 2 sets num to 2; a stock of 0 leaves num as it
        // is, and buying is then refused.
        int stock = Integer.parseInt(specsBeanList.get(chooseID).getStockNum());
        if (stock>0 && num>stock){
            num=stock;
            editTextnum.setText("" + num);
        }

        //判断能否加载图片
        boolean isvalid = AndroidLifecycleUtils.canLoadImage(ivSpecs.getContext());
        if (!TextUtils.isEmpty(specsBeanList.get(position).getSpecPicIds())) {
            String[] url = specsBeanList.get(position).getSpecPicIds().split(",");
            if (isvalid) {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.error_bk)
                        .error(R.mipmap.error_bk);
                Glide.with(context)
                        .load(url[0])
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(ivSpecs);
            }
        }
    }

}
