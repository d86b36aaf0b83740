/*
 * Model for the home list: getHomeList passes the module id and page number to ApiService and
 * returns its Observable unchanged, so subscribing and threading are left to the caller.
 */
package com.renleren.lpdz.presenter.model;

import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.BaseBean;
import com.renleren.lpdz.data.bean.HomeBean;
import com.renleren.lpdz.presenter.contract.HomeContract;

import io.reactivex.Observable;

public class HomeModel implements HomeContract.HomeModel {
    private ApiService mApiService;

    public HomeModel(ApiService apiService) {
        this.mApiService = apiService;
    }

    @Override
    public Observable<BaseBean<HomeBean>> getHomeList(int moduleId, int pageNo) {
        return mApiService.getHomeList(moduleId, pageNo);
    }
}
