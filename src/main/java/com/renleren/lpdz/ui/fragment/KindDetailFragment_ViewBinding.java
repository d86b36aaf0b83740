/*
 * Fills KindDetailFragment's kind-name text and product list from the given view when constructed,
 * and nulls them again on unbind. The binder holds the fragment only between those two calls.
 */
package com.renleren.lpdz.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleren.lpdz.R;

/**
 * Binds KindDetailFragment's kind name and product list against the inflated fragment_kind_detail.
 */
public class KindDetailFragment_ViewBinding implements Unbinder {
    private KindDetailFragment target;

    @UiThread
    public KindDetailFragment_ViewBinding(KindDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, so a
        // layout mismatch fails here rather than at first use.
        target.mTvKindName = Utils.findRequiredViewAsType(source, R.id.tv_kind_name, "field 'mTvKindName'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KindDetailFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvKindName = null;
        target.mRecyclerView = null;
    }
}
