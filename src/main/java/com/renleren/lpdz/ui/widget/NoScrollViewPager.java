/*
 * A ViewPager whose swiping can be switched off. While isScroll is false, it neither intercepts
 * touches from its children nor pages on its own, but it still consumes touches that reach it.
 */
package com.renleren.lpdz.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    /**
     * Defaults to false, so swipe paging is off until setScroll(true) is called.
     */
    private boolean isScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override                       //禁止滑动时不拦截事件
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isScroll){
            return super.onInterceptTouchEvent(event);
        }else {
            return false;
        }
    }

    @Override                   //禁止滑动时消费事件
    public boolean onTouchEvent(MotionEvent event) {
        if (isScroll){
            return super.onTouchEvent(event);
        }else {
            return true;
        }
    }

    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }
}
