/*
 * Lists the products of one category, taken from the KindBean stored under "info" in the
 * arguments, one page at a time from getKindDetailList, with load-more paging. A signed-in user
 * can add a product to the cart one unit per tap, up to its max count, and each add sends a dot
 * flying from the row to the host's cart icon. The cart count is shared through RxBus: confirmed
 * adds and animation ends post it, and this fragment's own subscription keeps mShippingCartCount
 * in step. The host must be a ClassifyDetailActivity that has passed in its badge through
 * setBadgeView.
 */
package com.renleren.lpdz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.renleren.lpdz.App;
import com.renleren.lpdz.BaseView;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.loadsir.LoadingCallback;
import com.renleren.lpdz.common.loadsir.TimeoutCallback;
import com.renleren.lpdz.common.rx.RxBus;
import com.renleren.lpdz.common.rx.RxHttpResponseCompat;
import com.renleren.lpdz.common.rx.observer.RxErrorHandleObserver;
import com.renleren.lpdz.common.rx.observer.RxProgressObserver;
import com.renleren.lpdz.common.utils.DoubleClickUtils;
import com.renleren.lpdz.common.utils.SPUtils;
import com.renleren.lpdz.common.utils.StartToActivityUtils;
import com.renleren.lpdz.common.utils.ToastUtils;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.AddShippingCartBean;
import com.renleren.lpdz.data.bean.EmptyBean;
import com.renleren.lpdz.data.bean.HomeBean;
import com.renleren.lpdz.data.bean.KindBean;
import com.renleren.lpdz.ui.activity.ClassifyDetailActivity;
import com.renleren.lpdz.ui.activity.ProductDetailActivity;
import com.renleren.lpdz.ui.adapter.KindDetailAdapter;
import com.renleren.lpdz.ui.widget.BadgeView;
import com.renleren.lpdz.ui.widget.CartAnimManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class KindDetailFragment extends Fragment implements BaseView, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Category id from the arguments; every page request uses it.
     */
    private String mId;
    @BindView(R.id.tv_kind_name)
    TextView mTvKindName;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private KindDetailAdapter kindDetailAdapter;
    /**
     * The 1-based page last requested. onLoadMoreRequested raises it, and a retry requests the
     * same page again.
     */
    private int pageNum = 1;
    private boolean isLastPage = false;
    protected LoadService mBaseLoadService;
    private ApiService mApiService;
    public App mApp;
    /**
     * Cart badge supplied by the host. startAnim writes the count into it, so it must be set
     * before the first add.
     */
    private BadgeView buyNumView;
    private ImageView buyImg;
    /**
     * Units of the clickPosition item added so far; only confirmed adds raise it.
     */
    private int currentAmount = 0;

    private Disposable disposable;
    /**
     * Cart count for the badge. It is read from SPUtils at start, raised by each confirmed add and
     * overwritten by any count posted on RxBus.
     */
    private int mShippingCartCount;
    private CartAnimManager mCartAnimManager;

    public void setBadgeView(BadgeView badgeView) {
        buyNumView = badgeView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // LoadSir wraps the view, and its reload calls onNetReload. The load layout, not the
        // inflated view, is returned as the fragment's view.
        View view = View.inflate(getActivity(), R.layout.fragment_kind_detail, null);
        mBaseLoadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                KindDetailFragment.this.onNetReload(v);
            }
        });
        ButterKnife.bind(this, view);
        // The arguments must hold a KindBean under "info": its id picks the category and its name
        // fills the header.
        KindBean kindBean = (KindBean) getArguments().getSerializable("info");
        mId = kindBean.getId();
        mTvKindName.setText(kindBean.getName());
        return mBaseLoadService.getLoadLayout();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mApp = (App) getActivity().getApplication();
        // mApiService must be set before getData runs. getData's onNext fills kindDetailAdapter,
        // which initViews creates.
        mApiService = mApp.getAppComponent().getApiService();
        getData(pageNum);
        initViews();
        // Keeps the cart count in step with counts posted on the bus, including the ones startAnim
        // posts. The subscription is disposed in onDetach, or here when the view is made again.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = RxBus.getInstance().toObservable(Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer count) throws Exception {
                mShippingCartCount = count;

            }
        });
    }

    //加载无数据重试
    public void onNetReload(View v) {
        mBaseLoadService.showCallback(LoadingCallback.class);
        // Retries whatever page pageNum points at, which is page 1 before any load-more.
        getData(pageNum);
    }

    @Override
    public void showErrorMsg(String msg) {
        mBaseLoadService.showCallback(TimeoutCallback.class);

    }

    private void initViews() {

        // The badge's starting count is the saved "SHIPPING_CART_NUM" value, or 0 if none is
        // saved.
        mShippingCartCount = (Integer) SPUtils.getParam(getActivity(), "SHIPPING_CART_NUM", 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        kindDetailAdapter = new KindDetailAdapter(R.layout.item_kind_detail);
        // Bound to the RecyclerView with load-more enabled, so scrolling to the end calls
        // onLoadMoreRequested.
        kindDetailAdapter.bindToRecyclerView(mRecyclerView);
        kindDetailAdapter.setOnLoadMoreListener(this);
        kindDetailAdapter.setEnableLoadMore(true);

        kindDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ProductDetailActivity.class);
                intent.putExtra("title", kindDetailAdapter.getData().get(position).getName());
                intent.putExtra("product_id", kindDetailAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });

        kindDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Adding needs a login: an empty saved token opens login, and nothing is added.
                if (TextUtils.isEmpty((String) SPUtils.getParam(KindDetailFragment.this.getActivity(), "token", ""))){
                    StartToActivityUtils.startToLoginActivity(getActivity());
                }else {
                    if (view.getId() == R.id.iv_goods_add) {
                        // A tap that comes too soon after the last one is dropped before any count
                        // check or request.
                        if (DoubleClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        HomeBean.ListBean listBean = (HomeBean.ListBean) adapter.getData().get(position);
                        // A first tap or a tap on another item restarts the count before the limit
                        // check.
                        if (clickPosition != position) {
                            currentAmount = 0;
                            clickPosition = position;
                        }
                        // Reaching the max count stops the add. The count is per item, because
                        // switching items resets it.
                        if (currentAmount >= listBean.getMaxCount()) {
                            ToastUtils.showToastShort(getActivity(), "亲,此商品只能买这么多");
                        } else {
                            if (clickPosition == position) {
                                addShippingCart(listBean);
                            } else {
                                currentAmount = 0;
                                clickPosition = position;
                                addShippingCart(listBean);
                            }
                            // The animation starts without waiting for the add request. The
                            // confirmed add posts the count again, so the badge catches up if the
                            // animation ends first.
                            startAnim(adapter.getViewByPosition(position, R.id.iv_point));
                        }
                    }
                }

            }
        });
        mCartAnimManager = new CartAnimManager();
    }




    /**
     * Adds one unit of the product, and on success both counts rise by one. Example: with maxCount
     * 2 and three taps on the same row, each add confirmed, currentAmount goes 0 to 1 to 2, and
     * the third tap hits the limit and only shows the toast.
     */
    private void addShippingCart(HomeBean.ListBean listBean) {
        AddShippingCartBean bean = new AddShippingCartBean();
        bean.setProductId(listBean.getId());
        bean.setNumber(1);
        mApiService.addProduct(bean).compose(RxHttpResponseCompat.compatResult()).subscribe(new RxErrorHandleObserver<EmptyBean>(getActivity()) {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(EmptyBean emptyBean) {
                // Counts rise only here, after the add succeeds, so a failed request changes
                // neither the per-item count nor the cart count.
                currentAmount++;
                mShippingCartCount++;
                RxBus.getInstance().post(mShippingCartCount);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * -1 matches no row, so the first tap always goes through the reset in the child-click
     * handler.
     */
    private int clickPosition = -1;

    /**
     * pageNum is final, so the observer works with the page it asked for rather than the field's
     * later value.
     */
    public void getData(final int pageNum) {
        mApiService.getKindDetailList(mId, pageNum)
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(new RxProgressObserver<HomeBean>(getActivity(), this) {
                    @Override
                    public void onNext(HomeBean homeBean) {
                        // Page 1 clears the rows so the size check picks setNewData and the list
                        // is replaced; later pages are appended. Either way, loadMoreComplete lets
                        // the adapter ask for the next page.
                        if (pageNum == 1) {
                            kindDetailAdapter.getData().clear();
                        }
                        if (kindDetailAdapter.getData().size() == 0) {
                            kindDetailAdapter.setNewData(homeBean.getList());
                            kindDetailAdapter.loadMoreComplete();
                        } else {
                            kindDetailAdapter.addData(homeBean.getList());
                            kindDetailAdapter.loadMoreComplete();
                        }
                        // Example: with totalPage 2, page 1 leaves isLastPage false and page 2
                        // sets it, so the next load-more request calls loadMoreEnd.
                        KindDetailFragment.this.isLastPage = homeBean.getTotalPage() == pageNum;
                        // The content view replaces the loading view only after a page arrives.
                        mBaseLoadService.showSuccess();
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        if (!isLastPage) {
            pageNum++;
            getData(pageNum);
        } else {
            kindDetailAdapter.loadMoreEnd();
        }

    }

    /**
     * The host must be a ClassifyDetailActivity, and setBadgeView must have been called first. Both
     * points are window coordinates, so the flying dot moves from the item to the cart icon in the
     * same frame.
     */
    public void startAnim(View view) {
        int[] start_location = new int[2];
        int[] end_location = new int[2];
        view.getLocationInWindow(start_location);
        ((ClassifyDetailActivity) getActivity()).mCar.getLocationInWindow(end_location);
        // Each call makes a new dot image and passes it to CartAnimManager with the start and end
        // points.
        buyImg = new ImageView(getActivity());
        buyImg.setImageResource(R.mipmap.ic_cart_point);
        mCartAnimManager.setAnim(getActivity(), buyImg, start_location, end_location);
        mCartAnimManager.setOnAnimListener(new CartAnimManager.AnimListener() {
            @Override
            public void onAnimEnd(CartAnimManager cartAnimManager) {
                // When the dot lands, the badge shows the current count, and the count is posted
                // again for other subscribers.
                buyNumView.setText(mShippingCartCount + "");
                RxBus.getInstance().post(mShippingCartCount);

            }

            @Override
            public void onAnimBegin(CartAnimManager cartAnimManager) {

            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Ends the RxBus subscription made in onActivityCreated, so posted counts no longer reach
        // a detached fragment.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
