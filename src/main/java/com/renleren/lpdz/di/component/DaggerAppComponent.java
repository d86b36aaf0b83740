/*
 * Builds the app-wide object graph in a chain: App, then OkHttpClient, then Retrofit, then
 * ApiService, each created lazily the first time it is asked for. Asking for ApiService pulls
 * Retrofit, which pulls OkHttpClient, which pulls App. DoubleCheck caches each result, so later
 * calls return the same instance. Builder requires an AppModule and falls back to a new HttpModule
 * when none is given.
 */
package com.renleren.lpdz.di.component;

import com.renleren.lpdz.App;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.di.module.AppModule;
import com.renleren.lpdz.di.module.HttpModule;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Written by hand in the form Dagger generates for AppComponent (no annotation processor runs).
 * Every binding is @Singleton, so each provider builds its value once per component.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<App> provideAppProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider reads the previous provider's field only inside get, so nothing is built here;
   * construction waits for the first getApiService call.
   */
  private void initialize(final Builder builder) {
    this.provideAppProvider = DoubleCheck.provider(new Provider<App>() {
      @Override
      public App get() {
        return builder.appModule.provideApp();
      }
    });
    this.provideOkHttpClientProvider = DoubleCheck.provider(new Provider<OkHttpClient>() {
      @Override
      public OkHttpClient get() {
        // The client is built from the App instance, so provideApp runs before provideOkHttpClient
        // on first use.
        return builder.httpModule.provideOkHttpClient(provideAppProvider.get());
      }
    });
    this.provideRetrofitProvider = DoubleCheck.provider(new Provider<Retrofit>() {
      @Override
      public Retrofit get() {
        return builder.httpModule.provideRetrofit(provideOkHttpClientProvider.get());
      }
    });
    this.provideApiServiceProvider = DoubleCheck.provider(new Provider<ApiService>() {
      @Override
      public ApiService get() {
        return builder.httpModule.provideApiService(provideRetrofitProvider.get());
      }
    });
  }

  @Override
  public ApiService getApiService() {
    // The first call builds the whole chain; later calls return the cached ApiService.
    return provideApiServiceProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private HttpModule httpModule;

    private Builder() {}

    public AppComponent build() {
      // AppModule must be supplied because the App provider depends on it; without it, build
      // throws instead of failing later at first use.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      // HttpModule is created with its no-argument constructor when none was given.
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Rejects null at once, so build's missing-module check fires only when this setter was
      // never called.
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public Builder httpModule(HttpModule httpModule) {
      if (httpModule == null) {
        throw new NullPointerException("httpModule");
      }
      this.httpModule = httpModule;
      return this;
    }
  }
}
