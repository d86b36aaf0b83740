/*
 * Fetches the plans once in init through ApiService, unwraps them with compatResult, and hands
 * them to a MemberAdapter bound to the list. A progress-dialog observer covers the wait. Selection
 * lives in each bean's checked flag, which the click listener rewrites across the whole list.
 */
package com.renleren.lpdz.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.rx.RxHttpResponseCompat;
import com.renleren.lpdz.common.rx.observer.RxProgressDialogObserver;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.MemberListBean;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.presenter.BasePresenter;
import com.renleren.lpdz.ui.adapter.MemberAdapter;

import java.util.List;

/**
 * Membership plans from getMemberList; exactly one plan is checked, the first at the start.
 */
public class MemberListActivity extends BaseActivity<BasePresenter> {
    private ApiService mApiService;
    private MemberAdapter mAdapter;

    @Override
    public int setLayout() {
        return R.layout.activity_member_list;
    }

    @Override
    public void setAppComponent(AppComponent appComponent) {
        // init dereferences mApiService, so it relies on this having been set first.
        mApiService = appComponent.getApiService();
    }

    @Override
    public void init() {
        setToolbarTitle("会员套餐");
        mBaseLoadService.showSuccess();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MemberAdapter(R.layout.item_member);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MemberListBean> data = mAdapter.getData();
                // Every item is rewritten so that only the tapped one is checked. For example,
                // tapping position 2 in a list of 4 leaves items 0, 1 and 3 unchecked.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChecked(i == position);
                }
                // Any row's flag may have changed, so the whole list is redrawn.
                mAdapter.notifyDataSetChanged();
            }
        });

        mApiService.getMemberList()
                .compose(RxHttpResponseCompat.<List<MemberListBean>>compatResult())
                .subscribe(new RxProgressDialogObserver<List<MemberListBean>>(this) {
                    @Override
                    public void onNext(List<MemberListBean> list) {
                        // An empty list gets no default selection and simply shows nothing.
                        if (list.size() > 0) {
                            list.get(0).setChecked(true);
                        }
                        mAdapter.setNewData(list);
                    }
                });
    }
}
