/*
 * Animator listener that drives a Snackbar's content fades and lifecycle callbacks, with phase
 * choosing the behaviour. In the callers shown, phase 0 ends the fade-out, 2 the slide-out, 1 the
 * slide-in and 3 the fade-in.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimatorListener extends AnimatorListenerAdapter {
    public final int phase;
    public final Snackbar snackbar;

    public SnackbarAnimatorListener(Snackbar snackbar, int phase) {
        this.phase = phase;
        this.snackbar = snackbar;
    }

    public SnackbarAnimatorListener(Snackbar snackbar, int messageArg, int phase) {
        this.phase = phase;
        this.snackbar = snackbar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
       // Phases 0 and 2 end a hide animation and report the view hidden; phase 1 and every other
       // phase report it shown.
       switch (phase) {
           case 0:
               snackbar.onViewHidden();
               return;
           case 1:
               snackbar.onViewShown();
               return;
           case 2:
               snackbar.onViewHidden();
               return;
           default:
               snackbar.onViewShown();
               return;
       }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Only phases 1 and 2 animate the content at start. Any other phase falls back to the
        // adapter's empty default.
        switch (phase) {
            case 1:
                Snackbar snackbar = this.snackbar;
                SnackbarContentLayout contentLayout = snackbar.contentLayout;
                int slideDuration = snackbar.slideDuration;
                int duration = snackbar.fadeInDuration;
                contentLayout.b.setAlpha(0.0F);
                long fadeDuration = duration;
                // The fade starts after slideDuration minus fadeInDuration, so it ends together
                // with the slide. For example, 250 and 150 give a delay of 100 ms.
                contentLayout.b.animate().alpha(1.0F).setDuration(fadeDuration).setInterpolator(contentLayout.d).setStartDelay((long)(slideDuration - duration)).start();
                // c is faded only when it is visible (visibility 0); a hidden c keeps its alpha.
                if (contentLayout.c.getVisibility() == 0) {
                    contentLayout.c.setAlpha(0.0F);
                    contentLayout.c.animate().alpha(1.0F).setDuration(fadeDuration).setInterpolator(contentLayout.d).setStartDelay((long)(slideDuration - duration)).start();
                }
                break;
            case 2:
                Snackbar snackbar2 = this.snackbar;
                SnackbarContentLayout contentLayout2 = snackbar2.contentLayout;
                contentLayout2.b.setAlpha(1.0F);
                long fadeOutDuration = snackbar2.fadeOutDuration;
                // The fade-out starts at once and runs over fadeOutDuration while the hide slide
                // plays.
                contentLayout2.b.animate().alpha(0.0F).setDuration(fadeOutDuration).setInterpolator(contentLayout2.d).setStartDelay(0L).start();
                if (contentLayout2.c.getVisibility() == 0) {
                    contentLayout2.c.setAlpha(1.0F);
                    contentLayout2.c.animate().alpha(0.0F).setDuration(fadeOutDuration).setInterpolator(contentLayout2.d).setStartDelay(0L).start();
                }
                break;
            default:
                super.onAnimationStart(animator);
        }

    }
}
