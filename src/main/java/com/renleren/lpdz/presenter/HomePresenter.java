/*
 * Loads one page of the home list for a module and hands it to the view. The model's Observable of
 * BaseBean<HomeBean> passes through RxHttpResponseCompat.compatResult(), which must yield a bare
 * HomeBean for the observer to accept it. Each HomeBean the observer receives goes to
 * mView.showData, and pageNo alone decides how the call ends.
 */
package com.renleren.lpdz.presenter;

import com.renleren.lpdz.common.rx.RxHttpResponseCompat;
import com.renleren.lpdz.common.rx.observer.RxErrorHandleObserver;
import com.renleren.lpdz.common.rx.observer.RxProgressObserver;
import com.renleren.lpdz.data.bean.HomeBean;
import com.renleren.lpdz.presenter.contract.HomeContract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * mModel, mView and mContext are not declared here. They come from BasePresenter, which receives
 * model and view through the constructor.
 */
public class HomePresenter extends BasePresenter<HomeContract.HomeModel, HomeContract.HomeView> {

    @Inject
    public HomePresenter(HomeContract.HomeModel model, HomeContract.HomeView view) {
        super(model, view);
    }

    /**
     * Page 1 uses a progress observer and finishes with onRefreshComplete; any later page loads
     * without it and finishes with onLoadMoreComplete.
     */
    public void getHomeList(int moduleId, int pageNo) {
        RxErrorHandleObserver<HomeBean> subscriber = null;
        if (pageNo == 1) {
            // Only this observer is given mView as well as mContext.
            subscriber = new RxProgressObserver<HomeBean>(mContext, mView) {
                @Override
                public void onNext(HomeBean homeBean) {
                    mView.showData(homeBean);
                }

                @Override
                public void onComplete() {
                    mView.onRefreshComplete();
                }
            };

        } else {
            // This observer gets only mContext, and it overrides onSubscribe with an empty body.
            subscriber = new RxErrorHandleObserver<HomeBean>(mContext) {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HomeBean homeBean) {
                    mView.showData(homeBean);
                }

                @Override
                public void onComplete() {
                    mView.onLoadMoreComplete();
                }
            };
        }

        // Both observers render through showData, so only the completion callback tells the two
        // paths apart.
        mModel.getHomeList(moduleId, pageNo)
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(subscriber);
    }
}
