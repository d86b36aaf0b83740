/*
 * Builds HomePresenter instances for dependency injection. On each get(), it asks the two
 * providers for a model and a view, constructs a new presenter with them, and runs the members
 * injector on it before returning it. create() is the static entry point that wires the three
 * dependencies into a factory.
 */
package com.renleren.lpdz.presenter;

import com.renleren.lpdz.presenter.contract.HomeContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final MembersInjector<HomePresenter> homePresenterMembersInjector;

  private final Provider<HomeContract.HomeModel> mModelProvider;

  private final Provider<HomeContract.HomeView> mViewProvider;

  public HomePresenter_Factory(
      MembersInjector<HomePresenter> homePresenterMembersInjector,
      Provider<HomeContract.HomeModel> mModelProvider,
      Provider<HomeContract.HomeView> mViewProvider) {
    this.homePresenterMembersInjector = homePresenterMembersInjector;
    this.mModelProvider = mModelProvider;
    this.mViewProvider = mViewProvider;
  }

  @Override
  public HomePresenter get() {
    // Constructor injection happens first and member injection follows on the finished object. A
    // new presenter is made on every call, so this factory caches nothing.
    return MembersInjectors.injectMembers(
        homePresenterMembersInjector,
        new HomePresenter(mModelProvider.get(), mViewProvider.get()));
  }

  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> homePresenterMembersInjector,
      Provider<HomeContract.HomeModel> mModelProvider,
      Provider<HomeContract.HomeView> mViewProvider) {
    return new HomePresenter_Factory(homePresenterMembersInjector, mModelProvider, mViewProvider);
  }
}
