/*
 * Application subclass that sets up process-wide services once in onCreate: it builds the Dagger
 * AppComponent that activities and fragments read through getAppComponent(), starts the image
 * loader, registers a WeChat API handle kept in a static field, and installs the global LoadSir
 * callbacks. The memory callbacks forward trim and low-memory events to the image loader's caches.
 */
package com.renleren.lpdz;

import android.app.Application;
import android.content.Context;

import com.kingja.loadsir.core.LoadSir;
import com.renleren.lpdz.common.ImageLoader.GlideLoader;
import com.renleren.lpdz.common.loadsir.CartEmptyCallback;
import com.renleren.lpdz.common.loadsir.LoadingCallback;
import com.renleren.lpdz.common.loadsir.TimeoutCallback;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.di.component.DaggerAppComponent;
import com.renleren.lpdz.di.module.AppModule;
import com.renleren.lpdz.di.module.HttpModule;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

import imageloader.libin.com.images.loader.ImageLoader;

/**
 * @Package com.renleren.lpdz
 */

public class App extends Application {
    /**
     * Built once in onCreate; getAppComponent() returns null until then.
     */
    private AppComponent mAppComponent;

    {
        // An instance initializer runs during construction, so the WeChat platform keys are set
        // before onCreate and before any share call.
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    }

    /**
     * Throws ClassCastException if the manifest's application class is not App.
     */
    public static App getApp(Context context){
        return (App)context.getApplicationContext();
    }

    public AppComponent getAppComponent(){
        return mAppComponent;
    }


    /**
     * Static and null until onCreate runs, so getWxApi() returns null before then.
     */
    private static IWXAPI api;
    @Override
    public void onCreate() {
        super.onCreate();
        //注册 @AppComponent
        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .httpModule(new HttpModule())
                .build();
        //初始化ImageLoader
        ImageLoader.init(getApplicationContext());
        GlideLoader.mContext = this;

        // The same app id is passed to both the factory and registerApp.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        //注册缺省布局
        LoadSir.beginBuilder()
                .addCallback(new CartEmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new TimeoutCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();

    }


    public static IWXAPI getWxApi() {
        return api;
    }

    // 释放缓存
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The level Android passes in decides how much the image cache drops.
        ImageLoader.trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoader.clearAllMemoryCaches();
    }


}
