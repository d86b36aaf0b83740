/*
 * Stand-in for com.kingja.loadsir.core.LoadSir (LoadSir, support-library build). No registry here
 * serves LoadSir, so this small working replacement is written from the app's callers.
 */
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of callbacks plus the one shown at register time. getDefault() serves the setup that
 * beginBuilder()...commit() made; build() makes a LoadSir of its own.
 */
public class LoadSir {
    private static volatile LoadSir mDefault;

    private final List<Callback> mCallbacks;
    private final Class<? extends Callback> mDefaultCallback;

    private LoadSir(Builder builder) {
        mCallbacks = new ArrayList<>(builder.mCallbacks);
        mDefaultCallback = builder.mDefaultCallback;
    }

    public static LoadSir getDefault() {
        if (mDefault == null) {
            mDefault = new LoadSir(new Builder());
        }
        return mDefault;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * target is a View, or an Activity (then its content view). The target is wrapped in a load
     * layout that shows the default callback at once.
     */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        return new LoadService(target, mCallbacks, mDefaultCallback, onReloadListener);
    }

    public static class Builder {
        private final List<Callback> mCallbacks = new ArrayList<>();
        private Class<? extends Callback> mDefaultCallback;

        public Builder addCallback(Callback callback) {
            mCallbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            mDefaultCallback = defaultCallback;
            return this;
        }

        /**
         * Makes getDefault() serve this setup.
         */
        public void commit() {
            mDefault = new LoadSir(this);
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
