/*
 * Shows the home screen: a banner carousel above a paged product list, with pull-to-refresh and
 * load-more. init sets up the views, requests list page 1 from the presenter and loads banners
 * through ApiService; list pages come back through showData. pageNo and isLastPage are shared by
 * loadRefresh, onLoadMoreRequested and showData, and together they decide whether rows are
 * replaced, appended or paging stops. Taps on the banner, the rows and the toolbar open product
 * detail, a web page, address selection, search or login.
 */
package com.renleren.lpdz.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleren.lpdz.BaseFragment;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.loadsir.LoadingCallback;
import com.renleren.lpdz.common.loadsir.TimeoutCallback;
import com.renleren.lpdz.common.rx.RxHttpResponseCompat;
import com.renleren.lpdz.common.rx.observer.RxProgressObserver;
import com.renleren.lpdz.common.utils.SPUtils;
import com.renleren.lpdz.common.utils.StartToActivityUtils;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.BannerBean;
import com.renleren.lpdz.data.bean.HomeBean;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.di.component.DaggerHomeComponent;
import com.renleren.lpdz.di.module.HomeModule;
import com.renleren.lpdz.presenter.HomePresenter;
import com.renleren.lpdz.presenter.contract.HomeContract;
import com.renleren.lpdz.ui.activity.H5Activity;
import com.renleren.lpdz.ui.activity.ProductDetailActivity;
import com.renleren.lpdz.ui.activity.SearchProductActivity;
import com.renleren.lpdz.ui.activity.SelectAddressActivity;
import com.renleren.lpdz.ui.adapter.HomeAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 首页的Fragment
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.HomeView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    Unbinder unbinder;
    /**
     * Module id sent with every list request; it stays 1 in this class.
     */
    private int moduleId = 1;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.banner)
    Banner banner;
    private HomeAdapter mHomeAdapter;
    /**
     * The 1-based number of the list page last requested. loadRefresh resets it to 1, and
     * onLoadMoreRequested raises it before each further request.
     */
    private int pageNo;
    /**
     * Set by showData when the page just shown is the final one; once it is true, load-more ends
     * paging instead of calling the presenter.
     */
    private boolean isLastPage = false;
    private ApiService mApiService;
    /**
     * Banner beans from the last successful banner load, kept in the same order as the image list,
     * so a click position indexes straight into them.
     */
    private List<BannerBean> mList;


    public static HomeFragment newInstance(String name) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }


    @Override
    public void setAppComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component and a HomeModule bound to this view,
        // then injects this fragment, which fills mPresenter through HomeFragment_MembersInjector.
        DaggerHomeComponent.builder().appComponent(appComponent).homeModule(new HomeModule(this)).build().inject(this);
    }

    @Override
    public void init() {
        initViews();
        // loadRefresh needs only the presenter, so it can run first; getBannerList uses
        // mApiService and must come after the assignment below.
        loadRefresh();
        mApiService = mApp.getAppComponent().getApiService();
        getBannerList();
    }


    private void getBannerList() {
        mApiService.getBannerList()
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(new RxProgressObserver<List<BannerBean>>(getActivity(), this
                ) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<BannerBean> bannerBeans) {
                        mList = bannerBeans;
                        // Banner takes image paths only, so each bean's pic is copied in order;
                        // carousel position i matches mList.get(i).
                        List<String> list = new ArrayList<>();
                        for (BannerBean bannerBean : bannerBeans) {
                            list.add(bannerBean.getPic());
                        }
                        banner.setBannerStyle(2);
                        banner.setImageLoader(new GlideImageLoader());
                        banner.setImages(list);
                        banner.isAutoPlay(true);
                        banner.setDelayTime(1500);
                        banner.setIndicatorGravity(6);
                        //banner设置方法全部调用完毕时最后调用
                        banner.start();
                        mLoadService.showSuccess();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //加载无数据重试
    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        // Shows the loading view and reloads list page 1; the banner is not fetched again here.
        mLoadService.showCallback(LoadingCallback.class);
        loadRefresh();
    }


    private void initViews() {

        setToolbarTitle("首页");

        // Address selection needs a login: an empty saved token sends the user to login instead.
        setToolbarLeftImg(R.mipmap.location, new MenuClickListener() {
            @Override
            public void onMenuClickListener() {
                Intent intent = new Intent();

                if (TextUtils.isEmpty((String) SPUtils.getParam(HomeFragment.this.getActivity(), "token", ""))){
                    StartToActivityUtils.startToLoginActivity(getActivity());
                } else {
                    intent.setClass(getActivity(), SelectAddressActivity.class);
                    intent.putExtra("flag", 0);
                    startActivity(intent);
                }



            }
        });
        setToolbarRightImg(R.mipmap.search, new MenuClickListener() {
            @Override
            public void onMenuClickListener() {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchProductActivity.class);
                startActivity(intent);
            }
        });
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.c1), getResources().getColor(R.color.c1));
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHomeAdapter = new HomeAdapter(R.layout.item_home);
        mHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are HomeBean.ListBean, which matches what showData loads; the row's id and
                // name go to the detail screen as product_id and title.
                HomeBean.ListBean item = (HomeBean.ListBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("product_id", item.getId());
                intent.putExtra("title", item.getName());
                startActivity(intent);
            }
        });

        mHomeAdapter.setOnLoadMoreListener(this);
        // The load-more listener is set before the adapter is bound, and load-more is then
        // enabled, so scrolling to the end calls onLoadMoreRequested.
        mHomeAdapter.bindToRecyclerView(mRecycleView);
        mHomeAdapter.setEnableLoadMore(true);
        mSwipeRefresh.setOnRefreshListener(this);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BannerBean bannerBean = mList.get(position);
                // INNER targets carry a product id in targetinfo and open product detail. OUTER
                // targets carry a url and open H5Activity. Any other type opens H5Activity with no
                // extras.
                if (bannerBean.getTargettype().equals("INNER")) {
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("type", bannerBean.getTargettype());
                    intent.putExtra("product_id", bannerBean.getTargetinfo());
                    intent.putExtra("title",bannerBean.getTitle());
                    startActivity(intent);
                } else if (bannerBean.getTargettype().equals("OUTER")) {
                    Intent intent = new Intent(getActivity(), H5Activity.class);
                    intent.putExtra("type", bannerBean.getTargettype());
                    intent.putExtra("url", bannerBean.getTargetinfo());
                    intent.putExtra("title", bannerBean.getTitle());
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), H5Activity.class));
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts the list at page 1 and reloads the banner as well.
        loadRefresh();
        getBannerList();
    }


    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3, pages 1, 2 and 3 are requested in turn. Showing page 3 sets
        // isLastPage, so the next request calls loadMoreEnd.
        if (!isLastPage) {
            pageNo++;
            mPresenter.getHomeList(moduleId, pageNo);
        } else {
            mHomeAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showData(HomeBean homeBean) {
        mLoadService.showSuccess();
        // An empty or null page ends paging; as page 1 it also empties the list.
        if (homeBean.getList() != null && homeBean.getList().size() > 0) {
            // Page 1 clears the rows first, so the size check below picks setNewData and the list
            // is replaced; later pages find rows already there and are appended.
            if (pageNo == 1) {
                mHomeAdapter.getData().clear();
            }
            if (mHomeAdapter.getData().size() == 0) {
                mHomeAdapter.setNewData(homeBean.getList());
            } else {
                mHomeAdapter.addData(homeBean.getList());
            }
            // Paging stops when the page just shown equals totalPage, for example pageNo 3 with
            // totalPage 3.
            isLastPage = homeBean.getTotalPage() == pageNo;
        } else {
            if (pageNo == 1) {
                mHomeAdapter.getData().clear();
                // clear alone changes the backing list without telling the RecyclerView, so the
                // redraw is requested here.
                mHomeAdapter.notifyDataSetChanged();
            }
            isLastPage = true;
        }
    }

    @Override
    public void onLoadMoreComplete() {
        mHomeAdapter.loadMoreComplete();
    }

    @Override
    public void onRefreshComplete() {
        // Stops the spinner that loadRefresh started.
        mSwipeRefresh.setRefreshing(false);
    }

    private void loadRefresh() {
        // Resets paging so that a refresh always starts over at page 1, even after paging had
        // ended.
        pageNo = 1;
        isLastPage = false;
        mSwipeRefresh.setRefreshing(true);
        mPresenter.getHomeList(moduleId, pageNo);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Any error swaps the load layout to the timeout view, whose retry reaches onNetReload;
        // msg is not shown.
        mLoadService.showCallback(TimeoutCallback.class);
    }


    @Override
    public int setLayout() {
        return R.layout.fragment_home;
    }


    /**
     * Banner hands each path from setImages to displayImage. Here each path is a banner pic,
     * loaded into the slide's ImageView with Glide.
     */
    class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context).load(path).into(imageView);
        }
    }

}
