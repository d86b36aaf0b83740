/*
 * Pairs the home model with its view. The model returns one page of home data wrapped in BaseBean,
 * and the view shows that data and learns whether a refresh or a load-more finished.
 */
package com.renleren.lpdz.presenter.contract;

import com.renleren.lpdz.BaseView;
import com.renleren.lpdz.data.bean.BaseBean;
import com.renleren.lpdz.data.bean.HomeBean;

import io.reactivex.Observable;

public interface HomeContract {
    interface HomeModel{
        Observable<BaseBean<HomeBean>> getHomeList(int moduleId, int pageNo);
    }

    interface HomeView extends BaseView {
        void showData(HomeBean homeBean);

        void onLoadMoreComplete();

        void onRefreshComplete();
    }
}
