/*
 * Dagger module for the home screen: it hands back the view given at construction and, being
 * unscoped, builds a new HomeModel around the injected ApiService each time one is requested.
 */
package com.renleren.lpdz.di.module;

import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.presenter.contract.HomeContract;
import com.renleren.lpdz.presenter.model.HomeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeModule {
    private HomeContract.HomeView mView;

    public HomeModule(HomeContract.HomeView view) {
        this.mView = view;
    }

    @Provides
    public HomeContract.HomeView provideHomeView() {
        return mView;
    }

    @Provides
    public HomeContract.HomeModel provideHomeModel(ApiService apiService) {
        return new HomeModel(apiService);
    }
}
