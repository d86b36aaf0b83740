/*
 * Shows the shopping cart and keeps a running checked total (money and unit count) in step with
 * the server. initCart fetches the cart and splits rows into online items (itemType 1) and offline
 * items (itemType 2). It puts the valid rows first, rebuilds the adapter and posts the checked
 * unit count on RxBus. The checkbox, select-all, quantity and delete handlers each call the API
 * and then change totalMoney, totalCount and the row flags step by step, so a full reload is what
 * resets any drift. The cart reloads on onResume, swipe refresh, network retry and any String
 * posted on RxBus. initCart needs mApiService, which setAppComponent assigns.
 */
package com.renleren.lpdz.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.BaseView;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.loadsir.CartEmptyCallback;
import com.renleren.lpdz.common.loadsir.LoadingCallback;
import com.renleren.lpdz.common.loadsir.TimeoutCallback;
import com.renleren.lpdz.common.rx.RxBus;
import com.renleren.lpdz.common.rx.RxHttpResponseCompat;
import com.renleren.lpdz.common.rx.observer.RxErrorHandleObserver;
import com.renleren.lpdz.common.rx.observer.RxProgressDialogObserver;
import com.renleren.lpdz.common.rx.observer.RxProgressObserver;
import com.renleren.lpdz.common.utils.Arith;
import com.renleren.lpdz.common.utils.ToastUtils;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.EmptyBean;
import com.renleren.lpdz.data.bean.RequestCartNumBean;
import com.renleren.lpdz.data.bean.RequestCartStatsBean;
import com.renleren.lpdz.data.bean.ShippingCartProductBean;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.ui.adapter.ShoppingCartAdapter;
import com.renleren.lpdz.ui.fragment.ShoppingCartFragment;
import com.renleren.lpdz.ui.widget.CommonDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShippingCartActivity extends BaseActivity implements BaseView, SwipeRefreshLayout.OnRefreshListener, ShoppingCartAdapter.OnItemAmountChange, View.OnClickListener {
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.tv_cart_money)
    TextView mTvCartMoney;
    @BindView(R.id.cb_all_checked)
    CheckBox mCbAllChecked;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    Unbinder unbinder;

    /**
     * Builds a ShoppingCartFragment, not this activity, with the given text stored under the
     * "name" argument key.
     */
    public static ShoppingCartFragment newInstance(String text) {
        ShoppingCartFragment f = new ShoppingCartFragment();
        Bundle b = new Bundle();
        b.putString("name", text);
        f.setArguments(b);
        return f;
    }

    private Disposable disposable;
    /**
     * Sum of price × quantity over checked valid items. Every handler below changes it step by
     * step, so it must match totalCount and the checked flags.
     */
    private BigDecimal totalMoney = new BigDecimal("0.00");
    /**
     * Free-shipping threshold used by showFreeShippingState. It stays 0.00 unless assigned elsewhere.
     */
    private BigDecimal standardMoney = new BigDecimal("0.00");
    private int totalCount = 0;
    private ApiService mApiService;
    private ShoppingCartAdapter mShoppingCartAdapter;
    private List<ShippingCartProductBean.ListBean> mValidList = new ArrayList<>();
    private List<ShippingCartProductBean.ListBean> mLoseList = new ArrayList<>();
    private List<ShippingCartProductBean.ListBean> mAllList = new ArrayList<>();
    /**
     * The row whose checkbox was tapped last; stateChange reads this field again when the server
     * answers.
     */
    private ShippingCartProductBean.ListBean toggledItem;


    @Override
    public void setAppComponent(AppComponent appComponent) {
        mApiService = appComponent.getApiService();
    }

    @Override
    public void init() {
        // The String's content is ignored: any String posted on RxBus triggers a full reload of
        // the cart.
        disposable = RxBus.getInstance().toObservable(String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                initCart();
            }
        });
        setToolbarTitle("购物车");
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        // Shows the loading page before the request so the retry is visible; onNext later replaces
        // it with success or the empty-cart page.
        mBaseLoadService.showCallback(LoadingCallback.class);
        initCart();
    }

    @Override
    public void showErrorMsg(String message) {
        // A failed load replaces the page with the timeout view, from which onNetReload can retry.
        mBaseLoadService.showCallback(TimeoutCallback.class);
    }

    private void initCart() {
        mApiService.getShippingCartProduct()
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(new RxProgressObserver<ShippingCartProductBean>(this, this) {
                    @Override
                    public void onNext(ShippingCartProductBean bean) {
                        mValidList.clear();
                        mLoseList.clear();
                        mAllList.clear();
                        // mAllList now points at the response's own list. After sorting, it is
                        // cleared and refilled with valid rows followed by offline rows, and that
                        // order is what the adapter shows.
                        mAllList = bean.getList();
                        if (mAllList.size() > 0) {
                            // Totals restart from zero on every load.
                            totalMoney = new BigDecimal("0.00");
                            totalCount = 0;
                            for (ShippingCartProductBean.ListBean mListBean : mAllList) {
                                if (mListBean.getProduct().getOnline() == 1) {
                                    if (mListBean.getChecked_state() == 1) {
                                        // Example: an online, checked row priced 12.50 with
                                        // quantity 2 adds 25.00 to totalMoney and 2 to totalCount.
                                        // An unchecked online row adds nothing but is still listed
                                        // as valid.
                                        totalMoney = Arith.add(String.valueOf(totalMoney), "" + Arith.mul(mListBean.getProduct().getPrice(), "" + mListBean.getCartproductnum()));
                                        totalCount += mListBean.getCartproductnum();
                                        mListBean.getProduct().setCheckType(true);
                                    }
                                    mListBean.setItemType(1);
                                    mValidList.add(mListBean);
                                } else {
                                    mListBean.setItemType(2);
                                    mLoseList.add(mListBean);
                                }
                            }
                            // The count of checked units, 0 when none is checked.
                            RxBus.getInstance().post(totalCount);
                            mAllList.clear();
                            mAllList.addAll(mValidList);
                            mAllList.addAll(mLoseList);
                            // A new adapter is built on every load. initViews sets refreshing to
                            // true, so the setRefreshing(false) further down must come after this
                            // call.
                            initViews();
                            if (mValidList.size() > 0) {
                                // The select-all box is only updated when valid rows exist, so it
                                // keeps its old state if every row is offline.
                                allChecked();
                            }
                            showFreeShippingState(totalMoney);
                            mSwipeRefresh.setRefreshing(false);
                            mBaseLoadService.showSuccess();
                        } else {
                            totalMoney = new BigDecimal("0.00");
                            totalCount = 0;
                            RxBus.getInstance().post(totalCount);
                            mSwipeRefresh.setRefreshing(false);
                            mBaseLoadService.showCallback(CartEmptyCallback.class);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    private void showFreeShippingState(BigDecimal totalMoney) {
        // compareTo returns -1 when the total is below the threshold. For example, with a
        // threshold of 99.00 and a total of 60.00, sub is 39.00 and the button reads "差39.00包邮".
        if (totalMoney.compareTo(standardMoney) == -1) {
            BigDecimal sub = Arith.sub(standardMoney + "", totalMoney + "");
            mTvCartMoney.setText("￥" + totalMoney);
            tvAccount.setText("差" + sub + "包邮");
            tvAccount.setBackgroundColor(getResources().getColor(R.color.z2));
            // Registering this activity replaces the click listener that the view binding put on
            // tv_account, so later clicks go to onClick rather than onViewClicked.
            tvAccount.setOnClickListener(this);
        } else {
            tvAccount.setText("去结算");
            mTvCartMoney.setText("￥" + totalMoney);
            tvAccount.setBackgroundColor(getResources().getColor(R.color.c1));
            tvAccount.setOnClickListener(this);
        }
    }

    private void initViews() {
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.c1),
                getResources().getColor(R.color.c1));
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mShoppingCartAdapter = new ShoppingCartAdapter(mAllList);
        mShoppingCartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ShippingCartActivity.this, ProductDetailActivity.class);
                // The row is read from the adapter's data at the clicked position, which is
                // mAllList in its valid-then-offline order.
                intent.putExtra("product_id", ((ShippingCartProductBean.ListBean) adapter.getData().get(position)).getProduct().getId());
                intent.putExtra("title", ((ShippingCartProductBean.ListBean) adapter.getData().get(position)).getProduct().getName());
                startActivity(intent);
            }
        });

        mShoppingCartAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final ShippingCartProductBean.ListBean bean = (ShippingCartProductBean.ListBean) adapter.getData().get(position);
                // Deletion only runs when the dialog is confirmed; cancelling leaves the dialog to
                // close itself.
                new CommonDialog(ShippingCartActivity.this, R.style.dialog, "您确定删除此商品？",
                        new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    deleteProduct(bean);
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("提示").show();
                // Returning true consumes the long press, so it does not also fire the normal item
                // click.
                return true;
            }
        });

        mShoppingCartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cb_checked) {
                    toggledItem = (ShippingCartProductBean.ListBean) adapter.getData().get(position);
                    ShippingCartProductBean.ListBean.ProductBean product = toggledItem.getProduct();
                    // The requested state is the opposite of the row's current checked_state: 1 →
                    // 0 unchecks and 0 → 1 checks.
                    if (toggledItem.getChecked_state() == 1) {
                        stateChange(product, 0);
                    } else {
                        stateChange(product, 1);
                    }
                }

            }
        });
        // bindToRecyclerView attaches the adapter to mRecycleView and sets it as that view's
        // adapter.
        mShoppingCartAdapter.bindToRecyclerView(mRecycleView);
        mShoppingCartAdapter.setOnItemAmountChange(this);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setRefreshing(true);

    }

    /**
     * Ticks the select-all box only when every valid item is checked. hasUnchecked becomes true as
     * soon as one unchecked item is found. An empty valid list always leaves the box unticked.
     */
    private void allChecked() {
        if (mValidList.size() == 0) {
            mCbAllChecked.setChecked(false);
            return;
        }
        boolean hasUnchecked = false;
        for (ShippingCartProductBean.ListBean listBean : mValidList) {
            if (!listBean.getProduct().isCheckType()) {
                hasUnchecked = true;
                break;
            }
        }
        if (!hasUnchecked) {
            mCbAllChecked.setChecked(true);
        } else {
            mCbAllChecked.setChecked(false);
        }
    }

    /**
     * bean provides the price; the cart id and quantity come from toggledItem.
     */
    private void stateChange(final ShippingCartProductBean.ListBean.ProductBean bean, final int state) {
        RequestCartStatsBean requestBean = new RequestCartStatsBean();
        // The request carries the cart-row id and the new state; the local flags change only after
        // the server accepts it in onNext.
        requestBean.setId(toggledItem.getCartproductid());
        requestBean.setCheckedState(state);
        mApiService.updShippingProductState(requestBean)
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(new RxProgressDialogObserver<EmptyBean>(this) {
                    @Override
                    public void onNext(EmptyBean emptyBean) {
                        if (state == 1) {
                            toggledItem.setChecked_state(state);
                            toggledItem.getProduct().setCheckType(true);
                            // Checking adds price × quantity. For example, a price of 8.00 and a
                            // quantity of 3 adds 24.00 and raises totalCount by 3.
                            totalMoney = Arith.add(String.valueOf(totalMoney), "" + Arith.mul(bean.getPrice(), "" + toggledItem.getCartproductnum()));
                            totalCount += toggledItem.getCartproductnum();
                            RxBus.getInstance().post(totalCount);
                        } else {
                            if (totalMoney == new BigDecimal("0.00")) {
                                totalMoney = new BigDecimal(bean.getPrice());
                            } else {
                                totalMoney = Arith.sub(String.valueOf(totalMoney), "" + Arith.mul(bean.getPrice(), "" + toggledItem.getCartproductnum()));
                            }
                            // Both flags are cleared: checked_state drives the next toggle
                            // direction and checkType drives allChecked and the quantity handlers.
                            toggledItem.getProduct().setCheckType(false);
                            toggledItem.setChecked_state(state);
                            totalCount -= toggledItem.getCartproductnum();
                            RxBus.getInstance().post(totalCount);

                        }
                        // Refreshes the select-all box and the price/button text so they match the
                        // new totals.
                        allChecked();
                        showFreeShippingState(totalMoney);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Swipe refresh reloads the whole cart, which also resets both totals.
        initCart();
    }


    private void deleteProduct(final ShippingCartProductBean.ListBean item) {
        mApiService.delProduct(item.getCartproductid())
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(new RxErrorHandleObserver<EmptyBean>(this) {
                    @Override
                    public void onNext(EmptyBean bean) {
                        // The total and count change only if the deleted row was checked and online.
                        if (item.getChecked_state() == 1 && item.getItemType() == 1) {
                            totalMoney = Arith.sub(String.valueOf(totalMoney), "" + Arith.mul(item.getProduct().getPrice(), item.getCartproductnum() + ""));
                            // The row is removed from the adapter's data and from mValidList.
                            // mAllList itself is not touched directly here.
                            mShoppingCartAdapter.getData().remove(item);
                            mShoppingCartAdapter.notifyDataSetChanged();
                            totalCount -= item.getCartproductnum();
                            RxBus.getInstance().post(totalCount);
                            showFreeShippingState(totalMoney);
                        } else {
                            mShoppingCartAdapter.getData().remove(item);
                            mShoppingCartAdapter.notifyDataSetChanged();
                        }
                        // Removing an offline row from mValidList is a no-op, because offline rows
                        // are only in mLoseList.
                        mValidList.remove(item);
                        if (mValidList.size() == 0) {
                            // Once no valid rows remain the empty-cart page is shown, even if
                            // offline rows are still in the list.
                            mBaseLoadService.showCallback(CartEmptyCallback.class);
                        }
                        allChecked();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    @OnClick({R.id.tv_account, R.id.cb_all_checked})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_all_checked:
                if (mValidList.size() == 0) {
                    mCbAllChecked.setChecked(false);
                    return;
                }
                // A CheckBox toggles its own state before its click listener runs, so isChecked()
                // here is the state the user just chose.
                if (mCbAllChecked.isChecked()) {
                    // Totals are rebuilt from zero over every valid row instead of being changed
                    // step by step.
                    totalMoney = new BigDecimal("0.00");
                    totalCount = 0;
                    mCbAllChecked.setChecked(true);
                    // The server call is not awaited: local flags and totals change right away
                    // whatever the response.
                    upAllProductStatus(1);
                    for (int i = 0; i < mValidList.size(); i++) {
                        if (mValidList.get(i).getProduct() != null) {
                            mValidList.get(i).setChecked_state(1);
                            mValidList.get(i).getProduct().setCheckType(true);
                            totalMoney = Arith.add(totalMoney + "", "" + Arith.mul(mValidList.get(i).getProduct().getPrice(), mValidList.get(i).getCartproductnum() + ""));
                        }
                        totalCount += mValidList.get(i).getCartproductnum();
                    }
                    showFreeShippingState(totalMoney);
                    RxBus.getInstance().post(totalCount);
                    mShoppingCartAdapter.notifyDataSetChanged();
                } else {
                    // Unchecking all zeroes both totals and clears the checked flags on every
                    // valid row that has a product.
                    upAllProductStatus(0);
                    totalMoney = new BigDecimal("0.00");
                    mCbAllChecked.setChecked(false);
                    for (int i = 0; i < mValidList.size(); i++) {
                        if (mValidList.get(i).getProduct() != null) {
                            mValidList.get(i).setChecked_state(0);
                            mValidList.get(i).getProduct().setCheckType(false);
                        }
                    }
                    showFreeShippingState(totalMoney);
                    totalCount = 0;
                    RxBus.getInstance().post(totalCount);
                    mShoppingCartAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void upAllProductStatus(int state) {
        // The response body is ignored; the observer only handles the request's lifecycle.
        mApiService.updAllProductCheckState(state)
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(new RxProgressDialogObserver<EmptyBean>(this) {
                    @Override
                    public void onNext(EmptyBean emptyBean) {

                    }
                });
    }

    @Override

    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the cart and totals are always rebuilt from
        // the server here.
        initCart();
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the RxBus reload subscription so events no longer reach a destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onItemAmountChange(final BaseViewHolder baseViewHolder, final ShippingCartProductBean.ListBean productBean, final View view, final int amount) {
        int id = view.getId();
        RequestCartNumBean requestBean = new RequestCartNumBean();
        requestBean.setId(productBean.getCartproductid());
        requestBean.setNumber(amount);
        if (id == R.id.btnIncrease) {
            // An increase whose reported amount equals the current quantity is treated as hitting
            // the limit: a toast is shown and no request is sent.
            if (amount == productBean.getCartproductnum()) {
                productBean.setCartproductnum(amount);
                ToastUtils.showToastShort(this, "只能买这么多商品");
                return;
            }
            mApiService.updShippingProductNum(requestBean)
                    .compose(RxHttpResponseCompat.compatResult())
                    .subscribe(new RxProgressDialogObserver<EmptyBean>(this) {
                        @Override
                        public void onNext(EmptyBean bean) {
                            productBean.setCartproductnum(amount);
                            baseViewHolder.setText(R.id.tv_money, "￥" + Arith.mul(productBean.getProduct().getPrice(), amount + ""));
                            if (productBean.getProduct().isCheckType()) {
                                // Each press changes the quantity by one unit, so the total moves
                                // by exactly one unit price. For example, price 9.90 and quantity
                                // 2 → 3 adds 9.90 and 1 to totalCount. This only happens when the
                                // row is checked.
                                totalMoney = Arith.add(String.valueOf(totalMoney), "" + Arith.mul(productBean.getProduct().getPrice() + "", "1"));
                                showFreeShippingState(totalMoney);
                                totalCount += 1;
                                RxBus.getInstance().post(totalCount);
                            }
                        }
                    });
        } else if (id == R.id.btnDecrease) {
            // Quantity 1 is the floor: a decrease at 1 shows a toast and sends no request.
            if (productBean.getCartproductnum() == 1) {
                productBean.setCartproductnum(amount);
                ToastUtils.showToastShort(this, "亲，不能再少的");
                return;
            }
            // When the new amount equals max_count, the over-limit row notice (ll_max) is hidden
            // before the request is sent.
            if (amount == productBean.getProduct().getMax_count()) {
                baseViewHolder.getView(R.id.ll_max).setVisibility(View.GONE);
            }
            mApiService.updShippingProductNum(requestBean)
                    .compose(RxHttpResponseCompat.compatResult())
                    .subscribe(new RxProgressDialogObserver<EmptyBean>(this) {
                        @Override
                        public void onNext(EmptyBean bean) {
                            baseViewHolder.setText(R.id.tv_money, "￥" + Arith.mul(productBean.getProduct().getPrice(), amount + ""));
                            productBean.setCartproductnum(amount);
                            if (productBean.getProduct().isCheckType()) {
                                // Subtracts one unit price from the total, mirroring the increase
                                // branch. Unchecked rows change only their row price.
                                totalMoney = Arith.sub(String.valueOf(totalMoney), "" + Arith.mul(productBean.getProduct().getPrice() + "", "1"));
                                showFreeShippingState(totalMoney);
                                totalCount -= 1;
                                RxBus.getInstance().post(totalCount);
                            }
                        }
                    });
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both button states (below the threshold or "去结算") open ConfirmOrderActivity.
            case R.id.tv_account:
                Intent intent = new Intent();
                intent.setClass(this, ConfirmOrderActivity.class);
                startActivity(intent);
                break;
        }
    }
}
