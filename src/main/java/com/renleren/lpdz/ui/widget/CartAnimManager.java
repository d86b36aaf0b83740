package com.renleren.lpdz.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Flies a small image (the "add to cart" dot) from one window position to another in a layer laid
 * over the activity, then removes it.
 */
public class CartAnimManager {
    private static final long DURATION = 500;

    private AnimListener mAnimListener;

    public CartAnimManager() {
    }

    /**
     * startXY and endXY are window coordinates (getLocationInWindow). The animation starts on the
     * next main-thread turn, so a listener set right after this call still gets both callbacks.
     */
    public void setAnim(Activity activity, final ImageView flyingView, int[] startXY, int[] endXY) {
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout animLayer = new FrameLayout(activity);
        decorView.addView(animLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        animLayer.addView(flyingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final float startX = startXY[0];
        final float startY = startXY[1];
        final float dx = endXY[0] - startX;
        final float dy = endXY[1] - startY;
        flyingView.setTranslationX(startX);
        flyingView.setTranslationY(startY);

        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // x moves evenly and y speeds up, so the dot drops in an arc.
                float f = (Float) animation.getAnimatedValue();
                flyingView.setTranslationX(startX + dx * f);
                flyingView.setTranslationY(startY + dy * f * f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mAnimListener != null) {
                    mAnimListener.onAnimBegin(CartAnimManager.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimListener != null) {
                    mAnimListener.onAnimEnd(CartAnimManager.this);
                }
                animLayer.removeView(flyingView);
                decorView.removeView(animLayer);
            }
        });
        animLayer.post(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        });
    }

    public void setOnAnimListener(AnimListener listener) {
        mAnimListener = listener;
    }

    public interface AnimListener {
        void onAnimBegin(CartAnimManager a);

        void onAnimEnd(CartAnimManager a);
    }
}
