package com.renleren.lpdz.di.component;

import com.renleren.lpdz.App;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.di.module.AppModule;
import com.renleren.lpdz.di.module.HttpModule;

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

  private void initialize(final Builder builder) {
    this.provideAppProvider = scoped(new Provider<App>() {
      @Override
      public App get() {
        return builder.appModule.provideApp();
      }
    });
    this.provideOkHttpClientProvider = scoped(new Provider<OkHttpClient>() {
      @Override
      public OkHttpClient get() {
        return builder.httpModule.provideOkHttpClient(provideAppProvider.get());
      }
    });
    this.provideRetrofitProvider = scoped(new Provider<Retrofit>() {
      @Override
      public Retrofit get() {
        return builder.httpModule.provideRetrofit(provideOkHttpClientProvider.get());
      }
    });
    this.provideApiServiceProvider = scoped(new Provider<ApiService>() {
      @Override
      public ApiService get() {
        return builder.httpModule.provideApiService(provideRetrofitProvider.get());
      }
    });
  }

  @Override
  public ApiService getApiService() {
    return provideApiServiceProvider.get();
  }

  /**
   * Stands in for Dagger's ScopedProvider/DoubleCheck (their names differ between runtime
   * versions): the first get() builds the value, later calls return the same instance.
   */
  private static <T> Provider<T> scoped(final Provider<T> factory) {
    return new Provider<T>() {
      private volatile T instance;

      @Override
      public T get() {
        T result = instance;
        if (result == null) {
          synchronized (this) {
            result = instance;
            if (result == null) {
              instance = result = factory.get();
            }
          }
        }
        return result;
      }
    };
  }

  public static final class Builder {
    private AppModule appModule;

    private HttpModule httpModule;

    private Builder() {}

    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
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
