/*
 * Expands or collapses a view by animating its layout height over 800 ms. The constructor computes
 * the target height once: a per-item height in dp, converted to px, times the item count, with the
 * count capped at 3. toggle(true) makes the view visible and grows it from 0 to that height.
 * toggle(false) shrinks it from its current height to 0 and then sets it GONE.
 */
package com.calriro.knowshow.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

public class HiddenAnimUtils {


    private int mHeight;
    private RotateAnimation animation;
    private View hideView;

    public static HiddenAnimUtils newInstance(Context context, View hideView, int variableViewHeight, int pics) {
        return new HiddenAnimUtils(context, hideView, variableViewHeight, pics);
    }

    private HiddenAnimUtils(Context context, View hideView, int variableViewHeight, int pics) {
        this.hideView = hideView;
        float density = context.getResources().getDisplayMetrics().density;
        if (pics > 3) {
            // Converts dp to px with rounding, then multiplies by at most 3 rows. For example,
            // density 2, 100 dp and 5 pics give (int)(200.5) * 3 = 600 px; pics of 0 gives 0.
            mHeight = (int) (density * variableViewHeight + 0.5) * 3;
        } else {
            mHeight = (int) (density * variableViewHeight + 0.5) * pics;
        }
    }

    public void toggle(boolean show) {
        startAnimation();
        if (show) {
            openAnim(hideView);
        } else {
            closeAnimate(hideView);
        }
    }

    /**
     * 打开方法
     *
     * @param view
     */
    private void openAnim(View view) {
        view.setVisibility(View.VISIBLE);//设置内容视图显示
        createDropAnimator(view, 0, mHeight).start();
    }

    private void startAnimation() {
    }

    /**
     * 关闭方法
     *
     * @param view
     */
    private void closeAnimate(final View view) {
        // Starts from the view's current laid-out height rather than from mHeight.
        ValueAnimator animator = createDropAnimator(view, view.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding only at the end keeps the view visible while it shrinks.
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * 属性动画实现（高度增长动画
     *
     * @param start
     * @param end
     * @return
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // Writing the height into the view's own LayoutParams and setting them again
                // triggers a relayout on each frame. The view must already have LayoutParams, as
                // it does once it is attached to a parent.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });

        return animator;
    }
}
