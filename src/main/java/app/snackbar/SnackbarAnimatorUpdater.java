/*
 * Applies each animator frame to a Snackbar's view, with mode choosing the property. Mode 0 sets
 * alpha and mode 1 sets both scales from a Float value, while mode 2 and any other mode set
 * translationY from an Integer value.
 */
package app.snackbar;

import android.animation.ValueAnimator;

import logging.DebugLog;

public final class SnackbarAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Snackbar snackbar;

    public SnackbarAnimatorUpdater(Snackbar snackbar, int mode, byte marker) {
        this.mode = mode;
        this.snackbar = snackbar;
    }

    /**
     * This constructor always selects mode 2, the translationY update used by the slide-in.
     */
    public SnackbarAnimatorUpdater(Snackbar snackbar, int height) {
        this.mode = 2;
        this.snackbar = snackbar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
       Snackbar snackbar = this.snackbar;
       switch (mode) {
           case 0:
               // The animated value must be a Float here, as produced by ValueAnimator.ofFloat; an
               // int animator would throw ClassCastException.
               snackbar.view.setAlpha(((Float) animator.getAnimatedValue()).floatValue());
               break;
           case 1:
               float scale = ((Float) animator.getAnimatedValue()).floatValue();
               snackbar.view.setScaleX(scale);
               snackbar.view.setScaleY(scale);
               break;
           case 2: {
               int translationY = (Integer) animator.getAnimatedValue();
               DebugLog log = Snackbar.log;
               snackbar.view.setTranslationY((float)translationY);
               break;
           }
           default: {
               int animatedOffset = (Integer) animator.getAnimatedValue();
               DebugLog log = Snackbar.log;
               snackbar.view.setTranslationY((float)animatedOffset);
           }
       }

    }
}
