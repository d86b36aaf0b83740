/*
 * Shows the logistics trace for one order. init reads the order id from the order_id extra,
 * requests the data through getLogisticsList, and on a reply fills a list with a LogisticsAdapter.
 * The subscription handle is kept so onDestroy can dispose it, and showErrorMsg switches the page
 * to a timeout state.
 */
package com.renleren.lpdz.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.kingja.loadsir.core.LoadService;
import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.BaseView;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.loadsir.TimeoutCallback;
import com.renleren.lpdz.common.rx.RxHttpResponseCompat;
import com.renleren.lpdz.common.rx.observer.RxProgressObserver;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.LogisticsBean;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.ui.adapter.LogisticsAdapter;

import io.reactivex.disposables.Disposable;

/**
 * 物流信息
 */
public class LogisticsActivity extends BaseActivity implements BaseView {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    private ApiService mApiService;
    private String orderId;
    /** The logistics request, cancelled when the screen is destroyed. */
    private Disposable mDisposable;
    @Override
    public void setAppComponent(AppComponent appComponent) {
        mApiService = appComponent.getApiService();
    }

    @Override
    public void init() {
        setToolbarTitle("物流信息");
        orderId = getIntent().getStringExtra("order_id");
        mApiService.getLogisticsList(orderId)
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(new RxProgressObserver<LogisticsBean>(this,this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(LogisticsBean logisticsBean) {
                        mBaseLoadService.showSuccess();
                        // The layout manager and adapter are created on each reply rather than in
                        // init, so the list stays empty until data arrives; the rows come from the
                        // data list nested inside getShowapi_res_body().
                        recycler_view.setLayoutManager(new LinearLayoutManager(LogisticsActivity.this));
                        LogisticsAdapter adapter = new LogisticsAdapter();
                        adapter.bindToRecyclerView(recycler_view);
                        adapter.setNewData(logisticsBean.getShowapi_res_body().getData());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_logistics;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen destroyed before the request was ever subscribed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // The message is ignored; every error reported through this hook shows the same
        // TimeoutCallback page.
        mBaseLoadService.showCallback(TimeoutCallback.class);
    }
    public LoadService mLoadService;
}
