/*
 * Stand-in for com.flyco.tablayout.SlidingTabLayout (FlycoTabLayout). No registry here serves
 * FlycoTabLayout, so this small working replacement is written from the app's callers.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per ViewPager page, titled with the adapter's page title. A tap selects the page; the
 * selected tab has the indicator colour (text and underline). Each tab can show a small red dot.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int TEXT_COLOR = Color.parseColor("#666666");

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mTabCount;
    private int mCurrentTab;
    private int mIndicatorColor = Color.parseColor("#43b02a");

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * FlycoTabLayout styles its tabs from the layout's tl_ attributes, but this stub reads none of
     * them and only hands attrs to the superclass.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A null pager or adapter fails here with a NullPointerException, where FlycoTabLayout throws
     * IllegalStateException.
     */
    public void setViewPager(ViewPager vp) {
        mViewPager = vp;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentTab = position;
                updateTabSelection();
            }
        });
        mCurrentTab = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        mTabCount = adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            FrameLayout tab = new FrameLayout(getContext());

            TextView title = new TextView(getContext());
            CharSequence pageTitle = adapter.getPageTitle(i);
            title.setText(pageTitle == null ? "" : pageTitle);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setGravity(Gravity.CENTER);
            title.setPadding(dp(10), 0, dp(10), 0);
            tab.addView(title, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The dot is child 1 of the tab, hidden until showDot.
            View dot = new View(getContext());
            GradientDrawable red = new GradientDrawable();
            red.setShape(GradientDrawable.OVAL);
            red.setColor(Color.parseColor("#e53935"));
            dot.setBackground(red);
            dot.setVisibility(View.GONE);
            FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(dp(8), dp(8),
                    Gravity.TOP | Gravity.RIGHT);
            dotLp.topMargin = dp(8);
            dotLp.rightMargin = dp(8);
            tab.addView(dot, dotLp);

            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabCount; i++) {
            ViewGroup tab = (ViewGroup) mTabsContainer.getChildAt(i);
            TextView title = (TextView) tab.getChildAt(0);
            // Selected text takes the indicator colour here, while FlycoTabLayout colours tab text
            // with its own selected and unselected text colours.
            title.setTextColor(i == mCurrentTab ? mIndicatorColor : TEXT_COLOR);
        }
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        updateTabSelection();
    }

    /**
     * A position at or past the tab count is ignored; nothing else is checked.
     */
    public void showDot(int position) {
        // FlycoTabLayout moves a position past the end to the last tab instead of ignoring it.
        if (position >= mTabCount) {
            return;
        }
        ViewGroup tab = (ViewGroup) mTabsContainer.getChildAt(position);
        tab.getChildAt(1).setVisibility(View.VISIBLE);
    }

    /**
     * A position at or past the tab count is ignored; nothing else is checked.
     */
    public void hideMsg(int position) {
        // As with showDot, FlycoTabLayout would hide the last tab's dot here.
        if (position >= mTabCount) {
            return;
        }
        ViewGroup tab = (ViewGroup) mTabsContainer.getChildAt(position);
        tab.getChildAt(1).setVisibility(View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        mIndicatorPaint.setColor(mIndicatorColor);
        canvas.drawRect(tab.getLeft(), getHeight() - dp(2), tab.getRight(), getHeight(), mIndicatorPaint);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
