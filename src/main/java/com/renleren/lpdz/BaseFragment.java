/*
 * Abstract fragment base that builds a toolbar frame (fragment_base) around the subclass layout,
 * wraps the page in its own LoadSir service, and injects a presenter through setAppComponent. It
 * loads data lazily: init() runs through loadNet() only once, after the view and activity are
 * ready (isPrepared) and the fragment is visible to the user (isVisible). onActivityCreated and
 * setUserVisibleHint can each be the last of these conditions to become true, so both of them call
 * lazyLoad(). The toolbar setters attach optional left and right menu actions, and the page title
 * is reported as the analytics page name in onResume and onPause.
 */
package com.renleren.lpdz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.renleren.lpdz.common.loadsir.CartEmptyCallback;
import com.renleren.lpdz.common.loadsir.LoadingCallback;
import com.renleren.lpdz.common.loadsir.OrderEmptyCallback;
import com.renleren.lpdz.common.loadsir.TimeoutCallback;
import com.renleren.lpdz.presenter.BasePresenter;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

/**
 * @Package com.renleren.lpdz
 */

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements FFBaseFragment {
    @Inject
    public T mPresenter;
    /**
     * Cleared after the first load, so later visibility changes do not call init() again.
     */
    private boolean isFirstLoad = true;
    public App mApp;

    private TextView mTvTitle;
    private TextView mTvMenu;
    public RelativeLayout mRlLeft;
    public RelativeLayout mRlRight;
    private ImageView mIvLeft;
    private ImageView mIvRight;
    private Toolbar mToolbar;
    private Unbinder mUnbinder;
    private View rootView;
    /**
     * isPrepared is set in onActivityCreated and isVisible tracks the user-visible hint; lazyLoad
     * needs both.
     */
    private boolean isPrepared;
    private boolean isVisible;
    public LoadService mLoadService;


    private MenuClickListener mMenuLeftClickListener;
    private MenuClickListener mMenuRightClickListener;
    private MenuClickListener mMenuTextClickListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This local view shadows the rootView field.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_base, container, false);
        mToolbar = rootView.findViewById(R.id.baseFragment_tool_bar);
        mRlLeft = rootView.findViewById(R.id.rl_left);
        mRlRight = rootView.findViewById(R.id.rl_right);
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mTvMenu = rootView.findViewById(R.id.tv_menu);
        mIvLeft = rootView.findViewById(R.id.iv_left);
        mIvRight = rootView.findViewById(R.id.iv_right);

        FrameLayout content = rootView.findViewById(R.id.baseFragment_content);
        // The subclass layout goes into the content frame before binding, so ButterKnife can find
        // its views.
        content.addView(View.inflate(getActivity(), setLayout(), null));
        mUnbinder = ButterKnife.bind(this, rootView);

        // Detaches content so the LoadService can wrap it; the view returned below combines
        // rootView, the toolbar and the wrapped content.
        rootView.removeView(content);

        // A fragment-level builder, not the global default, so order-empty pages are also
        // available here; the default starts on LoadingCallback.
        mLoadService = new LoadSir.Builder().addCallback(new TimeoutCallback())
                .addCallback(new CartEmptyCallback())
                .addCallback(new OrderEmptyCallback())
                .addCallback(new LoadingCallback())
                .setDefaultCallback(LoadingCallback.class)
                .build()
                .register(content, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onNetReload(v);
                    }
                });

        return mLoadService.getTitleLoadLayout(getContext(), rootView, mToolbar);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mApp = (App) getActivity().getApplication();
        // The subclass injects mPresenter here, before lazyLoad() can reach init().
        setAppComponent(mApp.getAppComponent());
        isPrepared = true;
        lazyLoad();
    }

    public void setToolbarTitle(CharSequence centerTitle) {
        mToolbar.setVisibility(View.VISIBLE);
        mTvTitle.setText(centerTitle);
    }

    public void setNoToolbar() {
        mToolbar.setVisibility(View.GONE);
    }

    public void setToolbarMenu(String text, MenuClickListener l) {
        this.mMenuTextClickListener = l;
        mTvMenu.setText(text);
        mTvMenu.setVisibility(View.VISIBLE);
        mRlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuTextClickListener.onMenuClickListener();
            }
        });
    }

    public void setToolbarLeftImg(int rid, MenuClickListener l) {
        this.mMenuLeftClickListener = l;
        mIvLeft.setImageDrawable(getResources().getDrawable(rid));
        mIvLeft.setVisibility(View.VISIBLE);
        mRlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuLeftClickListener.onMenuClickListener();
            }
        });
    }

    public void setToolbarRightImg(int rid, MenuClickListener l) {
        this.mMenuRightClickListener = l;
        mIvRight.setImageDrawable(getResources().getDrawable(rid));
        mIvRight.setVisibility(View.VISIBLE);
        mRlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuRightClickListener.onMenuClickListener();
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can be called before onCreateView; lazyLoad() then returns early because isPrepared is
        // still false.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the trimmed toolbar title as the analytics page name, with a fixed fallback when
        // the title is blank; onPause must report the same name so the start and end events match.
        MobclickAgent.onPageStart(TextUtils.isEmpty(mTvTitle.getText().toString().trim()) ? "无标题的Fragment" : mTvTitle.getText().toString().trim());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TextUtils.isEmpty(mTvTitle.getText().toString().trim()) ? "无标题的Fragment" : mTvTitle.getText().toString().trim());
    }

    protected void lazyLoad() {
        // Example in a ViewPager: the hint becomes true first (isVisible true, isPrepared false),
        // so the call returns; onActivityCreated then sets isPrepared and the load runs once.
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }

        loadNet();
        isFirstLoad = false;
    }

    @Override
    public void loadNet() {
        init();
    }


    public interface MenuClickListener {
        void onMenuClickListener();
    }

    protected View setContentView(LayoutInflater inflater, ViewGroup container) {
        return rootView;
    }

    @Override
    public void onNetReload(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != Unbinder.EMPTY) mUnbinder.unbind();
        // Drops the LoadService reference, so mLoadService is null after destroy.
        if (mLoadService != null) mLoadService = null;
    }
}
