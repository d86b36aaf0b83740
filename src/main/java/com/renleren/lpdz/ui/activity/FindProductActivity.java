/*
 * Shows the activity_find_product layout and keeps the ApiService that setAppComponent takes from
 * the injected AppComponent.
 */
package com.renleren.lpdz.ui.activity;

import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.R;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.di.component.AppComponent;

/**
 *  描述：产品搜索界面
 */

public class FindProductActivity extends BaseActivity{

    private ApiService mApiService;
    @Override
    public void init() {

    }

    @Override
    public void setAppComponent(AppComponent appComponent) {
        // The service is read from the component and stored for the activity's own calls.
        mApiService = appComponent.getApiService();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_find_product;
    }


    private void findProduct(String index) {

    }

}
