/*
 * Wires ClassifyDetailActivity's views and clicks. The constructor finds recycler_view,
 * fragment_container and car in the given root, which defaults to the decor view, and stores them
 * in the activity's fields. car, rl_classify_back and ic_search each get a
 * DebouncingOnClickListener that forwards to onViewClicked. Those three views are kept in fields
 * so that unbind() can remove the listeners, clear the fields and the target, and throw
 * IllegalStateException on a second call.
 */
package com.renleren.lpdz.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleren.lpdz.R;

public class ClassifyDetailActivity_ViewBinding implements Unbinder {
    private ClassifyDetailActivity target;

    /**
     * view2131230786, view2131231023 and view2131230862 hold the car, rl_classify_back and
     * ic_search views in that order, so unbind() can reach them.
     */
    private View view2131230786;

    private View view2131231023;

    private View view2131230862;

    @UiThread
    public ClassifyDetailActivity_ViewBinding(ClassifyDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassifyDetailActivity_ViewBinding(final ClassifyDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
        // car is looked up once and serves both as the mCar field and as a click source.
        // findRequiredView fails if the view is missing, and castView fails if it is not an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.car, "field 'mCar' and method 'onViewClicked'");
        target.mCar = Utils.castView(view, R.id.car, "field 'mCar'", ImageView.class);
        view2131230786 = view;
        // The listener passes the clicked view on, so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rl_classify_back and ic_search are bound only for clicks, and no activity field receives
        // them.
        view = Utils.findRequiredView(source, R.id.rl_classify_back, "method 'onViewClicked'");
        view2131231023 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_search, "method 'onViewClicked'");
        view2131230862 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifyDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mFragmentContainer = null;
        target.mCar = null;

        // Each listener is detached before its view reference is dropped, so the views stop
        // calling into the released activity.
        view2131230786.setOnClickListener(null);
        view2131230786 = null;
        view2131231023.setOnClickListener(null);
        view2131231023 = null;
        view2131230862.setOnClickListener(null);
        view2131230862 = null;
    }
}
