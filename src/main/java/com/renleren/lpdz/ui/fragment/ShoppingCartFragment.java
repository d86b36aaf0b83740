/*
 * Shows the shopping cart fetched from ApiService, splits items into valid (online) and lost ones,
 * and keeps a running checked total in totalMoney and totalCount. initCart loads the list and
 * recomputes the totals, and initViews rebuilds the adapter. The check, quantity and delete
 * handlers call the API first and adjust the totals in their success callbacks instead of
 * reloading; select-all updates the totals at once. Each change to the checked unit count is
 * posted on RxBus as an Integer, and any String posted on RxBus triggers a reload. The pay
 * button's label and colour follow showFreeShippingState, which compares the total with
 * standardMoney.
 */
package com.renleren.lpdz.ui.fragment;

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
import com.renleren.lpdz.BaseFragment;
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
import com.renleren.lpdz.ui.activity.ConfirmOrderActivity;
import com.renleren.lpdz.ui.activity.ProductDetailActivity;
import com.renleren.lpdz.ui.adapter.ShoppingCartAdapter;
import com.renleren.lpdz.ui.widget.CommonDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：购物车页面</p>
 */
public class ShoppingCartFragment extends BaseFragment implements BaseView, SwipeRefreshLayout.OnRefreshListener, ShoppingCartAdapter.OnItemAmountChange, View.OnClickListener {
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
     * Subscription to String events on RxBus made in init and disposed in onDetach.
     */
    private Disposable disposable;
    /**
     * Sum of price times quantity over checked valid items; rebuilt from scratch on each load and
     * adjusted step by step by the handlers.
     */
    private BigDecimal totalMoney = new BigDecimal("0.00");
    /**
     * Threshold compared in showFreeShippingState; in the shown code it keeps its initial 0.00.
     */
    private BigDecimal standardMoney = new BigDecimal("0.00");
    /**
     * Total units across checked valid items; this is the value posted on RxBus.
     */
    private int totalCount = 0;
    private ApiService mApiService;
    private ShoppingCartAdapter mShoppingCartAdapter;
    /**
     * Items whose product has online == 1; select-all and the all-checked state look only at
     * these.
     */
    private List<ShippingCartProductBean.ListBean> mValidList = new ArrayList<>();
    /**
     * Items whose product is not online; they are listed after the valid ones and never counted in
     * the totals.
     */
    private List<ShippingCartProductBean.ListBean> mLoseList = new ArrayList<>();
    /**
     * Display list handed to the adapter: valid items first, then lost ones.
     */
    private List<ShippingCartProductBean.ListBean> mAllList = new ArrayList<>();
    /**
     * Because the success callback of stateChange reads this field, tapping another checkbox
     * before the response arrives changes which item that callback updates.
     */
    private ShippingCartProductBean.ListBean toggledItem;

    /**
     * Stores the given name in the arguments bundle under the key "name".
     */
    public static ShoppingCartFragment newInstance(String name) {
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes the ApiService that every network call here goes through, so it has to be set before
     * initCart runs.
     */
    @Override
    public void setAppComponent(AppComponent appComponent) {
        mApiService = appComponent.getApiService();
    }

    /**
     * Subscribes to String events on RxBus and reloads the cart on each one, whatever the string
     * holds; the subscription lives until onDetach.
     */
    @Override
    public void init() {
        disposable = RxBus.getInstance().toObservable(String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String str) throws Exception {
                initCart();
            }
        });
        setToolbarTitle("购物车");

    }

    /**
     * After a network failure screen, shows the loading screen and fetches the cart again.
     */
    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        mLoadService.showCallback(LoadingCallback.class);
        initCart();
    }

    /**
     * Any error switches to the timeout screen; the message text itself is not displayed.
     */
    @Override
    public void showErrorMsg(String msg) {
        mLoadService.showCallback(TimeoutCallback.class);
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_shopping_cart;
    }

    /**
     * 获取购物车数据
     */
    private void initCart() {
        // The response is unwrapped by compatResult, and on success onNext sorts the items,
        // recomputes both totals from scratch and picks the screen: the list when there is at
        // least one item, the empty-cart screen otherwise.
        mApiService.getShippingCartProduct().compose(RxHttpResponseCompat.<ShippingCartProductBean>compatResult())
                .subscribe(new RxProgressObserver<ShippingCartProductBean>(getActivity(), this) {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(ShippingCartProductBean bean) {
                        mValidList.clear();
                        mLoseList.clear();
                        mAllList.clear();
                        mAllList = bean.getList();
                        if (mAllList.size() > 0) {
                            totalMoney = new BigDecimal("0.00");
                            totalCount = 0;
                            for (ShippingCartProductBean.ListBean listBean : mAllList) {
                                // Online items become item type 1 and join the valid list, and
                                // only checked ones add to the totals: price 12.50 with 2 units
                                // adds 25.00 to totalMoney and 2 to totalCount. All other items
                                // become type 2 and go to the lost list.
                                if (listBean.getProduct().getOnline() == 1) {
                                    if (listBean.getChecked_state() == 1) {
                                        totalMoney = Arith.add(totalMoney + "", Arith.mul(listBean.getProduct().getPrice(), listBean.getCartproductnum() + "") + "");
                                        totalCount = totalCount + listBean.getCartproductnum();
                                        // Mirrors checked_state into the product's checkType flag,
                                        // which allChecked and the quantity handlers read.
                                        listBean.getProduct().setCheckType(true);
                                    }
                                    listBean.setItemType(1);
                                    mValidList.add(listBean);
                                } else {
                                    listBean.setItemType(2);
                                    mLoseList.add(listBean);
                                }
                            }
                            // The count of checked units, 0 when none is checked.
                            RxBus.getInstance().post(totalCount);
                            // The response list is reused as the display list, reordered so valid
                            // items come before lost ones.
                            mAllList.clear();
                            mAllList.addAll(mValidList);
                            mAllList.addAll(mLoseList);
                            initViews();
                            if (mValidList.size() > 0) {//有效商品大于0时判断是否全选
                                allChecked();
                            }
                            showFreeShippingState(totalMoney);
                            mSwipeRefresh.setRefreshing(false);
                            mLoadService.showSuccess();
                        } else {
                            // An empty cart resets both totals and posts 0 on RxBus before showing
                            // the empty-cart screen.
                            totalMoney = new BigDecimal("0.00");
                            totalCount = 0;
                            RxBus.getInstance().post(totalCount);
                            mSwipeRefresh.setRefreshing(false);
                            mLoadService.showCallback(CartEmptyCallback.class);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 根据包邮标准显示金额和结算按钮
     */
    private void showFreeShippingState(BigDecimal money) {
        // Below standardMoney the button shows the shortfall in colour z2: a standard of 99.00 and
        // a total of 80.50 show 差18.50包邮. At or above it, the button shows 去结算 in colour c1. Both
        // branches install this fragment as the click listener, so the button opens checkout
        // either way.
        if (money.compareTo(standardMoney) == -1) {
            BigDecimal differentialPrice = Arith.sub(standardMoney + "", money + "");
            mTvCartMoney.setText("￥" + money);
            tvAccount.setText("差" + differentialPrice + "包邮");
            tvAccount.setBackgroundColor(getResources().getColor(R.color.z2));
            tvAccount.setOnClickListener(this);
        } else {
            tvAccount.setText("去结算");
            mTvCartMoney.setText("￥" + money);
            tvAccount.setBackgroundColor(getResources().getColor(R.color.c1));
            tvAccount.setOnClickListener(this);
        }
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        //设置下拉刷新颜色
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.c1),
                getResources().getColor(R.color.c1));
        //设置RecyclerView布局管理器
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Runs after each non-empty load, so a new adapter over mAllList and fresh listeners
        // replace the previous ones each time.
        mShoppingCartAdapter = new ShoppingCartAdapter(mAllList);
        mShoppingCartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens product detail with the id and name of the tapped row's product.
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("product_id", ((ShippingCartProductBean.ListBean) adapter.getData().get(position)).getProduct().getId());
                intent.putExtra("title", ((ShippingCartProductBean.ListBean) adapter.getData().get(position)).getProduct().getName());
                startActivity(intent);

            }
        });
        mShoppingCartAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press asks for confirmation and deletes only when the dialog reports
                // confirm.
                ShippingCartProductBean.ListBean bean = (ShippingCartProductBean.ListBean) adapter.getData().get(position);
                new CommonDialog(getActivity(), R.style.dialog, "您确定删除此商品？", new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            deleteProduct(bean);
                            dialog.dismiss();
                        }
                    }
                }).setTitle("提示").show();
                return true;
            }
        });

        mShoppingCartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cb_checked) {
                    // Stored in a field because stateChange and its response read toggledItem
                    // rather than a parameter.
                    toggledItem = (ShippingCartProductBean.ListBean) adapter.getData().get(position);
                    ShippingCartProductBean.ListBean.ProductBean productBean = toggledItem.getProduct();
                    // Sends the opposite of the current checked_state; the local item changes only
                    // once the server accepts it.
                    if (toggledItem.getChecked_state() == 1) {
                        stateChange(productBean, 0);
                    } else {
                        stateChange(productBean, 1);
                    }
                }
            }
        });
        //绑定适配器
        mShoppingCartAdapter.bindToRecyclerView(mRecycleView);
        mShoppingCartAdapter.setOnItemAmountChange(this);
        mSwipeRefresh.setOnRefreshListener(this);
        // onNext in initCart calls setRefreshing(false) right after initViews returns, so the
        // spinner set here does not stay on.
        mSwipeRefresh.setRefreshing(true);

    }

    /**
     * 判断商品是否全选
     */
    private void allChecked() {
        // Ticks the select-all box only when every valid item has checkType set; an empty valid
        // list or a single unchecked item leaves it unticked.
        boolean hasUnchecked = false;
        if (mValidList.size() == 0) {
            mCbAllChecked.setChecked(false);
        } else {
            for (int i = 0; i < mValidList.size(); i++) {
                if (!mValidList.get(i).getProduct().isCheckType()) {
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
    }

    /**
     * 商品选中状态改变
     */
    private void stateChange(ShippingCartProductBean.ListBean.ProductBean bean, int state) {
        // Posts the new state for toggledItem's cart id. The success callback then applies the
        // state locally, moves the totals by price times quantity, posts the new count and
        // refreshes the select-all box and the pay button.
        RequestCartStatsBean requestCartCheckedBean = new RequestCartStatsBean();
        requestCartCheckedBean.setId(toggledItem.getCartproductid());
        requestCartCheckedBean.setCheckedState(state);
        mApiService.updShippingProductState(requestCartCheckedBean).compose(RxHttpResponseCompat.<EmptyBean>compatResult())
                .subscribe(new RxProgressDialogObserver<EmptyBean>(getActivity()) {
                    @Override
                    public void onNext(EmptyBean emptyBean) {
                        if (state == 1) {
                            toggledItem.setChecked_state(state);
                            toggledItem.getProduct().setCheckType(true);
                            totalMoney = Arith.add(totalMoney + "", Arith.mul(bean.getPrice(), toggledItem.getCartproductnum() + "") + "");
                            totalCount = totalCount + toggledItem.getCartproductnum();
                            RxBus.getInstance().post(totalCount);
                        } else {
                            if (totalMoney == new BigDecimal("0.00")) {
                                totalMoney = new BigDecimal(bean.getPrice());
                            } else {
                                // Unchecking removes the item's whole line: price 10.00 with 3
                                // units lowers totalMoney by 30.00 and totalCount by 3.
                                totalMoney = Arith.sub(totalMoney + "", Arith.mul(bean.getPrice(), toggledItem.getCartproductnum() + "") + "");
                            }
                            toggledItem.getProduct().setCheckType(false);
                            toggledItem.setChecked_state(state);
                            totalCount = totalCount - toggledItem.getCartproductnum();
                            RxBus.getInstance().post(totalCount);
                        }
                        allChecked();
                        showFreeShippingState(totalMoney);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the whole cart and recomputes the totals from the server data.
        initCart();
    }

    /**
     * 删除单个商品
     */
    private void deleteProduct(ShippingCartProductBean.ListBean bean) {
        // Deletes by cart item id; the row disappears only after the server confirms.
        mApiService.delProduct(bean.getCartproductid()).compose(RxHttpResponseCompat.<EmptyBean>compatResult())
                .subscribe(new RxErrorHandleObserver<EmptyBean>(getActivity()) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EmptyBean emptyBean) {
                        // Only a checked valid item counts in the totals, so only then are
                        // totalMoney and totalCount lowered and the new count posted; any other
                        // item is just removed from the list.
                        if (bean.getChecked_state() == 1 && bean.getItemType() == 1) {//如果删除的时选中状态
                            totalMoney = Arith.sub(totalMoney + "", Arith.mul(bean.getProduct().getPrice(), bean.getCartproductnum() + "") + "");
                            mShoppingCartAdapter.getData().remove(bean);
                            mShoppingCartAdapter.notifyDataSetChanged();
                            totalCount = totalCount - bean.getCartproductnum();
                            RxBus.getInstance().post(totalCount);
                            showFreeShippingState(totalMoney);
                        } else {
                            mShoppingCartAdapter.getData().remove(bean);
                            mShoppingCartAdapter.notifyDataSetChanged();
                        }
                        // Once no valid items remain, the empty-cart screen is shown even if lost
                        // items are still listed.
                        mValidList.remove(bean);
                        if (mValidList.size() == 0) {
                            mLoadService.showCallback(CartEmptyCallback.class);
                        }

                        allChecked();

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @OnClick({R.id.cb_all_checked, R.id.tv_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_all_checked:
                if (mValidList.size() == 0) {
                    mCbAllChecked.setChecked(false);
                } else {
                    // The click has already toggled the box, so isChecked is the state the user
                    // wants. The server call is sent first but not awaited, and the local flags
                    // and totals change at once.
                    if (mCbAllChecked.isChecked()) {
                        totalMoney = new BigDecimal("0.00");
                        totalCount = 0;
                        mCbAllChecked.setChecked(true);
                        upAllProductStatus(1);
                        // Money is added only for items that have a product, while every valid
                        // item's quantity goes into totalCount.
                        for (int i = 0; i < mValidList.size(); i++) {
                            if (mValidList.get(i).getProduct() != null) {
                                mValidList.get(i).setChecked_state(1);
                                mValidList.get(i).getProduct().setCheckType(true);
                                totalMoney = Arith.add(totalMoney + "", Arith.mul(mValidList.get(i).getProduct().getPrice(), mValidList.get(i).getCartproductnum() + "") + "");
                            }
                            totalCount = totalCount + mValidList.get(i).getCartproductnum();
                        }
                        showFreeShippingState(totalMoney);
                        RxBus.getInstance().post(totalCount);
                        mShoppingCartAdapter.notifyDataSetChanged();

                    } else {
                        // Unchecking all zeroes both totals and clears the flags on each valid
                        // item that has a product.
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
                }
                break;
            case R.id.tv_account:

        }
    }

    /**
     * 修改所有商品是否选中状态
     */
    private void upAllProductStatus(int state) {
        // Sets every item's checked state on the server; the success callback does nothing because
        // the caller updates local state itself.
        mApiService.updAllProductCheckState(state).compose(RxHttpResponseCompat.<EmptyBean>compatResult())
                .subscribe(new RxProgressDialogObserver<EmptyBean>(getActivity()) {
                    @Override
                    public void onNext(EmptyBean emptyBean) {
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible to the user, the cart is fetched again.
        if (isVisibleToUser) {
            initCart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles a quantity button for one row with the new amount. Increase only shows a toast when
     * amount equals the current quantity, and decrease only shows a toast when the quantity is 1.
     * Otherwise the new amount is sent, and on success the row price becomes price times amount.
     * For a checked product the totals move by exactly one unit: price 8.00 going from 2 to 3
     * units adds 8.00 and 1.
     */
    @Override
    public void onItemAmountChange(BaseViewHolder viewHolder, ShippingCartProductBean.ListBean bean, View view, int amount) {
        int id = view.getId();
        RequestCartNumBean requestCartNumBean = new RequestCartNumBean();
        requestCartNumBean.setId(bean.getCartproductid());
        requestCartNumBean.setNumber(amount);
        if (id == R.id.btnIncrease) {
            if (amount == bean.getCartproductnum()) {
                bean.setCartproductnum(amount);
                ToastUtils.showToastShort(getActivity(), "只能买这么多商品");
                return;
            }
            mApiService.updShippingProductNum(requestCartNumBean).compose(RxHttpResponseCompat.<EmptyBean>compatResult())
                    .subscribe(new RxProgressDialogObserver<EmptyBean>(getActivity()) {
                        @Override
                        public void onNext(EmptyBean emptyBean) {
                            bean.setCartproductnum(amount);
                            viewHolder.setText(R.id.tv_money, "￥" + Arith.mul(bean.getProduct().getPrice(), amount + ""));
                            if (bean.getProduct().isCheckType()) {
                                totalMoney = Arith.add(totalMoney + "", Arith.mul(bean.getProduct().getPrice() + "", "1") + "");
                                showFreeShippingState(totalMoney);
                                totalCount = totalCount + 1;
                                RxBus.getInstance().post(totalCount);

                            }
                        }

                    });
        } else if (id == R.id.btnDecrease) {
            if (bean.getCartproductnum() == 1) {
                bean.setCartproductnum(amount);
                ToastUtils.showToastShort(getActivity(), "亲，不能再少的");
                return;
            }
            // When the decreased amount equals the product's max_count, the row's ll_max view is
            // hidden before the request is sent.
            if (amount == bean.getProduct().getMax_count()) {
                viewHolder.getView(R.id.ll_max).setVisibility(View.GONE);
            }
            mApiService.updShippingProductNum(requestCartNumBean).compose(RxHttpResponseCompat.<EmptyBean>compatResult())
                    .subscribe(new RxProgressDialogObserver<EmptyBean>(getActivity()) {
                        @Override
                        public void onNext(EmptyBean emptyBean) {
                            viewHolder.setText(R.id.tv_money, "￥" + Arith.mul(bean.getProduct().getPrice(), amount + ""));
                            bean.setCartproductnum(amount);
                            if (bean.getProduct().isCheckType()) {
                                totalMoney = Arith.sub(totalMoney + "", Arith.mul(bean.getProduct().getPrice() + "", "1") + "");
                                showFreeShippingState(totalMoney);
                                totalCount = totalCount - 1;
                                RxBus.getInstance().post(totalCount);
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Reached through the listener that showFreeShippingState sets on tv_account, which replaces the
        // one bound in the view binding.
        if (v.getId() == R.id.tv_account) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ConfirmOrderActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Disposes the RxBus subscription made in init, so reload events stop after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
