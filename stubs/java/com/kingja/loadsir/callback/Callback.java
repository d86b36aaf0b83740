/*
 * Stand-in for com.kingja.loadsir.callback.Callback (LoadSir, support-library build). No registry
 * here serves LoadSir, so this small working replacement is written from the app's callers.
 */
package com.kingja.loadsir.callback;

import android.view.View;

/**
 * One state page (loading, timeout, empty...). Subclasses name the layout to show.
 */
public abstract class Callback {

    /**
     * The layout resource shown while this callback is the current state.
     */
    protected abstract int onCreateView();

    /**
     * Layout id of this callback, for LoadService (same package tree, other package).
     */
    public int getLayoutId() {
        return onCreateView();
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
