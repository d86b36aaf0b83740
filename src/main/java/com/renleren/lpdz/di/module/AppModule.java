/*
 * Dagger module that keeps the App given to its constructor and offers it as a singleton binding.
 */
package com.renleren.lpdz.di.module;

import com.renleren.lpdz.App;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private App mApp;

    public AppModule(App app) {
        this.mApp = app;
    }

    @Provides
    @Singleton
    public App provideApp() {
        return mApp;
    }
}
