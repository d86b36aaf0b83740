package com.renleren.lpdz.di.component;

import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.di.module.AppModule;
import com.renleren.lpdz.di.module.HttpModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * App-wide component; exposes the single ApiService to screens and to dependent components.
 */
@Singleton
@Component(modules = {AppModule.class, HttpModule.class})
public interface AppComponent {
    ApiService getApiService();
}
