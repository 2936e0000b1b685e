/*
 * Shows one product's detail screen, built from the ShopBean passed in the "data" extra: prices,
 * sales count, a swipeable picture pager, full-width detail images, the first comment returned, a
 * favorites toggle and a list of other products of the same type. Every server call goes through
 * EasyHttpManager with a JSON body that nests the parameters under "content" beside token, userid
 * and a sign. The sign comes from MD5.getSignature over a flat map of the same values, and each
 * reply is read as status, msg and body. Buying and adding to the cart run as a chain: the spec
 * dialog's callback calls queryMyInfo, which on success calls getAdresget, which picks an address
 * and then opens checkout (type 2) or calls addMerchantShopcart (type 1). The shopBean, dialog and
 * isCollectionProduct fields are state shared across these asynchronous callbacks, and the scroll
 * listener is attached only after the first layout, so the pager height it divides by has been
 * measured.
 */
package com.wellenix.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.ALog;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wellenix.Utils.Tools;
import com.wellenix.Utils.httputils.MD5;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.base.PictureSlideRoomRentSaleFragment;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.main.activity.my.adress.activity.AddAdressActivity;
import com.wellenix.main.activity.my.adress.bean.AdressBean;
import com.wellenix.main.bean.LoginInfoBean;
import com.wellenix.manager.LoginManager;
import com.wellenix.merchant.chat.activity.ChatActivity;
import com.wellenix.merchant.chat.entity.Event;
import com.wellenix.merchant.chat.entity.EventType;
import com.wellenix.net.EasyHttpManager;
import com.wellenix.net.listener.OnEasyHttpRequestListener;
import com.wellenix.shop.adapter.ShopSeeListAdapter;
import com.wellenix.shop.bean.GoodsCommentBean;
import com.wellenix.shop.bean.ShopBean;
import com.wellenix.shop.bean.SpecsBean;
import com.wellenix.shop.dialog.ShopCommentDialog;
import com.wellenix.shop.dialog.SpecsDialog;
import com.wellenix.shop.search.activity.SearchDActivity;
import com.wellenix.widget.RatingBar;
import com.wellenix.widget.RecycleViewForScrollView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import library.CircleImageView;
import library.GradationScrollView;
import library.NoScrollListView;
import library.StatusBarUtil;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

import org.simple.eventbus.EventBus;

/**
 * 商品详情页
 */
public class ShopDetailOther1Activity extends BaseActivityNew implements GradationScrollView.ScrollViewListener {
    @BindView(R.id.iv_good_detai_back)
    ImageView ivGoodDetaiBack;
    @BindView(R.id.iv_good_shop_cat)
    ImageView ivGoodShopCat;
    @BindView(R.id.iv_good_detai_collect_unselect)
    ImageView ivGoodDetaiCollectUnselect;
    @BindView(R.id.tv_good_detail_title_good)
    TextView tvGoodDetailTitleGood;
    /**
     * Title bar whose background alpha onScrollChanged drives, together with the text color of
     * tvGoodDetailTitleGood.
     */
    @BindView(R.id.ll_good_detail)
    RelativeLayout llGoodDetail;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.tv_sales_num)
    TextView tvSalesNum;
    /**
     * Collapsed price-description row; tapping it swaps it for llPriceDescription.
     */
    @BindView(R.id.rl_price_description)
    RelativeLayout rlPriceDescription;
    @BindView(R.id.tv_sale_price)
    TextView tvSalePrice;
    @BindView(R.id.tv_market_price)
    TextView tvMarketPrice;
    @BindView(R.id.ll_good_detail_shop)
    LinearLayout llGoodDetailShop;
    @BindView(R.id.iv_good_detail_shop)
    ImageView ivGoodDetailShop;
    @BindView(R.id.tv_product_des)
    TextView tvProductDes;
    /**
     * Holds the single-comment preview; getCommentDataList always gives this and tvNoComment
     * opposite visibilities.
     */
    @BindView(R.id.tv_yes_comment)
    LinearLayout tvYesComment;
    @BindView(R.id.tv_comment_concent)
    TextView tvCommentConcent;
    @BindView(R.id.tv_comment_time)
    TextView tvCommentTime;
    @BindView(R.id.commentor)
    TextView commentor;
    @BindView(R.id.server_ratingbar)
    RatingBar serverRatingbar;
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.tv_no_comment)
    TextView tvNoComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.nlv_)
    NoScrollListView nlv;
    @BindView(R.id.ll_price_description)
    LinearLayout llPriceDescription;
    @BindView(R.id.nlv_good_detial_imgs)
    NoScrollListView nlvGoodDetialImgs;
    @BindView(R.id.nlv_good_see_and_see)
    RecycleViewForScrollView nlvGoodSeeAndSee;
    @BindView(R.id.scrollview)
    GradationScrollView scrollview;
    @BindView(R.id.ll_good_detail_service)
    LinearLayout llGoodDetailService;
    @BindView(R.id.ll_good_detail_collect)
    LinearLayout llGoodDetailCollect;
    @BindView(R.id.ll_good_detail_chat)
    LinearLayout llGoodDetailChat;
    @BindView(R.id.iv_good_detai_chat)
    ImageView ivGoodDetaiChat;
    @BindView(R.id.tv_good_detail_shop_cart)
    TextView tvGoodDetailShopCart;
    @BindView(R.id.tv_good_detail_buy)
    TextView tvGoodDetailBuy;
    @BindView(R.id.tv_good_detail_tuodong)
    TextView tvGoodDetailTuodong;
    @BindView(R.id.tv_good_detail_daodi)
    TextView tvGoodDetailDaodi;
    @BindView(R.id.tv_good_detail_cate)
    TextView tvGoodDetailCate;
    @BindView(R.id.rl_good_detail_jin)
    RelativeLayout rlGoodDetailJin;
    @BindView(R.id.ll_good_detail_bottom)
    LinearLayout llGoodDetailBottom;
    /**
     * Wrapper of the related-products list; GetOtherDataList hides it whenever no product is left
     * after filtering.
     */
    @BindView(R.id.rl_see)
    RelativeLayout rlSee;
    /**
     * Back-to-top button. The scroll view's hide and show callbacks set its visibility, and
     * tapping it scrolls the page to the top.
     */
    @BindView(R.id.iv_shop_top)
    ImageView ivShopTop;
    @BindView(R.id.tv_is)
    TextView tvIs;
    /**
     * Banner that bindData makes visible when the product is off sale, flagged or confined.
     */
    @BindView(R.id.ll_is)
    LinearLayout llIs;
    /**
     * View that bindData pulls upward with a negative top margin.
     */
    @BindView(R.id.ll_offset)
    LinearLayout llOffset;
    /**
     * Pager height in pixels, read once after the first layout by initListeners. onScrollChanged
     * divides the scroll offset by it, which is why the scroll listener is registered only after
     * this value is set.
     */
    private int height;
    /**
     * Screen width in pixels, written by initImgDatas; the image-load callback computes its own
     * local width instead of reading this field.
     */
    private int width;
    /**
     * Detail-image URLs produced by splitting getDetailPigIds on commas, one list row per entry.
     */
    private List<String> imgsUrl;
    private QuickAdapter<String> imgAdapter;
    /**
     * Specs parsed from the product's productDetail JSON. The list stays empty when that text is
     * empty or "[]", which is the same test the buy and cart taps run before opening the spec
     * dialog.
     */
    private List<SpecsBean> specsBeanList = new ArrayList<>();
    /**
     * Picture URLs for the pager. paper() appends to this list, and the pager adapter reads its
     * size and entries each time it needs them.
     */
    private ArrayList<String> urlList = new ArrayList<>();
    private ShopSeeListAdapter shopSeeListAdapter;
    /**
     * Related products actually displayed. The item-click callback looks up entries in this same
     * list by position, so the list is cleared and refilled in place.
     */
    private List<ShopBean> listBeans = new ArrayList<>();
    /**
     * Product shown on this screen, read from the intent. Nearly every handler and request reads
     * its pid, merchant, pricing or availability fields.
     */
    private ShopBean shopBean;
    /**
     * Spec dialog most recently opened by showDialogSpecs; the address and cart callbacks dismiss
     * it once the purchase moves on to its next step.
     */
    SpecsDialog dialog;
    /**
     * Last known favorites state. The reply of isCollectionProduct and each successful add or
     * remove set it, and the next collect tap reads it to choose add (type 1) or remove (type 2).
     */
    private boolean isCollectionProduct = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs setup in a fixed order. Views are bound before anything touches them, then shopBean
     * fills the prices and texts. Only after that do the requests and lists that read shopBean
     * start.
     */
    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, llOffset);

        // Pulls llOffset up by a quarter of the status-bar height through a negative top margin,
        // using integer division: a 75px status bar gives a margin of -18px.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) llOffset.getLayoutParams();
        params1.setMargins(0, -StatusBarUtil.getStatusBarHeight(this) / 4, 0, 0);//4个参数按顺序分别是左上右下
        llOffset.setLayoutParams(params1);
        // The product arrives as a Serializable under "data". The same key is used when this
        // screen opens checkout or another detail screen.
        shopBean = (ShopBean) getIntent().getSerializableExtra("data");
        if (shopBean != null) {

            // A product counts as unavailable when any of the three string flags equals exactly
            // "false"; null or any other text counts as available. The same three-part test guards
            // the cart, buy and collect taps.
            if ("false".equals(shopBean.getIsOnSale()) || "false".equals(shopBean.getFlag()) || "false".equals(shopBean.getIsConfine())) {
                llIs.setVisibility(View.VISIBLE);
            } else {
                isCollectionProduct(shopBean.getPid());
                llIs.setVisibility(View.GONE);
            }
            // Queries the favorites state so that the collect icon and isCollectionProduct match
            // the server before the user taps collect.
            isCollectionProduct(shopBean.getPid());

            String productDetail = shopBean.getProductDetail();
            // Empty text or a literal "[]" means the product has no specs, and specsBeanList keeps
            // its initial empty list.
            if (TextUtils.isEmpty(productDetail) || "[]".equals(productDetail)) {

            } else {
                specsBeanList = JSONArray.parseArray(productDetail, SpecsBean.class);
            }

            // isPromotion must be exactly "true" for the promotional price to show; otherwise the
            // platform price is used. An empty price leaves tvSalePrice with whatever text it
            // already had.
            if ("true".equals(shopBean.getIsPromotion())) {
                if (!TextUtils.isEmpty(shopBean.getPromotionalPrice())) {
                    tvSalePrice.setText(Tools.jftomoney(shopBean.getPromotionalPrice()) + "元");
                }

            } else {
                if (!TextUtils.isEmpty(shopBean.getPlatformPrice())) {
                    tvSalePrice.setText(Tools.jftomoney(shopBean.getPlatformPrice()) + "元");
                }

            }

            // The market price is set only when present, formatted through Tools.jftomoney like
            // the sale price.
            if (!TextUtils.isEmpty(shopBean.getMarketPrice())) {
                tvMarketPrice.setText(Tools.jftomoney(shopBean.getMarketPrice()) + "元");
            }
            tvProductDes.setText(shopBean.getProductDes());
            tvSalesNum.setText(shopBean.getProductSales() + "人付款");


        }
        // Requests page 1 with a page size of "1", so at most one comment fills the preview; the
        // full list opens from tv_comment in ShopCommentDialog.
        getCommentDataList(1, "1");
        // initImgDatas and paper split shopBean's comma-separated image strings into the detail
        // list and the pager. seeAndSee then loads related products of the same productType.
        initImgDatas();
        initListeners();
        paper();
        seeAndSee();
    }

    /**
     * Loads one page of comments for the current product and fills the single-comment preview from
     * the first row. pageIndex and pageSize are sent as strings, both in the signed map and in the
     * body.
     */
    private void getCommentDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.listProductComments;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            @Override
            public String requestJSonParams() {
                String sign = "";
                // The signed map mirrors the body: it holds the keys inside "content" plus token
                // and userid. A key added to one side and not the other makes the sign cover
                // values different from those sent.
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("productId", shopBean.getPid());
                maptest.put("token", getToken_2(ShopDetailOther1Activity.this));
                maptest.put("userid", getUserId(ShopDetailOther1Activity.this));
                // If getSignature throws, the stack trace is printed and the request still goes
                // out carrying the initial sign value.
                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY_PLACEHOLDER");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("productId", shopBean.getPid());
                jsonObject1.put("rows", pageSize);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(ShopDetailOther1Activity.this));
                jsonObject.put("userid", getUserId(ShopDetailOther1Activity.this));
                jsonObject.put("sign", sign);

                return jsonObject.toJSONString();
            }


            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object data, String response) {

                // Replies are an envelope of status (a boolean), msg, and body, where body is
                // itself a JSON string holding rows and total.
                JSONObject JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    // When rows is missing, the listener only toasts errorMessage(). Its
                    // showErrorContent is empty, so nothing else on screen changes.
                    if (TextUtils.isEmpty(rows)) {
                        ToastUtils.showShort(errorMessage());
                        showErrorContent(errorMessage());
                    } else {
                        // An empty parsed array switches to the no-comment view. Otherwise only
                        // element 0 is used, for the avatar, text, time, author and star rating.
                        List<GoodsCommentBean> ts = JSONArray.parseArray(rows, GoodsCommentBean.class);
                        if (ts.size() == 0) {
                            tvYesComment.setVisibility(View.GONE);
                            tvNoComment.setVisibility(View.VISIBLE);
                        } else {
                            tvYesComment.setVisibility(View.VISIBLE);
                            tvNoComment.setVisibility(View.GONE);
                            // The avatar URL is Constans.COMM_BURL followed by the comment's
                            // head-image path.
                            Tools.loadPhoto(Constans.COMM_BURL + ts.get(0).getHeadImgUrl(), ShopDetailOther1Activity.this, ivUser);
                            tvCommentConcent.setText(ts.get(0).getContent());
                            tvCommentTime.setText(ts.get(0).getCommentTime());
                            commentor.setText(ts.get(0).getCommentor());

                            serverRatingbar.setStar(Float.valueOf(ts.get(0).getStar()));
                        }
                        scrollview.fullScroll(ScrollView.FOCUS_UP);//切换顶部
                    }
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String message) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Registers this activity as the click listener for each view below; every id listed here has
     * a case in onClick(int).
     */
    @Override
    protected void bindListeners() {
        super.bindListeners();
        ivShopTop.setOnClickListener(this);
        ivGoodDetaiBack.setOnClickListener(this);
        ivGoodShopCat.setOnClickListener(this);
        rlPriceDescription.setOnClickListener(this);
        llGoodDetailChat.setOnClickListener(this);
        llGoodDetailCollect.setOnClickListener(this);
        llGoodDetailShop.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        tvGoodDetailCate.setOnClickListener(this);
        tvGoodDetailBuy.setOnClickListener(this);
        tvGoodDetailShopCart.setOnClickListener(this);
    }

    /**
     * Dispatches taps by view id. Cart opens the spec dialog with type 1, and buy or category
     * opens it with type 2. That type travels through the dialog callback into queryMyInfo and
     * getAdresget, where 2 opens checkout and any other value adds the item to the cart.
     */
    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case R.id.iv_good_shop_cat:
                Intent intent = new Intent(this, ShopCatActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_shop_top:
                scrollview.fullScroll(ScrollView.FOCUS_UP);//切换顶部
                break;
            case R.id.tv_good_detail_shop_cart:
                if (shopBean != null) {
                    if ("false".equals(shopBean.getIsOnSale()) || "false".equals(shopBean.getFlag()) || "false".equals(shopBean.getIsConfine())) {
                        ToastUtils.showShort("该商品已被下架或删除");
                        // return leaves onClick without opening the dialog; nothing follows the
                        // switch, so it has the same effect as break here.
                        return;
                    }
                }
                String productDetail = shopBean.getProductDetail();

                // This is the same emptiness test bindData runs before parsing, so the dialog
                // opens with the list that bindData parsed.
                if (TextUtils.isEmpty(productDetail) || "[]".equals(productDetail)) {
                    ToastUtils.showShort("暂无规格");
                } else {
                    showDialogSpecs(1, shopBean.getIsPromotion(), specsBeanList);
                }


                break;
            case R.id.tv_good_detail_buy:
            case R.id.tv_good_detail_cate:
                if (shopBean != null) {
                    if ("false".equals(shopBean.getIsOnSale()) || "false".equals(shopBean.getFlag()) || "false".equals(shopBean.getIsConfine())) {
                        ToastUtils.showShort("该商品已被下架或删除");
                        return;
                    }
                }
                String productDetail1 = shopBean.getProductDetail();

                if (TextUtils.isEmpty(productDetail1) || "[]".equals(productDetail1)) {
                    ToastUtils.showShort("暂无规格");
                } else {
                    showDialogSpecs(2, shopBean.getIsPromotion(), specsBeanList);
                }


                break;
            // The chat and shop taps check only isOnSale, so a product blocked by flag or
            // isConfine can still open the merchant's chat and shop pages.
            case R.id.ll_good_detail_chat:
                if (shopBean != null) {
                    if ("false".equals(shopBean.getIsOnSale())) {
                        ToastUtils.showShort("该店铺不存在了");
                        return;
                    }
                }

                Intent intent1 = new Intent();
                intent1.setClass(this, ChatActivity.class);
                // The merchant's phone number is the chat target id, and the merchant app key
                // comes from resources. The same pair keys the conversation lookup below.
                intent1.putExtra("targetId", shopBean.getPhoneNumber());
                intent1.putExtra("targetAppKey", getResources().getString(R.string.merchant_jg_appkey));
                intent1.putExtra("conv_title", shopBean.getUserName());

                // Looks up an existing one-to-one conversation. If there is none, one is created
                // and a createConversation event carrying it is posted on EventBus for
                // subscribers. The chat screen starts in either case.
                Conversation conv = JMessageClient.getSingleConversation(shopBean.getPhoneNumber(), getResources().getString(R.string.merchant_jg_appkey));
                if (conv == null) {
                    conv = Conversation.createSingleConversation(shopBean.getPhoneNumber(), getResources().getString(R.string.merchant_jg_appkey));
                    EventBus.getDefault().post(new Event.Builder().setType(EventType.createConversation).setConversation(conv).build());
                }
                startActivity(intent1);
                break;
            case R.id.ll_good_detail_collect:
                if (shopBean != null) {
                    if ("false".equals(shopBean.getIsOnSale()) || "false".equals(shopBean.getFlag()) || "false".equals(shopBean.getIsConfine())) {
                        ToastUtils.showShort("该商品已被下架或删除");
                        return;
                    }
                }
                // Chooses the request from the last known state: a product already favorited sends
                // type 2 (remove), and any other product sends type 1 (add).
                if (isCollectionProduct) {
                    deleteCollectionProduct(2, shopBean.getPid());

                } else {
                    deleteCollectionProduct(1, shopBean.getPid());
                }


                break;
            case R.id.ll_good_detail_shop:
                if (shopBean != null) {
                    if ("false".equals(shopBean.getIsOnSale())) {
                        ToastUtils.showShort("该店铺不存在了");
                        return;
                    }
                }
                // Opens the search screen with type 2, the shop's user name and its merchant id.
                Intent intent3 = new Intent(this, SearchDActivity.class);
                intent3.putExtra("type", 2);
                intent3.putExtra("ShopsName", shopBean.getUserName());
                intent3.putExtra("merchantId", shopBean.getMerchantId());
                startActivity(intent3);
                break;
            case R.id.iv_good_detai_back:
                finish();
                break;
            // No case in this switch collapses the description again, so the expansion lasts for
            // the life of the screen.
            case R.id.rl_price_description:
                rlPriceDescription.setVisibility(View.GONE);
                llPriceDescription.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_comment://查看所有评价
                showDialogCommentDetail(shopBean.getPid());
                break;
        }
    }

    /**
     * Opens the full comment list for pid as a bottom sheet. The size is written after show():
     * full display width and 90% of the display height truncated to int, so a 1920px-tall display
     * gives 1728px.
     */
    public void showDialogCommentDetail(String pid) {
        ShopCommentDialog dialog = new ShopCommentDialog(this, pid);
        dialog.getWindow().setGravity(Gravity.BOTTOM);//可设置dialog的位置
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.9);   //高度设置为屏幕的0.9
        p.width = d.getWidth();    //宽度设置为屏幕的宽度
        window.setAttributes(p);
    }

    /**
     * Builds the spec picker and keeps it in the dialog field so later network callbacks can
     * dismiss it. The callback receives the chosen spec and quantity and starts queryMyInfo with
     * the type captured here (1 for cart, 2 for buy). Height is 60% of the display, so 1920px
     * gives 1152px.
     */
    public void showDialogSpecs(final int type, String ispromotional, List<SpecsBean> SpecsBeanList) {
        dialog = new SpecsDialog(this, SpecsBeanList, ispromotional, new SpecsDialog.DO() {
            @Override
            public void Buy(SpecsBean specsBean, int num) {
                queryMyInfo(specsBean, num, type);
            }
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);//可设置dialog的位置
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.6);   //高度设置为屏幕的0.6
        p.width = d.getWidth();    //宽度设置为屏幕的宽度
        window.setAttributes(p);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_shop_detail;
    }

    //获取设备屏幕的高度
    public int getScreenHeight(Context context) {
        // Returns the height in pixels from the default display's metrics.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Returns the width in pixels from the default display's metrics. It is static and is called
     * both by initImgDatas and inside each image-load callback.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Fills the detail-image list, one row per comma-separated entry of getDetailPigIds.
     * String.split keeps inner empty entries and drops trailing ones, so "a,,b," yields three
     * rows, and the empty middle row loads nothing.
     */
    private void initImgDatas() {
        width = getScreenWidth(getApplicationContext());
        imgsUrl = new ArrayList<>();
        String[] detailPigIds = shopBean.getDetailPigIds().split(",");
        imgsUrl.addAll(Arrays.asList(detailPigIds));
        imgAdapter = new QuickAdapter<String>(this, R.layout.adapter_good_detail_imgs) {
            @Override
            protected void convert(BaseAdapterHelper helper, final String item) {

                final ImageView iv = helper.getView(R.id.iv_adapter_good_detail_img);
                // Loads only when AndroidLifecycleUtils reports that the view's context can still
                // load images and the URL is non-empty.
                boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(iv.getContext());
                if (canLoadImage && !TextUtils.isEmpty(item)) {
                    //　　　调用simpleTarget()方法,重写onResourceReady

                    Glide.with(context).load(item).into(new SimpleTarget<Drawable>() {  //执行 onResourceReady() 获取图片大小
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                            // Sizes the row to the full screen width and keeps the aspect ratio
                            // with integer math, multiplying before dividing. A 750x1500 image on
                            // a 1080px screen gets 1080*1500/750 = 2160px of height. The drawable
                            // is set as the view's background.
                            int imageWidth = resource.getIntrinsicWidth();
                            int imageHeight = resource.getIntrinsicHeight();
                            int width = getScreenWidth(context);
                            int height = width * imageHeight / imageWidth;
                            ViewGroup.LayoutParams para;
                            para = iv.getLayoutParams();
                            para.height = height;
                            para.width = width;
                            iv.setBackground(resource);
                        }
                    });
                }
            }
        };
        imgAdapter.addAll(imgsUrl);
        nlvGoodDetialImgs.setAdapter(imgAdapter);
    }

    /**
     * Waits until a global layout has happened before attaching the scroll listener, so height
     * holds the measured pager height rather than 0 when onScrollChanged first divides by it.
     */
    private void initListeners() {
        ViewTreeObserver vto = viewpager.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llGoodDetail.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = viewpager.getHeight();
                scrollview.setScrollViewListener(ShopDetailOther1Activity.this);
            }
        });
    }


    /**
     * Fades the title bar in as the page scrolls. At y<=0 the title text and bar background are
     * fully transparent. For 0<y<=500, alpha is 255*y/height truncated; for example, height 600
     * and y 300 give a scale of 0.5 and an alpha of 127. Past 500 both are opaque. The bar color
     * is RGB 50,150,250 and the text is white.
     */
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        if (y <= 0) {   //设置标题的背景颜色
            tvGoodDetailTitleGood.setTextColor(Color.argb((int) 0, 255, 255, 255));
            llGoodDetail.setBackgroundColor(Color.argb((int) 0, 50, 150, 250));
        } else if (y > 0 && y <= 500) { //滑动范围在0-500
            float scale = (float) y / height;
            float alpha = (255 * scale);
            // 只是layout背景透明
            tvGoodDetailTitleGood.setTextColor(Color.argb((int) alpha, 255, 255, 255));
            llGoodDetail.setBackgroundColor(Color.argb((int) alpha, 50, 150, 250));
        } else {//滑动到极限区域
            llGoodDetail.setBackgroundColor(Color.argb((int) 255, 50, 150, 250));
            tvGoodDetailTitleGood.setTextColor(Color.argb((int) 255, 255, 255, 255));
        }
    }

    /**
     * Paired with onScrolledToShow below: each callback calls the scroll view's matching setter
     * with false before changing the back-to-top button.
     */
    @Override
    public void onScrolledToHide() {
        scrollview.setScrolledToHide(false);
        ivShopTop.setVisibility(View.GONE);
    }

    @Override
    public void onScrolledToShow() {
        scrollview.setScrolledToShow(false);
        ivShopTop.setVisibility(View.VISIBLE);
    }


    /**
     * Pager adapter with one fragment per URL in urlList; each fragment receives the whole list
     * and its own position. As a FragmentStatePagerAdapter, it destroys pages far from the current
     * one and saves their state, and getCount reads urlList each time it is called.
     */
    private class PictureSlidePagerAdapter extends FragmentStatePagerAdapter {

        public PictureSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PictureSlideRoomRentSaleFragment.newInstance(urlList, position);
        }

        @Override
        public int getCount() {
            return urlList.size();
        }
    }

    /**
     * Splits getProductPicIds on commas into urlList and shows page 0. onPageScrolled writes the
     * 1-based indicator text, so with 3 pictures the first page reads "1/3". Until the first
     * scroll callback fires, the indicator keeps the layout's text.
     */
    private void paper() {
        String[] productPicIds = shopBean.getProductPicIds().split(",");
        urlList.addAll(Arrays.asList(productPicIds));
        viewpager.setAdapter(new PictureSlidePagerAdapter(getSupportFragmentManager()));
        viewpager.setCurrentItem(0);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tvIndicator.setText(String.valueOf(position + 1) + "/" + urlList.size());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Sets up the related-products list inside the outer scroll view as vertical and fixed-size,
     * with nested scrolling off so it moves with the page. It then requests page 1 with 8 rows.
     */
    private void seeAndSee() {
        nlvGoodSeeAndSee.setHasFixedSize(true);
        nlvGoodSeeAndSee.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        nlvGoodSeeAndSee.setLayoutManager(layoutManager);
        GetOtherDataList(1, "8");
    }

    /**
     * Loads products of the same productType, keeps those that have specs, and excludes the
     * current product. For example, 8 rows where 2 have no specs and 1 is this product leave 5
     * shown. If none remain, the section is hidden.
     */
    private void GetOtherDataList(final int pageIndex, final String pageSize) {
        EasyHttpManager.getInstance().doHttpRequestlist(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.listProducts;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            @Override
            public String requestJSonParams() {
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("productType", shopBean.getProductType());
                maptest.put("token", getToken_2(ShopDetailOther1Activity.this));
                maptest.put("userid", getUserId(ShopDetailOther1Activity.this));
                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY_PLACEHOLDER");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("productType", shopBean.getProductType());
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(ShopDetailOther1Activity.this));
                jsonObject.put("userid", getUserId(ShopDetailOther1Activity.this));
                jsonObject.put("sign", sign);

                return jsonObject.toJSONString();
            }


            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object data, String response) {

                JSONObject JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    String total = JO1.getString("total");
                    // Empty rows or a literal "[]" hide the section without parsing.
                    if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                        rlSee.setVisibility(View.GONE);
                    } else {
                        List<ShopBean> ts = JSONArray.parseArray(rows, ShopBean.class);
                        // Removes entries through the iterator; calling ts.remove inside a
                        // for-each loop would throw ConcurrentModificationException.
                        Iterator<ShopBean> iterator = ts.iterator();
                        while (iterator.hasNext()) {
                            ShopBean value = iterator.next();
                            if (TextUtils.isEmpty(value.getProductDetail()) || "[]".equals(value.getProductDetail())) {
                                iterator.remove();
                            }
                        }
                        // listBeans is cleared before the refill. The click callback reads it by
                        // position, so the adapter and the callback use the same list.
                        listBeans.clear();
                        if (ts.size() == 0) {
                            rlSee.setVisibility(View.GONE);
                        } else {
                            for (ShopBean s : ts) {
                                if (!s.getPid().equals(shopBean.getPid())) {
                                    listBeans.add(s);
                                }
                            }
                            if (listBeans.size() == 0) {
                                rlSee.setVisibility(View.GONE);
                            } else {
                                rlSee.setVisibility(View.VISIBLE);
                                shopSeeListAdapter = new ShopSeeListAdapter(ShopDetailOther1Activity.this, listBeans);
                                nlvGoodSeeAndSee.setAdapter(shopSeeListAdapter);
                                nlvGoodSeeAndSee.setItemAnimator(new DefaultItemAnimator());
                                shopSeeListAdapter.setSetonItemClick(new ShopSeeListAdapter.SetonItemClick() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // Opens ShopDetailOtherActivity, a different class from
                                        // this one, for the tapped product and finishes this
                                        // screen, so Back does not return here.
                                        Intent intent = new Intent(ShopDetailOther1Activity.this, ShopDetailOtherActivity.class);
                                        intent.putExtra("data", listBeans.get(position));
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }
                        }


                    }
                } else {
                    // When status is false, msg is toasted; showErrorContent is empty in this
                    // listener.
                    ToastUtils.showShort(msg);
                    showErrorContent(errorMessage());
                }
            }

            @Override
            public void showErrorContent(String message) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * First step of the buy and cart chain. It fetches the user's info, copies five fields into
     * the stored login object, then calls getAdresget with the same spec, quantity and type. The
     * chain stops with a toast when status is false, and silently when the parsed bean is null.
     */
    private void queryMyInfo(final SpecsBean specsBean, final int num, final int type) {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.queryMyInfo;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            @Override
            public String requestJSonParams() {
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                // This request reads the token and user id from LoginManager's stored login
                // object, while getCommentDataList, GetOtherDataList and getAdresget use
                // getToken_2 and getUserId.
                maptest.put("token", LoginManager.getLoginInfoSaveObject(ShopDetailOther1Activity.this).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(ShopDetailOther1Activity.this).getPid());
                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY_PLACEHOLDER");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();

                // content stays an empty object, and only token and userid are signed.
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(ShopDetailOther1Activity.this).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(ShopDetailOther1Activity.this).getPid());
                jsonObject.put("sign", sign);

                return jsonObject.toJSONString();
            }


            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object data, String response) {

                JSONObject JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                String body = JO.getString("body");
                if (status) {
                    JSONObject JO1 = JSON.parseObject(body);
                    LoginInfoBean loginInfoBean = JSONObject.toJavaObject(JO1, LoginInfoBean.class);
                    if (loginInfoBean != null) {
                        // Only the cash, coupon and fee cents, the avatar and the nickname are
                        // updated. Every other field of the stored login object, the token
                        // included, keeps its saved value when the object is written back.
                        LoginInfoBean loginInfoBean1 = LoginManager.getLoginInfoSaveObject(ShopDetailOther1Activity.this);
                        loginInfoBean1.setCashCent(loginInfoBean.getCashCent());
                        loginInfoBean1.setCouponCent(loginInfoBean.getCouponCent());
                        loginInfoBean1.setFeeCent(loginInfoBean.getFeeCent());
                        loginInfoBean1.setHeadImgUrl(loginInfoBean.getHeadImgUrl());
                        loginInfoBean1.setNikeName(loginInfoBean.getNikeName());
                        LoginManager.setLoginInfoSaveObject(loginInfoBean1, ShopDetailOther1Activity.this);
                        getAdresget(specsBean, num, type);
                    }


                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String message) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Second step of the chain. It fetches up to 1000 addresses in one page, then either prompts
     * the user to add an address, opens checkout, or adds the item to the cart.
     */
    private void getAdresget(final SpecsBean specsBean, final int num, final int type) {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                return Constans.myReceiveProductInfo;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            @Override
            public String requestJSonParams() {
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("page", "1");
                maptest.put("rows", "1000");
                maptest.put("token", getToken_2(ShopDetailOther1Activity.this));
                maptest.put("userid", getUserId(ShopDetailOther1Activity.this));
                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY_PLACEHOLDER");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", "1");
                jsonObject1.put("rows", "1000");
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(ShopDetailOther1Activity.this));
                jsonObject.put("userid", getUserId(ShopDetailOther1Activity.this));
                jsonObject.put("sign", sign);

                return jsonObject.toJSONString();
            }


            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object data, String response) {

                JSONObject JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    // When there are no addresses, GetDialogJ shows the prompt along with a
                    // callback that opens AddAdressActivity and dismisses the spec dialog. The
                    // same happens when rows parse to an empty list.
                    if (TextUtils.isEmpty(rows) || "[]".equals(rows)) {
                        Tools.GetDialogJ(ShopDetailOther1Activity.this, new Tools.Do() {
                            @Override
                            public void del() {
                                Intent intent = new Intent(ShopDetailOther1Activity.this, AddAdressActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }, "暂无收货地址，是否添加？");
                    } else {
                        List<AdressBean> ts = JSONArray.parseArray(rows, AdressBean.class);
                        if (ts.size() == 0) {
                            Tools.GetDialogJ(ShopDetailOther1Activity.this, new Tools.Do() {
                                @Override
                                public void del() {
                                    Intent intent = new Intent(ShopDetailOther1Activity.this, AddAdressActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }, "暂无收货地址，是否添加？");
                        } else {
                            // Picks the address. The loop does not break, so the last entry whose
                            // isDefault is exactly "true" wins; with no default, the first entry
                            // is used. For [A, B default, C default] the result is C.
                            boolean isflag = false;
                            AdressBean adressBean = new AdressBean();
                            for (int i = 0; i < ts.size(); i++) {
                                if ("true".equals(ts.get(i).getIsDefault())) {
                                    adressBean = ts.get(i);
                                    isflag = true;
                                }
                            }
                            if (!isflag) {
                                adressBean = ts.get(0);
                            }

                            // Type 2 opens ShopCatBuyActivity with catType 2, the product,
                            // quantity, spec and address, then closes the spec dialog. Any other
                            // type posts the item to the cart.
                            if (type == 2) {
                                Intent intent = new Intent(ShopDetailOther1Activity.this, ShopCatBuyActivity.class);
                                intent.putExtra("catType", 2);
                                intent.putExtra("data", shopBean);
                                intent.putExtra("num", num);
                                intent.putExtra("data1", specsBean);
                                intent.putExtra("data2", adressBean);
                                startActivity(intent);
                                dialog.dismiss();
                            } else {
                                addMerchantShopcart(specsBean, num, adressBean);
                            }

                        }


                    }
                } else {
                    ToastUtils.showShort(msg);
                    showErrorContent(errorMessage());
                }
            }

            @Override
            public void showErrorContent(String message) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Final step for type 1. It posts the chosen spec, the quantity, the buyer id, the address's
     * contact and phone, and merchantId. On success it toasts and closes the spec dialog; on
     * failure it toasts msg and leaves the dialog open.
     */
    private void addMerchantShopcart(final SpecsBean specsBean, final int num, final AdressBean adressBean) {
        EasyHttpManager.getInstance().doHttpRequest(this, new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                return Constans.addMerchantShopcart;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            @Override
            public String requestJSonParams() {
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("specId", specsBean.getPid());
                maptest.put("quantity", num + "");
                maptest.put("buyerId", getUserId(ShopDetailOther1Activity.this));
                maptest.put("buyer", adressBean.getContactor());
                maptest.put("phoneNumber", adressBean.getPhone());
                // The address is the receive address and the detail address joined with no
                // separator, so "District 5" plus "Road 12" gives "District 5Road 12".
                maptest.put("buyAddress", adressBean.getReceiveAdress() + adressBean.getDetailAdress());
                maptest.put("merchantId", shopBean.getMerchantId());
                // The token and user id here are read through the application context, while
                // buyerId in the body is read through the activity.
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY_PLACEHOLDER");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("specId", specsBean.getPid());
                jsonObject1.put("quantity", num + "");
                jsonObject1.put("buyerId", getUserId(ShopDetailOther1Activity.this));
                jsonObject1.put("buyer", adressBean.getContactor());
                jsonObject1.put("phoneNumber", adressBean.getPhone());
                jsonObject1.put("buyAddress", adressBean.getReceiveAdress() + adressBean.getDetailAdress());
                jsonObject1.put("merchantId", shopBean.getMerchantId());
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(getApplicationContext()));
                jsonObject.put("userid", getUserId(getApplicationContext()));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object data, String response) {
                JSONObject JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    ToastUtils.showShort("添加成功，在购物车等亲~");
                    dialog.dismiss();
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String message) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Adds this product to the user's favorites (type 1) or removes it (any other type); the URL
     * is chosen when the listener asks for it. collectionId and userid both carry the stored login
     * pid.
     */
    private void deleteCollectionProduct(final int type, final String pid) {
        EasyHttpManager.getInstance().doHttpRequest2(this, new OnEasyHttpRequestListener<Object>() {

            @Override
            public String requestUrl() {
                String url = "";
                if (type == 1) {
                    url = Constans.addCollectionProduct;
                } else {
                    url = Constans.deleteCollectionProduct;
                }
                return url;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            @Override
            public String requestJSonParams() {
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("productId", pid);
                maptest.put("collectionId", LoginManager.getLoginInfoSaveObject(ShopDetailOther1Activity.this).getPid());
                maptest.put("token", LoginManager.getLoginInfoSaveObject(ShopDetailOther1Activity.this).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(ShopDetailOther1Activity.this).getPid());
                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY_PLACEHOLDER");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("productId", pid);
                jsonObject1.put("collectionId", LoginManager.getLoginInfoSaveObject(ShopDetailOther1Activity.this).getPid());
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(ShopDetailOther1Activity.this).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(ShopDetailOther1Activity.this).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object data, String response) {
                ALog.e(response);
                JSONObject JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    // The icon, and the state that the next tap reads, follow the type that was
                    // requested, not the server body.
                    isCollectionProduct = type == 1;
                    if (type == 1) {
                        ivGoodDetaiCollectUnselect.setImageResource(R.mipmap.da_ren_all_0007_shou_cang_ed);
                    } else {
                        ivGoodDetaiCollectUnselect.setImageResource(R.mipmap.da_ren_all_0007_shou_cang);

                    }
                    // Posted only after a successful add or remove, with the tag
                    // "Event_ShopCollectData", for subscribers registered under that tag.
                    EventBus.getDefault().post("Event_ShopCollectData", "Event_ShopCollectData");//刷新数据
                    ToastUtils.showShort(msg);
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String message) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Asks the server whether this product is in the user's favorites. Only the body decides: any
     * non-empty body marks the product favorited with the filled icon, and an empty or missing
     * body marks it not favorited, regardless of status.
     */
    private void isCollectionProduct(final String pid) {
        EasyHttpManager.getInstance().doHttpRequest2(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                return Constans.isCollectionProducts;
            }

            @Override
            public HttpHeaders addheads() {
                return null;
            }

            @Override
            public HttpParams requestParams() {
                return null;
            }

            @Override
            public String requestJSonParams() {
                String sign = "";
                HashMap<String, String> maptest = new HashMap<>();
                maptest.put("productId", pid);
                maptest.put("collectionId", LoginManager.getLoginInfoSaveObject(ShopDetailOther1Activity.this).getPid());
                maptest.put("token", LoginManager.getLoginInfoSaveObject(ShopDetailOther1Activity.this).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(ShopDetailOther1Activity.this).getPid());
                try {
                    sign = MD5.getSignature(maptest, "APP_SIGN_KEY_PLACEHOLDER");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("productId", pid);
                jsonObject1.put("collectionId", LoginManager.getLoginInfoSaveObject(ShopDetailOther1Activity.this).getPid());
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(ShopDetailOther1Activity.this).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(ShopDetailOther1Activity.this).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object data, String response) {
                ALog.e(response);
                JSONObject JO = JSON.parseObject(response);
                boolean status = JO.getBoolean("status");
                String body = JO.getString("body");
                if (TextUtils.isEmpty(body)) {
                    isCollectionProduct = false;
                    ivGoodDetaiCollectUnselect.setImageResource(R.mipmap.da_ren_all_0007_shou_cang);
                } else {
                    isCollectionProduct = true;

                    ivGoodDetaiCollectUnselect.setImageResource(R.mipmap.da_ren_all_0007_shou_cang_ed);
                }
            }

            @Override
            public void showErrorContent(String message) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }
}
