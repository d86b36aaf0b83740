/*
 * Dagger members injector for BaseFragment: it holds a Provider for the presenter type and, on
 * injectMembers, sets the fragment's public mPresenter field from a fresh Provider.get() call.
 */
package com.renleren.lpdz;

import com.renleren.lpdz.presenter.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * @Package com.renleren.lpdz
 */

public final class BaseFragment_MembersInjector<T extends BasePresenter> implements MembersInjector<BaseFragment<T>> {
    private final Provider<T> mPresenterProvider;

    public BaseFragment_MembersInjector(Provider<T> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <T extends BasePresenter> MembersInjector<BaseFragment<T>> create(Provider<T> mPresenterProvider) {
        return new BaseFragment_MembersInjector<T>(mPresenterProvider);
    }

    @Override
    public void injectMembers(BaseFragment<T> instance) {
        // A null target fails at once, before the provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection asks the provider again, so whether fragments share one presenter depends
        // on the provider's scope.
        instance.mPresenter = mPresenterProvider.get();
    }
}
