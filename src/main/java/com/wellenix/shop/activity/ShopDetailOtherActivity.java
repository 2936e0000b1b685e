/*
 * Shows one product, passed in the launching intent as a ShopBean under "data". The screen has a
 * picture pager, price and sales texts, a list of detail images, a one-comment preview and a list
 * of similar products, with a header that fades in as the page scrolls. bindData fills the static
 * parts from the bean and then sends signed JSON requests through EasyHttpManager: the comment
 * preview, the similar-product list and, for available products only, the favourite check. Buying
 * or adding to the cart runs SpecsDialog, then queryMyInfo, then getAdresget, which either opens
 * checkout or calls addMerchantShopcart. shopBean, specsBeanList, isCollectionProduct and dialog
 * are shared by these steps and by the click handler.
 */
package com.wellenix.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
 * Implements GradationScrollView.ScrollViewListener so the scroll view can report offset changes
 * and hide or show events back here; the activity registers itself as that listener only in
 * initListeners, after the pager has been measured.
 */
public class ShopDetailOtherActivity extends BaseActivityNew implements GradationScrollView.ScrollViewListener {
    @BindView(R.id.iv_good_detai_back)
    ImageView ivGoodDetaiBack;
    @BindView(R.id.tv_good_detail_title_good)
    TextView tvGoodDetailTitleGood;
    @BindView(R.id.iv_good_shop_cat)
    ImageView ivGoodShopCat;
    /**
     * Header whose background alpha onScrollChanged sets from the scroll offset, together with the
     * alpha of the title text.
     */
    @BindView(R.id.ll_good_detail)
    RelativeLayout llGoodDetail;
    @BindView(R.id.server_ratingbar)
    RatingBar serverRatingbar;
    @BindView(R.id.iv_good_detail_shop)
    ImageView ivGoodDetailShop;
    @BindView(R.id.nlv_good_detial_imgs)
    NoScrollListView nlvGoodDetialImgs;
    @BindView(R.id.rl_price_description)
    RelativeLayout rlPriceDescription;
    @BindView(R.id.tv_market_price)
    TextView tvMarketPrice;
    @BindView(R.id.tv_sale_price)
    TextView tvSalePrice;
    @BindView(R.id.tv_sales_num)
    TextView tvSalesNum;
    @BindView(R.id.tv_product_des)
    TextView tvProductDes;
    @BindView(R.id.nlv_good_see_and_see)
    RecycleViewForScrollView nlvGoodSeeAndSee;
    @BindView(R.id.scrollview)
    GradationScrollView scrollview;
    @BindView(R.id.tv_good_detail_shop_cart)
    TextView tvGoodDetailShopCart;
    @BindView(R.id.tv_good_detail_cate)
    TextView tvGoodDetailCate;
    @BindView(R.id.tv_good_detail_buy)
    TextView tvGoodDetailBuy;
    //商品详情图片
    private List<String> imgsUrl;
    //商品详情adapter
    private QuickAdapter<String> imgAdapter;

    //看了又看
    private ShopSeeListAdapter shopSeeListAdapter;
    /**
     * Screen width in pixels, stored by initImgDatas; the image callback reads the screen width
     * again through getScreenWidth instead of reading this field.
     */
    private int width;
    @BindView(R.id.rl_good_detail_jin)
    RelativeLayout rlGoodDetailJin;
    @BindView(R.id.ll_good_detail_chat)
    LinearLayout llGoodDetailChat;
    @BindView(R.id.iv_good_detai_chat)
    ImageView ivGoodDetaiChat;
    @BindView(R.id.ll_good_detail_collect)
    LinearLayout llGoodDetailCollect;
    @BindView(R.id.iv_good_detai_collect_unselect)
    ImageView ivGoodDetaiCollectUnselect;
    @BindView(R.id.ll_good_detail_shop)
    LinearLayout llGoodDetailShop;
    /**
     * Back-to-top button: onScrolledToShow and onScrolledToHide show and hide it, and tapping it
     * scrolls the page to the top.
     */
    @BindView(R.id.iv_shop_top)
    ImageView ivShopTop;
    @BindView(R.id.ll_good_detail_bottom)
    LinearLayout llGoodDetailBottom;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Page counter text for the picture pager, written as "current/total" while the pager scrolls.
     */
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.tv_good_detail_daodi)
    TextView tvGoodDetailDaodi;
    @BindView(R.id.tv_good_detail_tuodong)
    TextView tvGoodDetailTuodong;
    /**
     * Revealed in place of rlPriceDescription when that row is tapped; the click handler never
     * switches it back.
     */
    @BindView(R.id.ll_price_description)
    LinearLayout llPriceDescription;
    @BindView(R.id.nlv_)
    NoScrollListView nlv;
    @BindView(R.id.ll_good_detail_service)
    LinearLayout llGoodDetailService;
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.commentor)
    TextView commentor;
    @BindView(R.id.tv_comment_time)
    TextView tvCommentTime;
    @BindView(R.id.tv_comment_concent)
    TextView tvCommentConcent;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    /**
     * Passed to StatusBarUtil for the translucent status bar and given a negative top margin in
     * bindData.
     */
    @BindView(R.id.ll_offset)
    LinearLayout llOffset;
    @BindView(R.id.tv_no_comment)
    TextView tvNoComment;
    /**
     * getCommentDataList shows this block and hides tvNoComment when comment rows come back, and
     * does the reverse when the returned list is empty.
     */
    @BindView(R.id.tv_yes_comment)
    LinearLayout tvYesComment;
    /**
     * Banner made visible in bindData when any of isOnSale, flag or isConfine equals "false", and
     * hidden otherwise.
     */
    @BindView(R.id.ll_is)
    LinearLayout llIs;
    @BindView(R.id.tv_is)
    TextView tvIs;
    /**
     * Similar-products block; GetOtherDataList hides it whenever filtering leaves no product to
     * show.
     */
    @BindView(R.id.rl_see)
    RelativeLayout rlSee;
    /**
     * Product shown on this screen, read from the "data" extra in bindData; request builders,
     * click branches and the checkout intent all read it.
     */
    private ShopBean shopBean;
    /**
     * Specs parsed from the product's productDetail JSON. It stays an empty list when that text is
     * empty or "[]", and is handed to SpecsDialog for the buy and cart flows.
     */
    private List<SpecsBean> specsBeanList = new ArrayList<>();
    /**
     * Product picture URLs, split on commas from productPicIds. paper fills it, and the pager
     * adapter reads it for both its page count and the fragments it creates.
     */
    private ArrayList<String> urlList = new ArrayList<>();
    /**
     * Similar products left after filtering. Each GetOtherDataList response clears and refills it,
     * and the item click handler indexes it by position.
     */
    private List<ShopBean> listBeans = new ArrayList<>();
    /**
     * Whether this product is one of the user's favourites. isCollectionProduct(String) sets it on
     * load, and deleteCollectionProduct sets it after a successful toggle; each collect tap reads
     * it to choose between add and delete.
     */
    private boolean isCollectionProduct = false;

    /**
     * Only delegates to the base class; view binding, data filling and the network requests all
     * happen in bindData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds views, then fills prices and texts from the intent's ShopBean, then starts the comment
     * request, the detail images, the deferred scroll listener, the picture pager and the
     * similar-products request, in that order.
     */
    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, llOffset);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) llOffset.getLayoutParams();
        // The top margin is a negative quarter of the status bar height, with integer division: a
        // 96-pixel status bar gives a margin of -24.
        params1.setMargins(0, -StatusBarUtil.getStatusBarHeight(this) / 4, 0, 0);
        llOffset.setLayoutParams(params1);
        // Expects a Serializable ShopBean under the "data" extra; when it is absent, this whole
        // block of text and price filling is skipped.
        shopBean = (ShopBean) getIntent().getSerializableExtra("data");
        if (shopBean != null) {
            // If any of the three flags equals "false", the product is unavailable: the banner
            // shows and the favourite state is not fetched. The same three-flag test guards
            // collect, specs, buy and cart in onClick.
            if ("false".equals(shopBean.getIsOnSale()) || "false".equals(shopBean.getFlag()) || "false".equals(shopBean.getIsConfine())) {
                llIs.setVisibility(View.VISIBLE);
            } else {
                isCollectionProduct(shopBean.getPid());
                llIs.setVisibility(View.GONE);
            }
            String productDetail = shopBean.getProductDetail();
            // Specs are parsed only when the value is non-empty and not "[]"; onClick repeats this
            // test before opening the specs dialog.
            if (!TextUtils.isEmpty(productDetail) && !"[]".equals(productDetail)) {
                specsBeanList = (JSONArray.parseArray(productDetail, SpecsBean.class));
            }
            // The promotional price is used only when isPromotion is exactly "true"; otherwise the
            // platform price is used. Either one goes through Tools.jftomoney and gets 元 appended,
            // and an empty price leaves the text view as it was.
            if ("true".equals(shopBean.getIsPromotion())) {
                if (!TextUtils.isEmpty(shopBean.getPromotionalPrice())) {
                    tvSalePrice.setText(Tools.jftomoney(shopBean.getPromotionalPrice()) + "元");
                }
            } else {
                if (!TextUtils.isEmpty(shopBean.getPlatformPrice())) {
                    tvSalePrice.setText(Tools.jftomoney(shopBean.getPlatformPrice()) + "元");
                }
            }
            if (!TextUtils.isEmpty(shopBean.getMarketPrice())) {
                tvMarketPrice.setText(Tools.jftomoney(shopBean.getMarketPrice()) + "元");
            }
            //商品详情描述
            tvProductDes.setText(shopBean.getProductDes());
            tvSalesNum.setText(shopBean.getProductSales() + "人付款");
        }
        // Page 1 with a single row: the preview block needs only one comment.
        getCommentDataList(1, "1");
        initImgDatas();
        initListeners();
        paper();
        seeAndSee();
    }

    /**
     * Loads product comments for the preview block. The body nests page, productId and rows under
     * "content", with token, userid and sign at the top level. sign is computed by
     * MD5.getSignature over a flat map of the same five fields, so the map and the body carry
     * matching values.
     */
    private void getCommentDataList(int pageIndex, String pageSize) {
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
                // If signing throws, the exception is printed, sign stays the empty string and the
                // body is still built and returned.
                String sign = "";
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("productId", shopBean.getPid());
                maptest.put("token", getToken_2(ShopDetailOtherActivity.this));
                maptest.put("userid", getUserId(ShopDetailOtherActivity.this));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("productId", shopBean.getPid());
                jsonObject1.put("rows", pageSize);
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(ShopDetailOtherActivity.this));
                jsonObject.put("userid", getUserId(ShopDetailOtherActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String msg) {
                // The response is read as an object with status, msg and body, where body is
                // itself a JSON string holding rows and total.
                JSONObject JO = JSON.parseObject(msg);
                boolean status = JO.getBoolean("status");
                String msg1 = JO.getString("msg");
                if (!status) {
                    ToastUtils.showShort(msg1);
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    JO1.getString("total");
                    if (!TextUtils.isEmpty(rows)) {
                        List<GoodsCommentBean> ts1 = JSONArray.parseArray(rows, GoodsCommentBean.class);
                        // An empty rows array switches to the no-comment text. Otherwise the first
                        // row fills the avatar, with COMM_BURL prefixed to headImgUrl, and the
                        // content, time, author and star rating.
                        if (ts1.size() == 0) {
                            tvYesComment.setVisibility(View.GONE);
                            tvNoComment.setVisibility(View.VISIBLE);
                        } else {
                            tvYesComment.setVisibility(View.VISIBLE);
                            tvNoComment.setVisibility(View.GONE);
                            Tools.loadPhoto(Constans.COMM_BURL + ts1.get(0).getHeadImgUrl(), ShopDetailOtherActivity.this, ivUser);
                            tvCommentConcent.setText(ts1.get(0).getContent());
                            tvCommentTime.setText(ts1.get(0).getCommentTime());
                            commentor.setText(ts1.get(0).getCommentor());
                            serverRatingbar.setStar(Float.valueOf(ts1.get(0).getStar()));
                        }
                        // Scrolls the page back to the top once the comment block has been shown
                        // or hidden.
                        scrollview.fullScroll(ScrollView.FOCUS_UP);
                    } else {
                        // showErrorContent has an empty body in this listener, so a missing rows
                        // field shows only the 暂无数据 toast.
                        ToastUtils.showShort(errorMessage());
                        showErrorContent(errorMessage());
                    }
                }
            }

            @Override
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }


    /**
     * Gives this activity as the click listener to the eleven tappable views; the switch in
     * onClick(int) has a case for each of their ids.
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
     * Dispatches taps by view id. Collect, specs, buy and cart use the three-flag availability
     * test; the shop entry tests only isConfine, and the chat entry tests only isOnSale.
     */
    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {

            case R.id.iv_good_detai_back:
                finish();
                break;
            case R.id.iv_good_shop_cat:
                Intent intent = new Intent(this, ShopCatActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_shop_top:
                scrollview.fullScroll(ScrollView.FOCUS_UP);
                break;
            case R.id.rl_price_description:
                rlPriceDescription.setVisibility(View.GONE);
                llPriceDescription.setVisibility(View.VISIBLE);
                break;
            // Opens SearchDActivity with type 2, the shop's user name under ShopsName, and its
            // merchantId.
            case R.id.ll_good_detail_shop:
                if (shopBean != null && "false".equals(shopBean.getIsConfine())) {
                    ToastUtils.showShort("该店铺不存在了");
                } else {
                    Intent intent1 = new Intent(this, SearchDActivity.class);
                    intent1.putExtra("type", 2);
                    intent1.putExtra("ShopsName", shopBean.getUserName());
                    intent1.putExtra("merchantId", shopBean.getMerchantId());
                    startActivity(intent1);
                }
                break;
            case R.id.ll_good_detail_collect:
                if (shopBean != null && ("false".equals(shopBean.getIsOnSale()) || "false".equals(shopBean.getFlag()) || "false".equals(shopBean.getIsConfine()))) {
                    ToastUtils.showShort("该商品已被下架或删除");
                } else {
                    // isCollectionProduct picks the request: 2 removes an existing favourite and 1
                    // adds one. The flag itself changes only after the server reports success.
                    if (isCollectionProduct) {
                        deleteCollectionProduct(2, shopBean.getPid());
                    } else {
                        deleteCollectionProduct(1, shopBean.getPid());
                    }
                }
                break;
            case R.id.ll_good_detail_chat:
                if (shopBean != null && "false".equals(shopBean.getIsOnSale())) {
                    ToastUtils.showShort("该店铺不存在了");
                } else {
                    // The chat peer id is the shop's phone number, and the app key comes from the
                    // merchant_jg_appkey string resource; the shop's user name becomes the
                    // conversation title.
                    String targetId = shopBean.getPhoneNumber();
                    String targetAppKey = getResources().getString(R.string.merchant_jg_appkey);
                    Intent intent1 = new Intent();
                    intent1.setClass(this, ChatActivity.class);
                    intent1.putExtra("targetId", targetId);
                    intent1.putExtra("targetAppKey", targetAppKey);
                    intent1.putExtra("conv_title", shopBean.getUserName());
                    // An existing JMessage single conversation is reused. When none exists, one is
                    // created and a createConversation event carrying it is posted on EventBus
                    // before ChatActivity starts.
                    Conversation conv = JMessageClient.getSingleConversation(targetId, targetAppKey);
                    if (conv == null) {
                        conv = Conversation.createSingleConversation(targetId, targetAppKey);
                        EventBus.getDefault().post(new Event.Builder()
                                .setType(EventType.createConversation)
                                .setConversation(conv)
                                .build());
                    }
                    startActivity(intent1);
                }
                break;
            case R.id.tv_comment:
                showDialogCommentDetail(shopBean.getPid());
                break;
            // Category and buy both open the specs dialog in mode 2, which ends in checkout; the
            // cart button below uses mode 1, which ends in an add-to-cart request.
            case R.id.tv_good_detail_cate:
            case R.id.tv_good_detail_buy:
                if (shopBean != null && ("false".equals(shopBean.getIsOnSale()) || "false".equals(shopBean.getFlag()) || "false".equals(shopBean.getIsConfine()))) {
                    ToastUtils.showShort("该商品已被下架或删除");
                } else {
                    // productDetail is tested again at tap time, but the dialog receives
                    // specsBeanList as parsed in bindData.
                    String productDetail = shopBean.getProductDetail();
                    if (!TextUtils.isEmpty(productDetail) && !"[]".equals(productDetail)) {
                        showDialogSpecs(2, shopBean.getIsPromotion(), specsBeanList);
                    } else {
                        ToastUtils.showShort("暂无规格");
                    }
                }
                break;
            case R.id.tv_good_detail_shop_cart:
                if (shopBean != null && ("false".equals(shopBean.getIsOnSale()) || "false".equals(shopBean.getFlag()) || "false".equals(shopBean.getIsConfine()))) {
                    ToastUtils.showShort("该商品已被下架或删除");
                } else {
                    String productDetail = shopBean.getProductDetail();
                    if (!TextUtils.isEmpty(productDetail) && !"[]".equals(productDetail)) {
                        showDialogSpecs(1, shopBean.getIsPromotion(), specsBeanList);
                    } else {
                        ToastUtils.showShort("暂无规格");
                    }
                }
                break;
        }
    }

    /**
     * Shows ShopCommentDialog at the bottom with the bottom slide animation, then resizes its
     * window after show(): full screen width and 90% of screen height. On a display 2000 pixels
     * tall the height becomes 1800; the (int) cast truncates any fraction.
     */
    public void showDialogCommentDetail(String pid) {
        ShopCommentDialog dialog = new ShopCommentDialog(this, pid);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.9); //高度设置为屏幕的0.9
        p.width = (int) (d.getWidth()); //宽度设置为屏幕
        window.setAttributes(p);
    }

    /**
     * The last SpecsDialog shown. It is assigned before its Buy callback can start a purchase, and
     * the address, checkout and cart steps dismiss it when they finish.
     */
    SpecsDialog dialog;

    /**
     * type is passed unchanged through the Buy callback into queryMyInfo and getAdresget, where 2
     * means checkout and any other value means add to cart. The window is sized like the comment
     * dialog but to 60% of screen height, for example 1200 of 2000 pixels.
     */
    public void showDialogSpecs(int type, String ispromotional, List<SpecsBean> SpecsBeanList) {
        dialog = new SpecsDialog(this, SpecsBeanList, ispromotional, new SpecsDialog.DO() {
            @Override
            public void Buy(SpecsBean specsBean, int num) {
                queryMyInfo(specsBean, num, type);
            }
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.6); //高度设置为屏幕的0.6
        p.width = (int) (d.getWidth()); //宽度设置为屏幕
        window.setAttributes(p);
    }

    // 获取屏幕高度
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Reads the default display's metrics through the window service. It is static and takes any
     * Context; the image callback in initImgDatas calls it with the adapter's context.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Splits detailPigIds on commas into one list row per URL. Each row loads its image with Glide
     * into a SimpleTarget, so Glide does not size the view: the callback gives it the screen width
     * and a height that keeps the image's aspect ratio.
     */
    private void initImgDatas() {
        width = getScreenWidth(getApplicationContext());
        imgsUrl = new ArrayList<>();
        // String.split drops trailing empty strings, so a trailing comma adds no row, while an
        // empty value gives one empty item that convert skips.
        String[] detailPigIds = shopBean.getDetailPigIds().split(",");
        imgsUrl.addAll(Arrays.asList(detailPigIds));
        imgAdapter = new QuickAdapter<String>(this, R.layout.adapter_good_detail_imgs) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                ImageView iv = helper.getView(R.id.iv_adapter_good_detail_img);
                boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(iv.getContext());
                // Glide loads only when canLoadImage allows it for the view's context and the URL
                // is non-empty; otherwise the row keeps whatever the layout gives it.
                if (canLoadImage && !TextUtils.isEmpty(item)) {
                    Glide.with(context)
                            .load(item)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    int imageWidth = resource.getIntrinsicWidth();
                                    int imageHeight = resource.getIntrinsicHeight();
                                    int width = getScreenWidth(context);
                                    // Integer arithmetic multiplies before it divides, which keeps
                                    // precision: a 750x1500 image on a screen 1080 pixels wide
                                    // gets a height of 1080*1500/750 = 2160.
                                    int height = width * imageHeight / imageWidth;
                                    ViewGroup.LayoutParams para = iv.getLayoutParams();
                                    //修改参数
                                    para.height = height;
                                    para.width = width;
                                    // The drawable is set as the view's background, not as its
                                    // image source.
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
     * Pager height in pixels, read once layout has run; onScrollChanged divides the scroll offset
     * by it to get the fade fraction.
     */
    private int height;

    /**
     * Waits for a global layout pass before attaching the scroll listener, because the pager's
     * height is 0 until it has been measured. height is read before the listener is attached, so
     * the fade always uses the measured value.
     */
    private void initListeners() {
        ViewTreeObserver vto = viewpager.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llGoodDetail.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = viewpager.getHeight();
                scrollview.setScrollViewListener(ShopDetailOtherActivity.this);
            }
        });
    }

    /**
     * Fades in the header and title as the page scrolls. At y <= 0 both are transparent, above 500
     * both are opaque, and in between the alpha is 255*y/height. With a pager 1000 pixels high, y
     * = 250 gives a scale of 0.25 and an alpha of 63 after truncation; the colour channels never
     * change.
     */
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) {
            tvGoodDetailTitleGood.setTextColor(Color.argb((int) 0, 255, 255, 255));
            llGoodDetail.setBackgroundColor(Color.argb((int) 0, 50, 150, 250));
        } else if (y > 0 && y <= 500) {
            float scale = (float) y / height;
            float alpha = (255 * scale);
            tvGoodDetailTitleGood.setTextColor(Color.argb((int) alpha, 255, 255, 255));
            llGoodDetail.setBackgroundColor(Color.argb((int) alpha, 50, 150, 250));
        } else {    //设置不透明颜色
            llGoodDetail.setBackgroundColor(Color.argb((int) 255, 50, 150, 250));
            tvGoodDetailTitleGood.setTextColor(Color.argb((int) 255, 255, 255, 255));
        }
    }

    /**
     * Resets the scroll view's hide flag through setScrolledToHide(false) and hides the
     * back-to-top button; onScrolledToShow below does the same for showing.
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
     * Fills urlList from productPicIds, then attaches a fragment pager over it and starts at the
     * first picture.
     */
    private void paper() {
        String[] productPicIds = shopBean.getProductPicIds().split(",");
        urlList.addAll(Arrays.asList(productPicIds));
        // The adapter's count and fragments both read urlList, so urlList has to be filled before
        // setAdapter runs.
        viewpager.setAdapter(new ShopDetailOtherActivity.PictureSlidePagerAdapter(getSupportFragmentManager()));
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator is written on every scroll callback as position + 1 over the list
                // size; the first of three pictures reads 1/3.
                tvIndicator.setText(String.valueOf(position + 1) + "/" + urlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Sets up the similar-products RecyclerView as a vertical list inside the outer scroll view.
     * Nested scrolling is turned off so the outer view takes the scroll. It then asks for page 1
     * with 8 rows.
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
     * Fetches products of the same productType. Signing and the body layout follow
     * getCommentDataList, with productType in place of productId.
     */
    private void GetOtherDataList(int pageIndex, String pageSize) {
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
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("page", pageIndex + "");
                maptest.put("rows", pageSize);
                maptest.put("productType", shopBean.getProductType());
                maptest.put("token", getToken_2(ShopDetailOtherActivity.this));
                maptest.put("userid", getUserId(ShopDetailOtherActivity.this));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", pageIndex + "");
                jsonObject1.put("rows", pageSize);
                jsonObject1.put("productType", shopBean.getProductType());
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(ShopDetailOtherActivity.this));
                jsonObject.put("userid", getUserId(ShopDetailOtherActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String msg) {

                // On a false status the server message is toasted; showErrorContent is empty here,
                // so rlSee keeps its current visibility.
                JSONObject JO = JSON.parseObject(msg);
                boolean status = JO.getBoolean("status");
                String msg1 = JO.getString("msg");
                if (!status) {
                    ToastUtils.showShort(msg1);
                    showErrorContent(errorMessage());
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    JO1.getString("total");
                    // Products without specs, meaning an empty or "[]" productDetail, are removed
                    // through the iterator. Removing them inside a for-each loop would throw
                    // ConcurrentModificationException.
                    if (!TextUtils.isEmpty(rows) && !"[]".equals(rows)) {
                        List<ShopBean> ts1 = JSONArray.parseArray(rows, ShopBean.class);
                        Iterator<ShopBean> iterator = ts1.iterator();
                        while (iterator.hasNext()) {
                            ShopBean value = iterator.next();
                            if (!TextUtils.isEmpty(value.getProductDetail())) {
                                if ("[]".equals(value.getProductDetail())) {
                                    iterator.remove();
                                }
                            } else {
                                iterator.remove();
                            }
                        }
                        listBeans.clear();
                        if (ts1.size() == 0) {
                            rlSee.setVisibility(View.GONE);
                        } else {
                            // The current product is then excluded by pid. For example, 8 rows
                            // with 2 lacking specs and 1 matching this product leave 5 to show; if
                            // none remain, rlSee is hidden.
                            for (ShopBean s : ts1) {
                                if (!s.getPid().equals(shopBean.getPid())) {
                                    listBeans.add(s);
                                }
                            }
                            if (listBeans.size() == 0) {
                                rlSee.setVisibility(View.GONE);
                            } else {
                                rlSee.setVisibility(View.VISIBLE);
                                // Each response builds a new adapter over listBeans, and the click
                                // handler indexes the same list by position.
                                shopSeeListAdapter = new ShopSeeListAdapter(ShopDetailOtherActivity.this, listBeans);
                                nlvGoodSeeAndSee.setAdapter(shopSeeListAdapter);
                                nlvGoodSeeAndSee.setItemAnimator(new DefaultItemAnimator());
                                shopSeeListAdapter.setSetonItemClick(new ShopSeeListAdapter.SetonItemClick() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // Opening a similar product starts
                                        // ShopDetailOther1Activity with that bean and finishes
                                        // this screen, so pressing back does not return here.
                                        Intent intent = new Intent(ShopDetailOtherActivity.this, ShopDetailOther1Activity.class);
                                        intent.putExtra("data", listBeans.get(position));
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }
                        }
                    } else {
                        rlSee.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * First step of a purchase: refreshes the user's profile, then continues to getAdresget with
     * the same spec, quantity and type. Only token and userid are signed, and both come from
     * LoginManager's saved login object rather than from getToken_2 and getUserId.
     */
    private void queryMyInfo(SpecsBean specsBean, int num, int type) {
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
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("token", LoginManager.getLoginInfoSaveObject(ShopDetailOtherActivity.this).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(ShopDetailOtherActivity.this).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(ShopDetailOtherActivity.this).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(ShopDetailOtherActivity.this).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String msg) {
                JSONObject JO = JSON.parseObject(msg);
                boolean status = JO.getBoolean("status");
                String msg1 = JO.getString("msg");
                String body = JO.getString("body");
                if (status) {
                    JSONObject JO1 = JSON.parseObject(body);
                    // Only the cash, coupon and fee values, the avatar and the nickname are copied
                    // into the saved login object, which is then written back. Other saved fields
                    // are kept. If the conversion yields null, the flow stops here without a
                    // message.
                    LoginInfoBean loginInfoBean1 = JSONObject.toJavaObject(JO1, LoginInfoBean.class);
                    if (loginInfoBean1 != null) {
                        LoginInfoBean loginInfoBean2 = LoginManager.getLoginInfoSaveObject(ShopDetailOtherActivity.this);
                        loginInfoBean2.setCashCent(loginInfoBean1.getCashCent());
                        loginInfoBean2.setCouponCent(loginInfoBean1.getCouponCent());
                        loginInfoBean2.setFeeCent(loginInfoBean1.getFeeCent());
                        loginInfoBean2.setHeadImgUrl(loginInfoBean1.getHeadImgUrl());
                        loginInfoBean2.setNikeName(loginInfoBean1.getNikeName());
                        LoginManager.setLoginInfoSaveObject(loginInfoBean2, ShopDetailOtherActivity.this);
                        getAdresget(specsBean, num, type);
                    }
                } else {
                    ToastUtils.showShort(msg1);
                }
            }

            @Override
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Loads up to 1000 addresses in one page and picks the shipping address. When there are none,
     * a Tools.GetDialogJ prompt offers to open AddAdressActivity, and its confirm action also
     * dismisses the specs dialog.
     */
    private void getAdresget(SpecsBean specsBean, int num, int type) {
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
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("page", "1");
                maptest.put("rows", "1000");
                maptest.put("token", getToken_2(ShopDetailOtherActivity.this));
                maptest.put("userid", getUserId(ShopDetailOtherActivity.this));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("page", "1");
                jsonObject1.put("rows", "1000");
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", getToken_2(ShopDetailOtherActivity.this));
                jsonObject.put("userid", getUserId(ShopDetailOtherActivity.this));
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String msg) {
                JSONObject JO = JSON.parseObject(msg);
                boolean status = JO.getBoolean("status");
                String desc = JO.getString("msg");
                if (!status) {
                    ToastUtils.showShort(desc);
                    showErrorContent(errorMessage());
                } else {
                    String body = JO.getString("body");
                    JSONObject JO1 = JSON.parseObject(body);
                    String rows = JO1.getString("rows");
                    if (!TextUtils.isEmpty(rows) && !"[]".equals(rows)) {
                        List<AdressBean> adressBeanList = JSONArray.parseArray(rows, AdressBean.class);
                        if (adressBeanList.size() == 0) {
                            Tools.GetDialogJ(ShopDetailOtherActivity.this, new Tools.Do() {
                                @Override
                                public void del() {
                                    Intent intent = new Intent(ShopDetailOtherActivity.this, AddAdressActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }, "暂无收货地址，是否添加？");
                        } else {
                            // If several addresses are marked default, the last one wins, because
                            // the loop does not stop at a match; if none is marked, the first
                            // address is used.
                            boolean isflag = false;
                            AdressBean adressBean = new AdressBean();
                            for (int i = 0; i < adressBeanList.size(); i++) {
                                if ("true".equals(adressBeanList.get(i).getIsDefault())) {
                                    adressBean = adressBeanList.get(i);
                                    isflag = true;
                                }
                            }
                            if (!isflag) {
                                adressBean = adressBeanList.get(0);
                            }
                            // type 2 goes straight to ShopCatBuyActivity with catType 2 and the
                            // product, quantity, spec and address as extras; any other type adds
                            // the item to the cart.
                            if (type == 2) {
                                Intent intent = new Intent(ShopDetailOtherActivity.this, ShopCatBuyActivity.class);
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
                    } else {
                        Tools.GetDialogJ(ShopDetailOtherActivity.this, new Tools.Do() {
                            @Override
                            public void del() {
                                Intent intent = new Intent(ShopDetailOtherActivity.this, AddAdressActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }, "暂无收货地址，是否添加？");
                    }
                }
            }

            @Override
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Adds the chosen spec and quantity to the cart, with the buyer name, phone and address taken
     * from the chosen address. buyAddress joins receiveAdress and detailAdress with no separator.
     * Token and userid here are read through the application context.
     */
    private void addMerchantShopcart(SpecsBean specsBean, int num, AdressBean adressBean) {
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
                maptest.put("buyerId", getUserId(ShopDetailOtherActivity.this));
                maptest.put("buyer", adressBean.getContactor());
                maptest.put("phoneNumber", adressBean.getPhone());
                maptest.put("buyAddress", adressBean.getReceiveAdress() + adressBean.getDetailAdress());
                maptest.put("merchantId", shopBean.getMerchantId());
                maptest.put("token", getToken_2(getApplicationContext()));
                maptest.put("userid", getUserId(getApplicationContext()));
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("specId", specsBean.getPid());
                jsonObject1.put("quantity", num + "");
                jsonObject1.put("buyerId", getUserId(ShopDetailOtherActivity.this));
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
            public void onSuccess(Object o, String msg) {
                JSONObject JO = JSON.parseObject(msg);
                boolean status = JO.getBoolean("status");
                String msg1 = JO.getString("msg");
                if (status) {
                    ToastUtils.showShort("添加成功，在购物车等亲~");
                    // The specs dialog closes only on success; a failed add leaves it open and
                    // shows the server message.
                    dialog.dismiss();
                } else {
                    ToastUtils.showShort(msg1);
                }
            }

            @Override
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * type 1 posts to addCollectionProduct and any other value to deleteCollectionProduct; the
     * signed body is the same in both cases. collectionId and userid are both the saved login
     * object's pid.
     */
    private void deleteCollectionProduct(int type, String pid) {
        EasyHttpManager.getInstance().doHttpRequest2(this, new OnEasyHttpRequestListener<Object>() {
            @Override
            public String requestUrl() {
                if (type == 1) {
                    return Constans.addCollectionProduct;
                } else {
                    return Constans.deleteCollectionProduct;
                }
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
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("productId", pid);
                maptest.put("collectionId", LoginManager.getLoginInfoSaveObject(ShopDetailOtherActivity.this).getPid());
                maptest.put("token", LoginManager.getLoginInfoSaveObject(ShopDetailOtherActivity.this).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(ShopDetailOtherActivity.this).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("productId", pid);
                jsonObject1.put("collectionId", LoginManager.getLoginInfoSaveObject(ShopDetailOtherActivity.this).getPid());
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(ShopDetailOtherActivity.this).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(ShopDetailOtherActivity.this).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String content) {
                ALog.e(content);
                JSONObject JO = JSON.parseObject(content);
                boolean status = JO.getBoolean("status");
                String msg = JO.getString("msg");
                if (status) {
                    // The icon and the state that the next tap reads both follow the action done.
                    isCollectionProduct = type == 1;
                    if (type == 1) {
                        ivGoodDetaiCollectUnselect.setImageResource(R.mipmap.da_ren_all_0007_shou_cang_ed);
                    } else {
                        ivGoodDetaiCollectUnselect.setImageResource(R.mipmap.da_ren_all_0007_shou_cang);
                    }
                    // Posts a string event tagged Event_ShopCollectData on EventBus, so
                    // subscribers registered for that tag learn that the favourites changed.
                    EventBus.getDefault().post("Event_ShopCollectData", "Event_ShopCollectData");
                    ToastUtils.showShort(msg);
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Fetches whether the product is already a favourite and sets both the flag and the collect
     * icon from the answer. The state is taken from body alone: non-empty means it is a favourite,
     * empty means it is not.
     */
    private void isCollectionProduct(String pid) {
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
                HashMap<String, String> maptest = new HashMap<String, String>();
                maptest.put("productId", pid);
                maptest.put("collectionId", LoginManager.getLoginInfoSaveObject(ShopDetailOtherActivity.this).getPid());
                maptest.put("token", LoginManager.getLoginInfoSaveObject(ShopDetailOtherActivity.this).getToken());
                maptest.put("userid", LoginManager.getLoginInfoSaveObject(ShopDetailOtherActivity.this).getPid());
                try {
                    sign = MD5.getSignature(maptest, "YOUR_APP_SIGN_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("productId", pid);
                jsonObject1.put("collectionId", LoginManager.getLoginInfoSaveObject(ShopDetailOtherActivity.this).getPid());
                jsonObject.put("content", jsonObject1);
                jsonObject.put("token", LoginManager.getLoginInfoSaveObject(ShopDetailOtherActivity.this).getToken());
                jsonObject.put("userid", LoginManager.getLoginInfoSaveObject(ShopDetailOtherActivity.this).getPid());
                jsonObject.put("sign", sign);
                return jsonObject.toJSONString();
            }

            @Override
            public String errorMessage() {
                return "暂无数据";
            }

            @Override
            public void onSuccess(Object o, String content) {
                ALog.e(content);
                JSONObject JO = JSON.parseObject(content);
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
            public void showErrorContent(String msg) {

            }

            @Override
            public void hideErrorContent() {

            }
        });
    }

    /**
     * Layout resource id that this screen returns to the base class.
     */
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_shop_detail;
    }

    /**
     * One page per picture URL, and each fragment receives the whole list together with its own
     * position. FragmentStatePagerAdapter keeps only nearby fragments alive and saves the state of
     * the rest.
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

}
