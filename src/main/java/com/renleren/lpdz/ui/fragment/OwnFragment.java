/*
 * Runs the profile tab: whenever the tab becomes visible it asks ApiService for order-status
 * counts, the user profile and page 1 of the ad list, and each response updates its own views. The
 * order-status reply shows or hides four badge TextViews and sets four boolean flags, which are
 * passed on as extras when an order screen is opened. The profile reply fills the avatar and name,
 * is kept in userInfoBean and saves the isMember preference. The order-status handler reads that
 * preference, so it can see the value saved by an earlier load, because both requests run at the
 * same time. The ad list pages through pageNumber, which pull-to-refresh, load-more and the
 * visibility hook all change, while taps go to onViewClicked and profile edits come back through
 * onActivityResult.
 */
package com.renleren.lpdz.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleren.lpdz.BaseFragment;
import com.renleren.lpdz.BaseView;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.Constant;
import com.renleren.lpdz.common.ImageLoader.GlideLoader;
import com.renleren.lpdz.common.loadsir.LoadingCallback;
import com.renleren.lpdz.common.loadsir.TimeoutCallback;
import com.renleren.lpdz.common.rx.RxHttpResponseCompat;
import com.renleren.lpdz.common.rx.observer.RxErrorHandleObserver;
import com.renleren.lpdz.common.rx.observer.RxProgressObserver;
import com.renleren.lpdz.common.utils.SPUtils;
import com.renleren.lpdz.common.utils.ToastUtils;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.MeAdvBean;
import com.renleren.lpdz.data.bean.MyOrderStatusBean;
import com.renleren.lpdz.data.bean.UserInfoBean;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.ui.activity.AboutActivity;
import com.renleren.lpdz.ui.activity.H5Activity;
import com.renleren.lpdz.ui.activity.MemberListActivity;
import com.renleren.lpdz.ui.activity.MyActivity;
import com.renleren.lpdz.ui.activity.OrderManageActivity;
import com.renleren.lpdz.ui.activity.SelectAddressActivity;
import com.renleren.lpdz.ui.activity.SetActivity;
import com.renleren.lpdz.ui.activity.VideoActivity;
import com.renleren.lpdz.ui.adapter.MeADAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class OwnFragment extends BaseFragment implements BaseView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * OwnFragment_ViewBinding fills the annotated fields, and its unbind sets them all to null
     * again.
     */
    @BindView(R.id.iv_icon)
    ImageView mIvUserIcon;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.tv_name)
    TextView mTvUserName;
    @BindView(R.id.ll_shippingaddress)
    LinearLayout mLlShippingAddress;
    @BindView(R.id.ll_invitefriend)
    LinearLayout mLlInviteFriend;
    @BindView(R.id.ll_set)
    LinearLayout mLlSet;
    @BindView(R.id.ll_about)
    LinearLayout mLlAbout;
    Unbinder unbinder;
    /**
     * Badge for order status 0, which shows that status's count from getOrderStatus; tvBuyred,
     * tvSendred and tvDrivered do the same for statuses 1, 2 and 3.
     */
    @BindView(R.id.tv_payred)
    TextView tvPayred;
    @BindView(R.id.tv_buyred)
    TextView tvBuyred;
    @BindView(R.id.tv_sendred)
    TextView tvSendred;
    @BindView(R.id.tv_drivered)
    TextView tvDrivered;
    /**
     * The order-status handler makes this visible when the saved isMember preference is true.
     */
    @BindView(R.id.tv_member_info)
    TextView tv_member_info;


    /**
     * Built and bound to mRecycleView in init; getAdList fills it with MeAdvBean.ListBean items,
     * one page at a time.
     */
    private MeADAdapter mMeADAdapter;
    /**
     * Assigned in setAppComponent, and every loader below calls through it, so that must run
     * before any request is made.
     */
    private ApiService mApiService;

    /**
     * Null until the first getUserInfo response; after that it is sent to MyActivity and patched
     * in place by onActivityResult.
     */
    private UserInfoBean userInfoBean;
    /**
     * Each flag is true while its order-status badge is visible, and the flags travel to
     * OrderManageActivity as extras.
     */
    private boolean payShow = false;
    private boolean buyShow = false;
    private boolean sendingShow = false;
    private boolean driverShow = false;
    /**
     * Scratch list of status codes 0 to 3 that have not yet been matched in the current response;
     * the codes left over at the end mark badges to hide.
     */
    private List<Integer> statusBean;

    /**
     * Request code used to start MyActivity, which onActivityResult checks before it reads the
     * returned extras.
     */
    private final int ICON_NAME_FLAG = 0x65;
    /**
     * One-based page of the ad list: reset to 1 by refresh and by becoming visible, and increased
     * by load-more.
     */
    private int pageNumber = 1;

    /**
     * Puts the given name into the arguments Bundle under the key "name".
     */
    public static OwnFragment newInstance(String name) {
        OwnFragment viewPagerFragment = new OwnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        viewPagerFragment.setArguments(bundle);
        return viewPagerFragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_own;
    }

    /**
     * Takes the shared ApiService from the injected component.
     */
    @Override
    public void setAppComponent(AppComponent appComponent) {
        mApiService = appComponent.getApiService();
    }

    /**
     * Sets up the refresh colours, a vertical list and the ad adapter, which sends item taps to
     * VideoActivity and load-more requests to this fragment.
     */
    @Override
    public void init() {
        setNoToolbar();
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.c1), getResources().getColor(R.color.c1));
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMeADAdapter = new MeADAdapter(getActivity(), R.layout.item_me_ad);
        mMeADAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast works because getAdList only ever puts MeAdvBean.ListBean items into
                // this adapter.
                MeAdvBean.ListBean listBean = (MeAdvBean.ListBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("bean", listBean);
                startActivity(intent);
            }
        });
        // Load-more is enabled after the adapter is bound to the RecyclerView, and it fires
        // onLoadMoreRequested near the end of the list.
        mMeADAdapter.setOnLoadMoreListener(this);
        mMeADAdapter.bindToRecyclerView(mRecycleView);
        mMeADAdapter.setEnableLoadMore(true);
        mSwipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        // After the base reload handling, the placeholder switches to the loading state and the
        // page is requested again.
        mLoadService.showCallback(LoadingCallback.class);
        getOrderStatus();
        getUserInfo();
        getAdList();
    }

    /**
     * Any error reported through the BaseView contract swaps the page for the timeout placeholder,
     * and onNetReload then brings the loading state back.
     */
    @Override
    public void showErrorMsg(String msg) {
        mLoadService.showCallback(TimeoutCallback.class);
    }

    /**
     * Fetches page pageNumber and merges it into the adapter: page 1 replaces the list, later
     * pages are appended, and an empty page stops further load-more. For example, a refresh sets
     * the page to 1, clears the list and calls setNewData with, say, 10 items; a load-more then
     * asks for page 2 and appends its items; if page 3 comes back empty, loadMoreEnd is called.
     */
    private void getAdList() {
        mApiService.getMeAdv(pageNumber)
                .compose(RxHttpResponseCompat.<MeAdvBean>compatResult())
                .subscribe(new RxProgressObserver<MeAdvBean>(getActivity(), this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MeAdvBean bean) {
                        // Clearing the list first makes the size check below choose setNewData, so
                        // a refresh replaces the old items and does not add to them.
                        if (pageNumber == 1) {
                            mMeADAdapter.getData().clear();
                        }
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            if (mMeADAdapter.getData().size() == 0) {
                                mMeADAdapter.setNewData(bean.getList());
                            } else {
                                mMeADAdapter.addData(bean.getList());
                            }

                            // Lets the adapter ask for the next page again later.
                            mMeADAdapter.loadMoreComplete();

                        } else {
                            // A null or empty list ends paging, but the code still falls through
                            // so the placeholder and the refresh spinner are cleared below.
                            mMeADAdapter.loadMoreEnd();
                        }
                        mLoadService.showSuccess();
                        mSwipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Pull-to-refresh restarts paging at page 1.
     */
    @Override
    public void onRefresh() {
        pageNumber = 1;
        getAdList();
    }

    /**
     * The page number goes up before the request, so the response handler sees the page it asked
     * for.
     */
    @Override
    public void onLoadMoreRequested() {
        pageNumber++;
        getAdList();
    }

    /**
     * Loads the profile; an empty photo or nickname leaves whatever the avatar and name views
     * showed before.
     */
    private void getUserInfo() {
        mApiService.getUserInfo()
                .compose(RxHttpResponseCompat.<UserInfoBean>compatResult())
                .subscribe(new RxErrorHandleObserver<UserInfoBean>(getActivity()) {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UserInfoBean bean) {
                        userInfoBean = bean;
                        if (!TextUtils.isEmpty(bean.getPhoto())) {
                            // The server returns the photo as a path, so it is added to
                            // Constant.IMAGE_URL before the image is loaded.
                            GlideLoader.LoadRoundImg(Constant.IMAGE_URL + bean.getPhoto(), mIvUserIcon);
                        }
                        if (!TextUtils.isEmpty(bean.getNickname())) {
                            mTvUserName.setText(bean.getNickname());
                        }
                        // Saves membership so that the member label in getOrderStatus can use it.
                        if (bean.isUnexpired()) {
                            SPUtils.setParam(getActivity(), "isMember", true);
                        } else {
                            SPUtils.setParam(getActivity(), "isMember", false);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the counts per order status and shows a badge for every status that appears in the
     * reply, hiding the rest. For example, a reply with statuses 0 and 2 removes 0 and 2 from
     * statusBean, which leaves [1, 3], so the buy and drive badges are hidden and buyShow and
     * driverShow become false.
     */
    private void getOrderStatus() {
        if(statusBean == null){
            statusBean = new ArrayList<>();
            statusBean.add(0);
            statusBean.add(1);
            statusBean.add(2);
            statusBean.add(3);
        }
        // The previous reply removed entries from the list, so it is filled again with all four
        // codes; this way every call starts by treating each status as absent.
        if (statusBean.size() < 4) {
            statusBean.clear();
            statusBean.add(0);
            statusBean.add(1);
            statusBean.add(2);
            statusBean.add(3);
        }

        mApiService.getMyOrderStatus()
                .compose(RxHttpResponseCompat.<List<MyOrderStatusBean>>compatResult())
                .subscribe(new RxProgressObserver<List<MyOrderStatusBean>>(getActivity(), this) {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<MyOrderStatusBean> results) {
                        if ((boolean) SPUtils.getParam(getActivity(), "isMember", false)) {
                            tv_member_info.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < results.size(); i++) {
                            // Status codes other than 0 to 3 match no case and are skipped.
                            switch (results.get(i).getStatus()) {
                                case 0:
                                    tvPayred.setVisibility(View.VISIBLE);
                                    tvPayred.setText(results.get(i).getCount());
                                    payShow = true;
                                    // Passing an Integer object calls remove(Object), which
                                    // removes by value; an int argument would call remove(int) and
                                    // remove by position.
                                    statusBean.remove(new Integer(0));
                                    break;
                                case 1:
                                    tvBuyred.setVisibility(View.VISIBLE);
                                    tvBuyred.setText(results.get(i).getCount());
                                    buyShow = true;
                                    statusBean.remove(new Integer(1));
                                    break;
                                case 2:
                                    tvSendred.setVisibility(View.VISIBLE);
                                    tvSendred.setText(results.get(i).getCount());
                                    sendingShow = true;
                                    statusBean.remove(new Integer(2));
                                    break;
                                case 3:
                                    tvDrivered.setVisibility(View.VISIBLE);
                                    tvDrivered.setText(results.get(i).getCount());
                                    driverShow = true;
                                    statusBean.remove(new Integer(3));
                                    break;
                            }
                        }
                        // statuses still listed had no entry in the response, so their badges are hidden
                        if(statusBean.size() > 0){
                            for (int j = 0; j < statusBean.size(); j++) {
                                switch (statusBean.get(j)) {
                                    case 0:
                                        payShow = false;
                                        // INVISIBLE keeps the badge's space in the layout while
                                        // hiding it.
                                        tvPayred.setVisibility(View.INVISIBLE);
                                        break;
                                    case 1:
                                        buyShow = false;
                                        tvBuyred.setVisibility(View.INVISIBLE);
                                        break;
                                    case 2:
                                        sendingShow = false;
                                        tvSendred.setVisibility(View.INVISIBLE);
                                        break;
                                    case 3:
                                        driverShow = false;
                                        tvDrivered.setVisibility(View.INVISIBLE);
                                        break;
                                }
                            }
                        }
                        mLoadService.showSuccess();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Each time the pager shows this tab, all three requests run again, and pageNumber is reset so
     * the ad list is replaced, not appended to.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            getOrderStatus();
            getUserInfo();
            pageNumber = 1;
            getAdList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends each bound view to its screen; the four order entries open OrderManageActivity with a
     * position from 0 to 3 and the current badge flags.
     */
    @OnClick({R.id.rl_my_info, R.id.ll_nopay, R.id.ll_shippingaddress, R.id.ll_invitefriend, R.id.tv_member,
            R.id.ll_set, R.id.ll_about, R.id.ll_nosend, R.id.ll_drive, R.id.ll_protocol, R.id.ll_allorder, R.id.tv_service})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_my_info:
                // Hands over the last profile from getUserInfo; edits come back through
                // onActivityResult under ICON_NAME_FLAG.
                intent.putExtra("userInfo", userInfoBean);
                intent.setClass(getActivity(), MyActivity.class);
                startActivityForResult(intent, ICON_NAME_FLAG);
                break;
            case R.id.ll_nopay:
                intent.putExtra("position", 0);
                intent.putExtra("buyShow", buyShow);
                intent.putExtra("sendingShow", sendingShow);
                intent.putExtra("driverShow", driverShow);
                intent.setClass(getActivity(), OrderManageActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_nosend:
                intent.putExtra("position", 1);
                intent.putExtra("payShow", payShow);
                intent.putExtra("buyShow", buyShow);
                intent.putExtra("sendingShow", sendingShow);
                intent.putExtra("driverShow", driverShow);
                intent.setClass(getActivity(), OrderManageActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_drive:
                intent.putExtra("position", 2);
                intent.putExtra("payShow", payShow);
                intent.putExtra("buyShow", buyShow);
                intent.putExtra("sendingShow", sendingShow);
                intent.putExtra("driverShow", driverShow);
                intent.setClass(getActivity(), OrderManageActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_allorder:
                intent.putExtra("position", 3);
                intent.putExtra("payShow", payShow);
                intent.putExtra("buyShow", buyShow);
                intent.putExtra("sendingShow", sendingShow);
                intent.putExtra("driverShow", driverShow);
                intent.setClass(getActivity(), OrderManageActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_member:
                intent = new Intent(getActivity(), MemberListActivity.class);
                startActivity(intent);
                break;
            // Opens address selection with flag 2.
            case R.id.ll_shippingaddress:
                intent.setClass(getActivity(), SelectAddressActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
                break;
            case R.id.ll_invitefriend:
                // Shows a short toast and nothing else.
                ToastUtils.showToastShort(getActivity(), "热更新完成再来一次");
                break;
            case R.id.ll_set:
                intent = new Intent(getActivity(), SetActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_about:
                intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_protocol:
                // Opens the in-app web page with a fixed url and title.
                intent = new Intent(getActivity(), H5Activity.class);
                intent.putExtra("url", "http://privacy.example/PrivacyAgreement.html");
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
                break;
            case R.id.tv_service:
                // Opens a custom-scheme URI through ACTION_VIEW; startActivity throws
                // ActivityNotFoundException when no installed app handles it.
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
                startActivity(intent);
                break;
        }
    }

    /**
     * Acts only on a successful return from MyActivity. The icon extra is used with a "/" in
     * front, both for loading and for the cached photo path, so it matches the path form that
     * getUserInfo stores. Changing the cached bean means the next visit to MyActivity gets the
     * edited values without a new request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == ICON_NAME_FLAG) {
            if (!TextUtils.isEmpty(data.getStringExtra("icon"))) {
                GlideLoader.LoadRoundImg(Constant.IMAGE_URL + "/" + data.getStringExtra("icon"), mIvUserIcon);
                if (userInfoBean != null) {
                    userInfoBean.setPhoto("/" + data.getStringExtra("icon"));
                }
            }
            if (!TextUtils.isEmpty(data.getStringExtra("name"))) {
                mTvUserName.setText(data.getStringExtra("name"));
                if (userInfoBean != null) {
                    userInfoBean.setNickname(data.getStringExtra("name"));
                }
            }
        }
        // The super call comes after the local handling, so the base class still sees every
        // result.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
