/*
 * Shows one product, identified by the "product_id" intent extra. init starts two separate
 * requests: one fetches the product detail, which fills the texts, prices and banner; the other
 * fetches the image list shown in the RecyclerView. Adding to the cart always goes through
 * onAddProduct, either with one unit from the add button or with an amount chosen in
 * ProductNumPopu, which calls back into the same method. A successful add raises the cart count,
 * posts it on RxBus and plays a fly-to-cart animation, and the badge on mRlRight is updated when
 * that animation ends. Every request's Disposable is collected in mDisposables, which onDestroy
 * clears.
 */
package com.renleren.lpdz.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.BaseView;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.Constant;
import com.renleren.lpdz.common.loadsir.LoadingCallback;
import com.renleren.lpdz.common.loadsir.TimeoutCallback;
import com.renleren.lpdz.common.rx.RxBus;
import com.renleren.lpdz.common.rx.RxHttpResponseCompat;
import com.renleren.lpdz.common.rx.observer.RxProgressObserver;
import com.renleren.lpdz.common.utils.DoubleClickUtils;
import com.renleren.lpdz.common.utils.MyLog;
import com.renleren.lpdz.common.utils.SPUtils;
import com.renleren.lpdz.common.utils.StartToActivityUtils;
import com.renleren.lpdz.common.utils.ToastUtils;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.AddShippingCartBean;
import com.renleren.lpdz.data.bean.EmptyBean;
import com.renleren.lpdz.data.bean.ProductBean;
import com.renleren.lpdz.data.bean.ProductImageDetailItemBean;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.ui.adapter.ProductImageDetailAdapter;
import com.renleren.lpdz.ui.widget.BadgeView;
import com.renleren.lpdz.ui.widget.CartAnimManager;
import com.renleren.lpdz.ui.widget.MySharePop;
import com.renleren.lpdz.ui.widget.ProductNumPopu;
import com.umeng.socialize.UMShareAPI;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/*
 *    商品详情ui层
 */
public class ProductDetailActivity extends BaseActivity implements BaseView, ProductNumPopu.OnPopuAddProductListener, MySharePop.OnItemClickListener {

    @BindView(R.id.iv_product_pic)
    ImageView mIvProductPic;
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.tv_product_desc)
    TextView mTvProductDesc;
    @BindView(R.id.tv_product_price)
    TextView mTvProductPrice;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.tv_select)
    TextView mTvSelect;
    @BindView(R.id.tv_sell_out)
    TextView tvSellOut;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_qq)
    TextView tv_qq;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rl_select)
    RelativeLayout rlSelect;
    @BindView(R.id.rl_add_product)
    RelativeLayout rlAddProduct;
    @BindView(R.id.rl_product_parent)
    RelativeLayout rlProductParent;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.ll_brand)
    LinearLayout llBrand;
    @BindView(R.id.tv_brith)
    TextView tvBirth;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.tv_product_activity_price)
    TextView tvProductActivityPrice;
    @BindView(R.id.ll_brith)
    LinearLayout llBirth;
    @BindView(R.id.ll_store)
    LinearLayout llStore;
    /**
     * Product id from the "product_id" extra; the detail, image list and add-to-cart requests all
     * use it.
     */
    private String mId;
    private ApiService mApiService;
    /**
     * Null until the detail request delivers; the online, share, select and add paths read it.
     */
    private ProductBean mProductBean;
    private ImageView buyImg;
    private CartAnimManager mCartAnimManager;
    private BadgeView buyNumView;
    /**
     * Cart total shown in the badge, seeded from the "SHIPPING_CART_NUM" preference and raised by
     * each successful add.
     */
    private int mShippingCartCount;
    private MySharePop mMySharePop;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Purchase limit from the product's max_count; both add and select stop once currentAmount
     * reaches it.
     */
    private int maxAmount;
    /**
     * Counts the units of successful add requests. With max_count 3, adding 1 and then 2 blocks
     * further buying.
     */
    private int currentAmount=0;
    /** The requests of this screen, cancelled when it is destroyed. */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * init reads mApiService, so this has to run before init.
     */
    @Override
    public void setAppComponent(AppComponent appComponent) {
        mApiService = appComponent.getApiService();
    }

    @Override
    public void init() {
        // The "title" extra becomes the toolbar title, and the cart icon opens the cart, or the
        // login screen when no token is stored.
        mId = getIntent().getStringExtra("product_id");
        setToolbarTitle(getIntent().getStringExtra("title"));
        setToolbarImg(R.mipmap.ic_cart, new BaseActivity.MenuClickListener() {

            @Override
            public void onMenuClickListener() {
                if (TextUtils.isEmpty((String) SPUtils.getParam(ProductDetailActivity.this, "token", ""))) {
                    StartToActivityUtils.startToLoginActivity(ProductDetailActivity.this);
                    return;
                }
                startActivity(new Intent(ProductDetailActivity.this, ShippingCartActivity.class));
            }
        });
        // 加载商品详情
        mApiService.getProductDetail(mId)
                .compose(RxHttpResponseCompat.<ProductBean>compatResult())
                .subscribe(new RxProgressObserver<ProductBean>(this, this) {
                    @Override
                    public void onNext(final ProductBean bean) {
                        // A successful detail shows the content even if the image list has not
                        // arrived; the image callback makes the matching check the other way
                        // round.
                        mBaseLoadService.showSuccess();
                        // Taken from the detail on each load, so a reload through onNetReload
                        // refreshes the limit but leaves currentAmount as it was.
                        maxAmount = bean.getMax_count();
                        mProductBean = bean;
                        // A value of 0 marks the product as not on sale: the sold-out label is
                        // shown and the add area is recoloured.
                        if(bean.getOnline()==0){
                            tvSellOut.setVisibility(View.VISIBLE);
                            rlAddProduct.setBackgroundColor(getResources().getColor(R.color.z3));
                        }
                        mTvProductName.setText(bean.getName());
                        mTvProductDesc.setText(bean.getDescr());
                        // With activity data, the activity price is the main price and the normal
                        // price is shown struck through; for example, price 12, activity price 9.9
                        // and unit "box" give "￥9.9/box" above a struck-through "￥12". Without it,
                        // the normal price takes the main slot and the struck-through view is
                        // hidden.
                        if(bean.getActivityMap()!=null){
                            tvProductActivityPrice.setText("￥" + bean.getActivityMap().getPrice()+"/"+bean.getUnit());
                            mTvProductPrice.setText("￥" + bean.getPrice());
                            mTvProductPrice.getPaint().setAntiAlias(true);
                            mTvProductPrice.getPaint().setStrikeThruText(true);
                            mTvProductPrice.setVisibility(View.VISIBLE);
                        }else{
                            tvProductActivityPrice.setText("￥" + bean.getPrice()+"/"+bean.getUnit());
                            mTvProductPrice.setVisibility(View.GONE);
                        }

                        mTvSelect.setText("已选：" + bean.getAmount() + "/"+bean.getUnit());
                        // For offline products this colour replaces the z3 background set above,
                        // and the add label is changed to the preparing text.
                        if (mProductBean.getOnline() == 0){
                            rlAddProduct.setBackgroundColor(getResources().getColor(R.color.z4));
                            mTvAdd.setText("商品准备中...");
                        }

                        // The banner gets the picture paths from the detail, loads them through
                        // GlideImageLoader and auto-plays with a 1500 ms delay.
                        banner.setBannerStyle(2);
                        banner.setImageLoader(new GlideImageLoader());
                        banner.setImages(bean.getPictures());
                        banner.isAutoPlay(true);
                        banner.setDelayTime(1500);
                        banner.setIndicatorGravity(6);
                        banner.start();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }
                });
        // The badge is attached to mRlRight, which is also the end point of the cart animation in
        // startAnim.
        mCartAnimManager = new CartAnimManager();
        buyNumView = new BadgeView(this);
        buyNumView.setTargetView(mRlRight);
        buyNumView.setBadgeMargin(5, 5, 5, 0);
        buyNumView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        buyNumView.setTextColor(Color.WHITE);
        buyNumView.setBackgroundColor(Color.RED);
        buyNumView.setBackground(100, Color.RED);
        // The preference is read as an Integer with 0 as its default; the badge text is set only
        // for positive counts, so an empty cart shows no number.
        mShippingCartCount = (Integer) SPUtils.getParam(this, "SHIPPING_CART_NUM", 0);
        if (mShippingCartCount > 0) {
            buyNumView.setText("" + mShippingCartCount);
        }
        // A new adapter is made on every call to init; addData below appends the received list to
        // it.
        final ProductImageDetailAdapter productImageDetailAdapter = new ProductImageDetailAdapter(R.layout.item_product_image);
        mApiService.getProductImageList(mId)
                .compose(RxHttpResponseCompat.<List<ProductImageDetailItemBean>>compatResult())
                .subscribe(new RxProgressObserver<List<ProductImageDetailItemBean>>(this, this) {
                    @Override
                    public void onNext(List<ProductImageDetailItemBean> listBeans) {
                        // Without the detail the page stays on loading or on its error.
                        if (mProductBean != null) {
                            mBaseLoadService.showSuccess();
                        }
                        // The list takes no part in nested scrolling and lays out vertically with
                        // a LinearLayoutManager.
                        recycler_view.setNestedScrollingEnabled(false);
                        recycler_view.setLayoutManager(new LinearLayoutManager(ProductDetailActivity.this));
                        productImageDetailAdapter.bindToRecyclerView(recycler_view);
                        productImageDetailAdapter.addData(listBeans);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding runs after super.onCreate because the binding looks views up in the window's
        // decor view, so the layout has to be in place by then.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes the pending detail, image and cart requests, so their callbacks do not
        // touch this screen after it is destroyed.
        mDisposables.clear();
    }

    @Override
    public void onItemClick(View v) {

    }

    @OnClick({R.id.rl_share, R.id.tv_qq, R.id.rl_select, R.id.rl_add_product})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_add_product:
                // Rapid repeat taps are dropped before any check runs, so one tap cannot send two
                // add requests.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty((String) SPUtils.getParam(this, "token", ""))) {
                    StartToActivityUtils.startToLoginActivity(this);
                    return;
                }
                // The add button always adds exactly one unit. It is blocked while the product is
                // offline or once currentAmount has reached maxAmount.
                if (mProductBean.getOnline()==0) {
                    ToastUtils.showToastShort(ProductDetailActivity.this, "商品准备中...");
                } else {
                    if (currentAmount >= maxAmount) {
                        ToastUtils.showToastShort(ProductDetailActivity.this,"亲，此商品只能买这么多");
                    } else {
                        onAddProduct(1);
                    }

                }
                break;
            // This branch has no token check of its own; the check happens in onAddProduct when
            // the popup reports an amount.
            case R.id.rl_select:
                if (mProductBean.getOnline()==0) {
                    ToastUtils.showToastShort(ProductDetailActivity.this, "商品准备中...");
                } else {
                    if (currentAmount >= maxAmount) {
                        ToastUtils.showToastShort(ProductDetailActivity.this,"亲，此商品只能买这么多");
                    } else {
                        ProductNumPopu productNumPopu = new ProductNumPopu(this, mProductBean);
                        // The popup opens at the bottom centre of rl_product_parent and receives
                        // the product so it can build its amount choice.
                        productNumPopu.showAtLocation((View) findViewById(R.id.rl_product_parent),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        // The popup reports the chosen amount back through onAddProduct.
                        productNumPopu.setOnPopuAddProductListener(this);

                    }
                }
                break;
            case R.id.rl_share:
                // A new share popup is built on every tap and gets this activity as its item
                // listener.
                mMySharePop = new MySharePop(this, mProductBean);
                mMySharePop.setItemClickListener(this);
                mMySharePop.showAtLocation((View) findViewById(R.id.rl_product_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_qq:
                // Opens a chat URI with ACTION_VIEW; whichever installed app handles the mqqwpa
                // scheme takes over.
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="+ "123456789"));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to UMShareAPI, so results belonging to its share
        // flows reach that library.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the window positions of the tapped view and of mRlRight, and has CartAnimManager move
     * a new cart-dot image between them. The animation listener is replaced on each call.
     */
    public void startAnim(View view) {
        int[] start_location = new int[2];
        int[] end_location = new int[2];
        view.getLocationInWindow(start_location);
        mRlRight.getLocationInWindow(end_location);
        buyImg = new ImageView(this);
        buyImg.setImageResource(R.mipmap.ic_cart_point);
        mCartAnimManager.setAnim(this, buyImg, start_location, end_location);
        mCartAnimManager.setOnAnimListener(new CartAnimManager.AnimListener() {
            @Override
            public void onAnimBegin(CartAnimManager cartAnimManager) {

            }

            // Because mShippingCartCount is read here, the badge shows the total as it stands when
            // the animation ends.
            @Override
            public void onAnimEnd(CartAnimManager cartAnimManager) {
                // The badge changes only when the animation ends, not when the request succeeds.
                buyNumView.setText("" + mShippingCartCount);
            }
        });
    }

    @Override
    public void onAddProduct(final int amount) {
        // The popup path reaches this method without the click handler's login check, so the token
        // is checked again here.
        if (TextUtils.isEmpty((String) SPUtils.getParam(this, "token", ""))) {
            StartToActivityUtils.startToLoginActivity(this);
            return;
        }
        // The whole request must fit within the limit; for example, with maxAmount 5 and
        // currentAmount 3, an amount of 3 is refused while 2 is accepted. After that,
        // currentAmount is 5 and the >= checks in onViewClicked block further adds.
        if (currentAmount + amount > maxAmount) {
            ToastUtils.showToastShort(this, "亲，此商品只能买这么多");
            return;
        }
        // The cart request carries only the product id and the number of units.
        AddShippingCartBean bean = new AddShippingCartBean();
        bean.setProductId(mId);
        bean.setNumber(amount);
        mApiService.addProduct(bean)
                .compose(RxHttpResponseCompat.<EmptyBean>compatResult())
                .subscribe(new RxProgressObserver<EmptyBean>(this, this) {

                    @Override
                    public void onNext(EmptyBean bean) {
                        MyLog.e("购物车添加成功");
                        // Both counters change only after the server accepts the add, so a failed
                        // request leaves the limit and the badge untouched.
                        mShippingCartCount = mShippingCartCount + amount;
                        currentAmount += amount;
                        // Subscribers on RxBus receive the new cart total, not the amount just
                        // added.
                        RxBus.getInstance().post(mShippingCartCount);
                        // The animation always starts from the add label, even when the amount
                        // came from the popup.
                        startAnim(mTvAdd);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }
                });

    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        // Shows the loading state and runs init again, which repeats both requests and creates a
        // new badge and a new image adapter.
        mBaseLoadService.showCallback(LoadingCallback.class);
        init();
    }

    @Override
    public void showErrorMsg(String msg) {
        // The message is ignored; any error reported through this view switches the page to the
        // timeout state.
        mBaseLoadService.showCallback(TimeoutCallback.class);
    }

    /**
     * Banner image paths are relative; Constant.IMAGE_URL is put in front before Glide loads them.
     */
    class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The path is joined to Constant.IMAGE_URL by string conversion, so a path "a.jpg" is
            // loaded from IMAGE_URL followed by "a.jpg".
            Glide.with(context).load(Constant.IMAGE_URL + path).into(imageView);
        }
    }
}
