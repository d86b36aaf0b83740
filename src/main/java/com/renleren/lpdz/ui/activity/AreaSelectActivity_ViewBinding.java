/*
 * Binds AreaSelectActivity's grid. The constructor looks up grid_view in the given root, which
 * defaults to the window's decor view, and stores it in mGridView. The lookup fails if the view is
 * missing or is not a GridView. unbind() clears that field and the target, and a second call
 * throws IllegalStateException.
 */
package com.renleren.lpdz.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleren.lpdz.R;

public class AreaSelectActivity_ViewBinding implements Unbinder {
    private AreaSelectActivity target;

    @UiThread
    public AreaSelectActivity_ViewBinding(AreaSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AreaSelectActivity_ViewBinding(AreaSelectActivity target, View source) {
        this.target = target;

        target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaSelectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mGridView = null;
    }
}
