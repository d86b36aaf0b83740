/*
 * Searches products by the keyword typed into the search box and lists the results, with a cart
 * button that opens the cart or the login screen depending on a stored token. Tapping a row opens
 * its detail page, and tapping its plus sign adds one unit to the cart on the server and flies a
 * dot toward the cart icon. The cart badge count starts from a stored value and then changes
 * through RxBus Integer events, which this activity both posts and listens to. For that reason the
 * subscription made in init has to be disposed in onDestroy.
 */
package com.renleren.lpdz.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.rx.RxBus;
import com.renleren.lpdz.common.rx.RxHttpResponseCompat;
import com.renleren.lpdz.common.rx.observer.RxErrorHandleObserver;
import com.renleren.lpdz.common.rx.observer.RxProgressDialogObserver;
import com.renleren.lpdz.common.utils.SPUtils;
import com.renleren.lpdz.common.utils.StartToActivityUtils;
import com.renleren.lpdz.common.utils.ToastUtils;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.AddShippingCartBean;
import com.renleren.lpdz.data.bean.EmptyBean;
import com.renleren.lpdz.data.bean.HomeBean;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.ui.adapter.KindDetailAdapter;
import com.renleren.lpdz.ui.widget.BadgeView;
import com.renleren.lpdz.ui.widget.CartAnimManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SearchProductActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.ll_search_none)
    LinearLayout llSearchNone;


    private KindDetailAdapter kindDetailAdapter;
    /**
     * Backs row taps. searchProductList replaces it with the server's result list and hands that
     * same list to the adapter, so both hold one list.
     */
    private List<HomeBean.ListBean> dataList = new ArrayList<>();


    private ApiService mApiService;
    /**
     * Badge count: read from preferences in init, then overwritten by each RxBus Integer event and
     * raised by one for each confirmed add.
     */
    private int mShippingCartCount;

    private Disposable disposable;
    private CartAnimManager mCartAnimManager;
    private BadgeView buyNumView; // 购物车数量
    private ImageView buyImg;
    @BindView(R.id.rl_cart)
    RelativeLayout rlCart;
    /**
     * currentAmount counts confirmed adds for the row at clickPosition, and -1 means no row has
     * been tapped yet. Both are reset when a different row is tapped.
     */
    private int currentAmount = 0;
    private int clickPosition = -1;

    @OnClick({R.id.rl_search_back, R.id.rl_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_search_back:
                finish();
                break;
            case R.id.rl_cart: //购物车
                // An empty or missing token means the user is not logged in, so the login screen
                // opens instead of the cart.
                String token = (String) SPUtils.getParam(this, "token", "");
                if (!TextUtils.isEmpty(token)) {
                    startActivity(new Intent(this, ShippingCartActivity.class));
                } else {
                    StartToActivityUtils.startToLoginActivity(this);
                }
                break;
        }
    }

    @Override
    public void setAppComponent(AppComponent appComponent) {
        mApiService = appComponent.getApiService();
    }

    @Override
    public void init() {
        // The page is shown as loaded at once, since nothing is fetched until the first search,
        // and the list stays empty until then.
        mBaseLoadService.showSuccess();
        setNoToolbar();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action runs a search; returning false lets other editor
                // actions go through as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is trimmed but not checked, so an empty box still sends a
                    // search.
                    String keyWord = etSearch.getText().toString().trim();
                    searchProductList(keyWord);
                    return true;
                }
                return false;
            }
        });


        kindDetailAdapter = new KindDetailAdapter(R.layout.item_kind_detail);
        kindDetailAdapter.bindToRecyclerView(recyclerView);

        kindDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(SearchProductActivity.this, ProductDetailActivity.class);
                // Reads from dataList, so dataList must stay in the same order as the adapter's
                // data. Both are refilled together in searchProductList.
                intent.putExtra("title", dataList.get(position).getName());
                intent.putExtra("product_id", dataList.get(position).getId());
                startActivity(intent);
            }
        });

        kindDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Any child click, not only the plus sign, sends a logged-out user to the login
                // screen first.
                String token = (String) SPUtils.getParam(SearchProductActivity.this, "token", "");
                if (TextUtils.isEmpty(token)) {
                    StartToActivityUtils.startToLoginActivity(SearchProductActivity.this);
                    return;
                }
                if (view.getId() == R.id.iv_goods_add) {//商品列表的 + 号

                    HomeBean.ListBean listBean = (HomeBean.ListBean) adapter.getData().get(position);
                    // Example: two confirmed adds on row 2 give currentAmount 2. Tapping row 5
                    // resets it to 0, and tapping row 2 again also starts from 0. The limit
                    // therefore counts adds since the row was last chosen, not the product's total
                    // in the cart.
                    if (clickPosition != position) {
                        currentAmount = 0;
                        clickPosition = position;
                    }
                    // currentAmount only grows when the server accepts an add. The limit is
                    // therefore checked against confirmed adds, not against taps, and still holds
                    // once quick taps have passed it.
                    if (currentAmount >= listBean.getMaxCount()) {
                        ToastUtils.showToastShort(SearchProductActivity.this, "亲,此商品只能买这么多");
                        return;
                    } else {
                        if (clickPosition == position) {
                            addShippingCart(listBean);
                        } else {
                            currentAmount = 0;
                            clickPosition = position;
                            addShippingCart(listBean);
                        }
                    }
                    // The dot animation starts as soon as the request is sent, before the server
                    // answers, and only on taps that passed the limit check.
                    View pointImg = adapter.getViewByPosition(position, R.id.iv_point);
                    startAnim(pointImg);
                }
            }
        });

        mCartAnimManager = new CartAnimManager();

        //购物车
        buyNumView = new BadgeView(this);
        // The badge is attached to the cart layout and drawn at its top-right corner.
        buyNumView.setTargetView(rlCart);
        buyNumView.setBadgeMargin(0, 5, 5, 0);
        buyNumView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        buyNumView.setTextColor(Color.WHITE);
        buyNumView.setBackgroundColor(Color.RED);
        buyNumView.setBackground(100, Color.RED);//设置角标背景色,同时大小圆角

        // A stored count of 0 leaves the badge text unset.
        mShippingCartCount = (int) SPUtils.getParam(this, "SHIPPING_CART_NUM", 0);
        if (mShippingCartCount > 0) {
            buyNumView.setText(mShippingCartCount + "");
        }


        //注册rxbus
        disposable = RxBus.getInstance().toObservable(Integer.class)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer count) throws Exception {
                        mShippingCartCount = count;
                        buyNumView.setText(mShippingCartCount + "");
                    }
                });
    }

    /*加入到购物车*/
    private void addShippingCart(HomeBean.ListBean listBean) {

        // Each tap asks the server for exactly one unit of the product.
        AddShippingCartBean addShippingCartBean = new AddShippingCartBean();
        addShippingCartBean.setProductId(listBean.getId());
        addShippingCartBean.setNumber(1);
        mApiService.addProduct(addShippingCartBean)
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(new RxErrorHandleObserver<EmptyBean>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EmptyBean emptyBean) {
                        currentAmount++;
                        mShippingCartCount = mShippingCartCount + 1;
                        // The badge follows the confirmed add even when the animation ended first.
                        RxBus.getInstance().post(mShippingCartCount);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the products matching the keyword while a progress dialog covers the request, and
     * swaps them into the list on success.
     */
    private void searchProductList(String keyWord) {
        mApiService.getProductByName(keyWord)
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(new RxProgressDialogObserver<List<HomeBean.ListBean>>(this) {

                    @Override
                    public void onNext(final List<HomeBean.ListBean> homeBeans) {

                        // A null or empty result hides the list and shows the empty view, but the
                        // previous results stay in dataList and the adapter.
                        if (homeBeans != null && homeBeans.size() > 0) {
                            dataList.clear();
                            kindDetailAdapter.getData().clear();
                            // dataList and the adapter now share the response list, which keeps
                            // row positions aligned for the item click handler.
                            dataList = homeBeans;
                            kindDetailAdapter.setNewData(dataList);
                            recyclerView.setVisibility(View.VISIBLE);
                            llSearchNone.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            llSearchNone.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 开始动画效果
     *
     * @param pointView
     */
    public void startAnim(View pointView) {
        // Window coordinates are used for both views, so the start and end points of the flight
        // share one origin.
        int[] cart = new int[2];
        int[] point = new int[2];
        pointView.getLocationInWindow(point);
        ivCart.getLocationInWindow(cart); // 购物车图片的位置.

        // A new dot image is made for each tap and handed to the shared animation manager together
        // with both points.
        buyImg = new ImageView(this);
        buyImg.setImageResource(R.mipmap.ic_cart_point); // 设置buyImg的图片
        mCartAnimManager.setAnim(this, buyImg, point, cart); // 开始动画
        mCartAnimManager.setOnAnimListener(new CartAnimManager.AnimListener() {
            @Override
            public void onAnimBegin(CartAnimManager mCartAnimManager) {

            }

            @Override
            public void onAnimEnd(CartAnimManager mCartAnimManager) {
                // 点击动画结束后， 显示购物车角标。
                buyNumView.setText(mShippingCartCount + "");
                RxBus.getInstance().post(mShippingCartCount);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus events from reaching this activity's views once it is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_search_product;
    }
}
