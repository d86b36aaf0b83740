/*
 * Abstract activity base that puts each subclass layout inside a shared toolbar frame
 * (activity_base), injects a presenter, wraps the page in a LoadSir loading layout, and then calls
 * init() through initNet(). It also keeps two static lists from FFBaseActivity: allActivities, so
 * removeAllActivity() can finish every open screen, and transactionActivities, a group of screens
 * that endTransaction() finishes together. A transaction is opened with startTransaction and
 * closed by endTransaction or by onDestroy once the list has shrunk enough. The order in onCreate
 * matters: setAppComponent must fill mPresenter before init() uses it.
 */
package com.renleren.lpdz;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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
import com.renleren.lpdz.presenter.BasePresenter;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

/**
 * @Package com.renleren.lpdz
 */

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements FFBaseActivity {
    /**
     * Filled by the subclass's setAppComponent(), which runs in onCreate before initNet().
     */
    @Inject
    public T mPresenter;
    /**
     * Per-instance flags: hasTransaction means this activity opened a transaction, and
     * containsFirst means it added itself to transactionActivities when it did.
     */
    private boolean hasTransaction = false;
    private boolean containsFirst = false;

    public Toolbar mToolbar;//toolbar
    private TextView mTvTitle;
    private TextView mTvMenu;
    private ImageView mIvRight;
    public RelativeLayout mRlBack;
    public RelativeLayout mRlRight;
    private Unbinder mUnbinder;
    private MenuClickListener mMenuClickListener;
    public App mApp;
    protected View rootView;
    protected LoadService mBaseLoadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks every subclass to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Base frame that holds the toolbar; the subclass layout is added to its
        // baseActivity_content FrameLayout below.
        rootView = View.inflate(this, R.layout.activity_base, null);
        mToolbar = rootView.findViewById(R.id.baseActivity_tool_bar);
        mRlBack = rootView.findViewById(R.id.rl_back);
        mRlRight = rootView.findViewById(R.id.rl_right);
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mTvMenu = rootView.findViewById(R.id.tv_menu);
        mIvRight = rootView.findViewById(R.id.iv_right);

        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mToolbar.setTitle("");//不显示工具栏的标题
        //将 Toolbar 与ActionBar关联起来。否则它只能起到普通ViewGroup作用，并不会有ActionBar的效果。
        setSupportActionBar(mToolbar);

        mApp = (App) getApplication();
        // Must run before initNet() so the injected presenter exists when init() runs.
        setAppComponent(mApp.getAppComponent());
        View inflate = View.inflate(this, setLayout(), null);
        if(inflate != null){
            // 将页面布局添加进activity_base中
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout content = rootView.findViewById(R.id.baseActivity_content);
            content.addView(inflate,layoutParams);


            // Binds against rootView, so ButterKnife finds views in both the toolbar and the page
            // layout.
            mUnbinder = ButterKnife.bind(this, rootView);
            // The loading layout's retry view calls onNetReload, which subclasses override to
            // request again.
            mBaseLoadService = LoadSir.getDefault().register(inflate, new Callback.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    onNetReload(v);
                }
            });
        }
        setContentView(rootView);

        // If init() calls startTransaction(false), this activity is only added to
        // transactionActivities by the check just below.
        initNet();
        // Only true here if startTransaction was called from init(), which initNet runs just
        // above; startTransaction(true) has already listed this activity.
        if(hasTransaction && !transactionActivities.contains(this)){
            transactionActivities.add(this);
        }
        // Removed again in onDestroy, so the list holds only activities that have not been
        // destroyed.
        allActivities.add(this);
    }

    @Override
    public void initNet() {
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void setToolbarTitle(CharSequence centerTitle) {
        mTvTitle.setText(centerTitle);
    }

    public void setToolbarMenu(String text, MenuClickListener l) {
        this.mMenuClickListener = l;
        mTvMenu.setText(text);
        mTvMenu.setVisibility(View.VISIBLE);
        // mRlRight has one click listener, so a later setToolbarMenu or setToolbarImg call
        // replaces the earlier handler.
        mRlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuClickListener.onMenuClickListener();
            }
        });
    }

    public void setToolbarImg(int rid, MenuClickListener l) {
        this.mMenuClickListener = l;
        mIvRight.setImageDrawable(getResources().getDrawable(rid));
        mIvRight.setVisibility(View.VISIBLE);
        mRlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuClickListener.onMenuClickListener();
            }
        });
    }

    public void setNoToolbar(){
        mToolbar.setVisibility(View.GONE);
    }


    /**
     * 结束所有 activity
     */
    public static void removeAllActivity() {
        // finish() only schedules destruction; each activity leaves the list later, in its own
        // onDestroy, so the list does not change during this loop.
        for (Activity activity : allActivities) {
            activity.finish();
        }
    }


    public interface MenuClickListener {
        void onMenuClickListener();
    }


    @Override
    public void startTransaction(boolean containFirst) {
        hasTransaction = true;
        containsFirst = containFirst;
        if(containFirst){
            if(!transactionActivities.contains(BaseActivity.this)){
                transactionActivities.add(BaseActivity.this);
            }
        }
    }

    @Override
    public void endTransaction(boolean hasLast) {
        if(hasLast){
            finish();
        }
        for (Activity activity : transactionActivities) {
            if(activity == BaseActivity.this)
                continue;
            activity.finish();
        }
        containsFirst = false;
        hasTransaction = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinder.EMPTY means ButterKnife found no bindings, so there is nothing to release.
        if (mUnbinder != Unbinder.EMPTY) mUnbinder.unbind();
        allActivities.remove(this);
        transactionActivities.remove(this);

        // Size is read after this activity has been removed.
        int transactionSize = transactionActivities.size();
        if(hasTransaction){
            if(containsFirst){
                // When the opener listed itself, one remaining entry (or none) ends the
                // transaction and clears the shared list. For example, if the list is A, B and B
                // was opened with containFirst, destroying B leaves 1, so the list is emptied.
                if(transactionSize <= 1){
                    hasTransaction = false;
                    transactionActivities.clear();
                }
            }else{
                // Without containsFirst, the transaction flag is only reset here; the shared list
                // is not cleared.
                if(transactionSize == 0){
                    hasTransaction = false;
                }
            }
        }
    }

    @Override
    public void onNetStatusChanged(boolean connected) {

    }

    @Override
    public void onNetReload(View v) {

    }
}
