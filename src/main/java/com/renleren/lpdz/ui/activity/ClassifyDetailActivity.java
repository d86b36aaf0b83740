/*
 * Shows the subcategories of the category named by the "pid" intent extra. A list of kinds sits on
 * the left, a KindDetailFragment for the selected kind fills fragment_container, and a badge on
 * the cart icon shows the cart count. onCreate inflates and binds the layout, wraps ll_content in
 * a LoadSir service and calls init(). init() requests the kinds, and initViews fills the list once
 * they arrive. The badge starts from the saved SHIPPING_CART_NUM value, then follows Integer
 * events on RxBus, and every fragment is given the same badge view.
 */
package com.renleren.lpdz.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.renleren.lpdz.common.rx.observer.RxProgressObserver;
import com.renleren.lpdz.common.utils.SPUtils;
import com.renleren.lpdz.common.utils.StartToActivityUtils;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.KindBean;
import com.renleren.lpdz.ui.adapter.ClassifyKindLeftAdapter;
import com.renleren.lpdz.ui.fragment.KindDetailFragment;
import com.renleren.lpdz.ui.widget.BadgeView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**  分类详情**/
public class ClassifyDetailActivity extends AppCompatActivity implements BaseView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    private ClassifyKindLeftAdapter classifyKindLeftAdapter;
    @BindView(R.id.car)
    public ImageView mCar;

    public App mApp;
    private ApiService mApiService;
    /**
     * Only ll_content is registered with LoadSir, so the loading and timeout screens replace the
     * content area while the views outside it stay in place.
     */
    protected LoadService mBaseLoadService;
    protected View rootView;
    private Disposable disposable;
    /** The subcategory request, cancelled when the screen is destroyed. */
    private Disposable mKindDisposable;
    private List<KindBean> mKindBeans;
    /**
     * Each init() creates a new badge. It is handed to every KindDetailFragment, so the fragments
     * and the RxBus consumer write to the same view until the next init().
     */
    private BadgeView buyNumView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application to be App, whose component supplies ApiService.
        mApp = (App) getApplication();
        mApiService = mApp.getAppComponent().getApiService();
        // Fields are bound against this root before LoadSir wraps ll_content, so they point at
        // views that are already in place.
        rootView = View.inflate(this, R.layout.activity_classify_detail, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        LinearLayout contentLayout = rootView.findViewById(R.id.ll_content);
        mBaseLoadService = LoadSir.getDefault().register(contentLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onNetReload(v);
            }
        });
        init();
    }

    /**
     * Shows loading, then reruns all of init(): a new request, a new badge view and a new RxBus
     * subscription.
     */
    private void onNetReload(View v) {
        mBaseLoadService.showCallback(LoadingCallback.class);
        init();
    }

    @Override
    public void showErrorMsg(String msg) {
        mBaseLoadService.showCallback(TimeoutCallback.class);
    }

    public void init() {
        // If the extra is missing, pid is null and is passed to getKindList unchanged.
        String pid = getIntent().getStringExtra("pid");
        // safeSubscribe wraps the observer in RxJava's SafeObserver. An exception thrown in onNext
        // is then disposed upstream and delivered to onError instead of propagating.
        mApiService.getKindList(pid)
                .compose(RxHttpResponseCompat.compatResult())
                .safeSubscribe(new RxProgressObserver<List<KindBean>>(this,this) {
                    @Override
                    public void onNext(List<KindBean> kindBeans) {
                        mKindBeans = kindBeans;
                        // Views are built only once data arrives. initViews selects item 0 if
                        // there is one.
                        initViews();
                        mBaseLoadService.showSuccess();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mKindDisposable = d;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // initViews writes to buyNumView, so the badge must exist by the time onNext runs.
        buyNumView = new BadgeView(this);
        buyNumView.setBadgeMargin(0, 5, 5, 0);
        // The two gravity flags are OR-ed together, which puts the badge at the top right of mCar.
        buyNumView.setBadgeGravity(Gravity.RIGHT|Gravity.TOP);
        buyNumView.setTargetView(mCar);
        buyNumView.setTextColor(Color.WHITE);
        buyNumView.setBackgroundColor(Color.RED);
        buyNumView.setBackground(100, Color.RED);
        // Cart counts posted as Integer on RxBus replace the badge text; this subscription is
        // disposed on the next init or in onDestroy.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = RxBus.getInstance().toObservable(Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer count) throws Exception {
                // Any Integer posted on RxBus is taken as the count, including 0. initViews sets
                // the text only when the saved count is above 0, so a saved 0 leaves the badge
                // text as it was, while a posted 0 shows "0".
                buyNumView.setText("" + count);
            }
        });
    }

    private void initViews() {
        // The saved cart count is read with a default of 0, and the stored value must be an
        // Integer for the cast to int to succeed.
        int size = (int) SPUtils.getParam(this, "SHIPPING_CART_NUM", 0);
        if(size>0){
            buyNumView.setText(""+size);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Every call builds and binds a new adapter, so each reload rebuilds the list from
        // mKindBeans.
        classifyKindLeftAdapter = new ClassifyKindLeftAdapter(R.layout.item_classify_kind_left);
        classifyKindLeftAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        classifyKindLeftAdapter.bindToRecyclerView(mRecyclerView);
        classifyKindLeftAdapter.addData(mKindBeans);
        if (!mKindBeans.isEmpty()) {
            showKindFragment(0);
            classifyKindLeftAdapter.setItemChecked(0);
            classifyKindLeftAdapter.getData().get(0).setSelected(true);
        }
        classifyKindLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showKindFragment(position);
                classifyKindLeftAdapter.setItemChecked(position);
                classifyKindLeftAdapter.getData().get(position).setSelected(true);
            }
        });
    }

    /**
     * Each call creates a fresh fragment that replaces whatever fragment_container holds. The
     * chosen KindBean goes in as the "info" argument before commit, so the fragment has it when it
     * is created.
     */
    private void showKindFragment(int position) {
        KindDetailFragment detailFragment = new KindDetailFragment();
        detailFragment.setBadgeView(buyNumView);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, detailFragment);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", mKindBeans.get(position));
        detailFragment.setArguments(bundle);
        fragmentTransaction.commit();
    }

    @OnClick({R.id.car, R.id.ic_search, R.id.rl_classify_back})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.car:
                // If the token is empty or missing, the user is sent to login, and the return
                // skips opening the cart.
                String token = (String) SPUtils.getParam(this, "token", "");
                if(TextUtils.isEmpty(token)){
                    StartToActivityUtils.startToLoginActivity(this);
                    return;
                }
                intent.setClass(this, ShippingCartActivity.class);
                startActivity(intent);
                break;
            case R.id.ic_search:
                intent.setClass(this, SearchProductActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_classify_back:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent is told about every resume here and every pause in onPause, so the
        // two calls always come in pairs.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the RxBus badge updates and the subcategory request so the destroyed activity no
        // longer gets them.
        if (disposable != null) {
            disposable.dispose();
        }
        if (mKindDisposable != null) {
            mKindDisposable.dispose();
        }
    }
}
