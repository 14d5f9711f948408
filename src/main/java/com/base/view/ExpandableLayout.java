/*
 * Scales its own measured height by an expansion fraction from 0 to 1. setExpanded either jumps
 * straight to the end value or runs a ValueAnimator from the current fraction. Each step stores
 * the fraction, hides the view at 0 and requests a layout, so onMeasure applies the new fraction.
 */
package com.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows its content at full height when expanded and hides it when collapsed, either at once or
 * with a 300 ms height animation. It starts expanded.
 */
public class ExpandableLayout extends FrameLayout {
    private float expansion = 1f;
    private boolean expanded = true;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void collapse() {
        collapse(true);
    }

    private void setExpanded(boolean expand, boolean animate) {
        expanded = expand;
        // Cancelling first keeps an old animation from writing a stale fraction later; a reversal
        // mid-way then starts from wherever expansion stopped.
        if (animator != null) animator.cancel();
        float target = expand ? 1f : 0f;
        if (!animate) {
            setExpansion(target);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setExpansion((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setExpansion(float expansion) {
        this.expansion = expansion;
        setVisibility(expansion == 0f ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The children's full height times the fraction, rounded: a 200 px child at 0.5 measures
        // 100, and at 0 it measures 0.
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
