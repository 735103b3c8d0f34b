/*
 * An animator update listener. On each frame it passes the animator's current fraction, together
 * with the fixed start and end tab views, to the indicator layout so the indicator can be placed
 * between them.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;

public final class TabIndicatorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final TabIndicatorLayout indicatorLayout;
    public final View startView;
    public final View endView;

    public TabIndicatorAnimatorListener(TabIndicatorLayout indicatorLayout, View startView, View endView) {
        this.indicatorLayout = indicatorLayout;
        this.startView = startView;
        this.endView = endView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float animatedFraction = animator.getAnimatedFraction();
        indicatorLayout.updateIndicator(startView, endView, animatedFraction);
    }
}
