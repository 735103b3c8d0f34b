/*
 * Runnable whose mode selects one Snackbar task. Mode 0 raises the bottom margin when the view
 * sits too close to the window bottom. Mode 1 reports the view hidden. Any other mode makes the
 * view visible and starts its show animation. That animation pairs SnackbarAnimatorUpdater, which
 * writes each frame to the view, with SnackbarAnimatorListener, whose phase 1 or 3 reports the
 * view shown when the animation ends. Every branch except mode 1 does nothing when snackbar.view
 * is null.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import dimensions.DimensionConstants;

import logging.DebugLog;

public final class SnackbarRunnable implements Runnable {
    public final int mode;
    public final Snackbar snackbar;

    public SnackbarRunnable(Snackbar snackbar, int mode) {
        this.mode = mode;
        this.snackbar = snackbar;
    }

    @Override
    public final void run() {
        Snackbar snackbar = this.snackbar;
        switch (mode) {
            case 0:
                if (snackbar.view != null) {
                    int navigationBarHeight = DimensionConstants.value;
                    WindowManager windowManager = (WindowManager)snackbar.context.getSystemService("window");
                    Rect bounds;
                    // API 30 and later read the current window bounds. Older releases use the
                    // display's real size as a rect anchored at the origin.
                    if (Build.VERSION.SDK_INT >= 30) {
                        bounds = windowManager.getCurrentWindowMetrics().getBounds();
                    } else {
                        Display defaultDisplay = windowManager.getDefaultDisplay();
                        Point point = new Point();
                        defaultDisplay.getRealSize(point);
                        bounds = new Rect();
                        bounds.right = point.x;
                        bounds.bottom = point.y;
                    }

                    int screenHeight = bounds.height();
                    int[] location = new int[2];
                    snackbar.view.getLocationInWindow(location);
                    int y = location[1];
                    // gap = screenHeight − (y + height) + translationY. For example, 2000 − (1800
                    // + 120) + 0 = 80.
                    navigationBarHeight = screenHeight - (y + snackbar.view.getHeight()) + (int)snackbar.view.getTranslationY();
                    // A gap of at least maxBottomOffset needs no margin change; maxBottomOffset is
                    // only recorded as bottomOffset.
                    if (navigationBarHeight >= snackbar.maxBottomOffset) {
                        snackbar.bottomOffset = snackbar.maxBottomOffset;
                    } else {
                        ViewGroup.LayoutParams layoutParams = snackbar.view.getLayoutParams();
                        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                            DebugLog log = Snackbar.log;
                        } else {
                            snackbar.bottomOffset = snackbar.maxBottomOffset;
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
                            // The margin grows by the shortfall. With maxBottomOffset 100, gap 80
                            // and margin 16, it becomes 100 − 80 + 16 = 36.
                            marginLayoutParams.bottomMargin = snackbar.bottomOffset - navigationBarHeight + marginLayoutParams.bottomMargin;
                            // requestLayout makes the new margin take effect.
                            snackbar.view.requestLayout();
                        }
                    }
                }
                break;
            case 1:
                snackbar.onViewHidden();
                break;
            default:
                if (snackbar.view != null) {
                    // Only an attached view is switched to visible (0).
                    if (snackbar.view.getParent() != null) {
                        snackbar.view.setVisibility(0);
                    }

                    int translationY;
                    // Mode 1 fades alpha from 0 to 1 while scaling from 0.8 to 1, both over
                    // fadeInDuration. Phase 3 reports the view shown at the end.
                    if (snackbar.view.getAnimationMode() == 1) {
                        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
                        fadeAnimator.setInterpolator(snackbar.fadeInterpolator);
                        fadeAnimator.addUpdateListener(new SnackbarAnimatorUpdater(snackbar, 0, (byte) 0));
                        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(new float[]{0.8F, 1.0F});
                        scaleAnimator.setInterpolator(snackbar.scaleInterpolator);
                        scaleAnimator.addUpdateListener(new SnackbarAnimatorUpdater(snackbar, 1, (byte) 0));
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(new Animator[]{fadeAnimator, scaleAnimator});
                        animatorSet.setDuration((long) snackbar.fadeInDuration);
                        animatorSet.addListener(new SnackbarAnimatorListener(snackbar, 3));
                        animatorSet.start();
                    } else {
                        // The start offset is the height plus any bottom margin, which places the
                        // view just below its slot. For example, 120 + 16 gives a slide from 136
                        // to 0.
                        translationY = snackbar.view.getHeight();
                        ViewGroup.LayoutParams layoutParams = snackbar.view.getLayoutParams();
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            translationY += ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin;
                        }

                        // The offset is applied before start, so the view is not drawn at rest
                        // before the first frame.
                        snackbar.view.setTranslationY((float)translationY);
                        ValueAnimator animator = new ValueAnimator();
                        animator.setIntValues(new int[]{translationY, 0});
                        animator.setInterpolator(snackbar.slideInterpolator);
                        animator.setDuration((long)snackbar.slideDuration);
                        // Phase 1 fades the content in at start and reports the view shown at the
                        // end. The two-argument updater is always mode 2, which sets translationY.
                        animator.addListener(new SnackbarAnimatorListener(snackbar, 1));
                        animator.addUpdateListener(new SnackbarAnimatorUpdater(snackbar, translationY));
                        animator.start();
                    }
                }
        }

    }
}
