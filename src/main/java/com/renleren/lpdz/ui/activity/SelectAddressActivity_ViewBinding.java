/*
 * Finds the add-address row and the address list under the given root at construction and hands
 * them to SelectAddressActivity's fields; unbind sets both back to null and clears its own target,
 * so each binding is single-use.
 */
package com.renleren.lpdz.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleren.lpdz.R;

/**
 * Binds the add-address row and the address list of SelectAddressActivity. The row's click
 * listener is set by the activity itself, not here.
 */
public class SelectAddressActivity_ViewBinding implements Unbinder {
    private SelectAddressActivity target;

    @UiThread
    public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
        // Uses the decor view as the root, so both ids must be in the activity's content view
        // before this call.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectAddressActivity_ViewBinding(SelectAddressActivity target, View source) {
        this.target = target;

        // Lookups run in order: if the list's id is missing or of another type, the constructor
        // throws after the row field has already been set.
        target.mRlAddAddress = Utils.findRequiredViewAsType(source, R.id.rl_add_address, "field 'mRlAddAddress'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAddressActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRlAddAddress = null;
        target.mRecyclerView = null;
    }
}
