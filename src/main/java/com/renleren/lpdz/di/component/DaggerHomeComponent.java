/*
 * Wires the home screen. inject fills HomeFragment from a HomePresenter, which is built from a
 * view supplied by HomeModule and a model that HomeModule builds around the shared ApiService. The
 * providers here are not wrapped in DoubleCheck, so each get creates fresh objects, while
 * ApiService comes from the AppComponent. Builder needs both HomeModule and AppComponent before
 * build.
 */
package com.renleren.lpdz.di.component;

import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.di.module.HomeModule;
import com.renleren.lpdz.presenter.HomePresenter;
import com.renleren.lpdz.presenter.HomePresenter_Factory;
import com.renleren.lpdz.presenter.contract.HomeContract;
import com.renleren.lpdz.ui.fragment.HomeFragment;
import com.renleren.lpdz.ui.fragment.HomeFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Written by hand in the form Dagger generates for HomeComponent (no annotation processor runs).
 * Unscoped: each inject builds a new presenter, model and view binding.
 */
public final class DaggerHomeComponent implements HomeComponent {
  private Provider<HomeContract.HomeView> provideHomeViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<HomeContract.HomeModel> provideHomeModelProvider;

  private Provider<HomePresenter> homePresenterProvider;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  private DaggerHomeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideHomeViewProvider = new Provider<HomeContract.HomeView>() {
      @Override
      public HomeContract.HomeView get() {
        // Asks HomeModule for the view on every get, since this provider has no cache.
        return builder.homeModule.provideHomeView();
      }
    };
    this.getApiServiceProvider = new Provider<ApiService>() {
      @Override
      public ApiService get() {
        // Delegates to the parent component each time. A DaggerAppComponent parent returns its
        // cached instance.
        ApiService provided = builder.appComponent.getApiService();
        // Keeps Dagger's rule that a component method not marked @Nullable never returns null,
        // turning a null into an immediate failure.
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.provideHomeModelProvider = new Provider<HomeContract.HomeModel>() {
      @Override
      public HomeContract.HomeModel get() {
        // Builds a new model on each get, wrapped around the parent's ApiService.
        return builder.homeModule.provideHomeModel(getApiServiceProvider.get());
      }
    };
    // The noOp members injector means HomePresenter gets only its constructor arguments, no field
    // injection; they are passed as model, then view.
    this.homePresenterProvider = HomePresenter_Factory.create(
        MembersInjectors.<HomePresenter>noOp(), provideHomeModelProvider, provideHomeViewProvider);
    // The fragment's presenter comes from homePresenterProvider, which is unscoped.
    this.homeFragmentMembersInjector = HomeFragment_MembersInjector.create(homePresenterProvider);
  }

  @Override
  public void inject(HomeFragment fragment) {
    // Call after the fragment exists and before its presenter is used; the presenter field stays
    // empty until then.
    homeFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private HomeModule homeModule;

    private AppComponent appComponent;

    private Builder() {}

    public HomeComponent build() {
      // Unlike DaggerAppComponent, neither dependency has a fallback here; both must be set or
      // build throws.
      if (homeModule == null) {
        throw new IllegalStateException("homeModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerHomeComponent(this);
    }

    public Builder homeModule(HomeModule homeModule) {
      if (homeModule == null) {
        throw new NullPointerException("homeModule");
      }
      this.homeModule = homeModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
