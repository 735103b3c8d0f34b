/*
 * Handler callback that shows or hides a Snackbar posted as message.obj. what 0 attaches the view
 * and starts showing, and what 1 runs the hide animation. Any other code is left unhandled by
 * returning false. Hiding always ends in onViewHidden, either at once or from a
 * SnackbarAnimatorListener when the animation finishes.
 */
package app.snackbar;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar$Behavior;

import coordinator.CoordinatorLayoutParams;

import tasks.TaskListenerRunnable;

import java.util.List;
import java.util.WeakHashMap;

import app.util.TaskListenerRunnable2;

import viewcompat.ViewCompatUtil;

public final class SnackbarMessageHandler implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message message) {
        int what = message.what;
        if (what != 0) {
            if (what == 1) {
                Snackbar snackbar = (Snackbar) message.obj;
                int i = message.arg1;
                AccessibilityManager accessibilityManager = snackbar.accessibilityManager;
                if (accessibilityManager != null) {
                    List<AccessibilityServiceInfo> enabledAccessibilityServiceList = accessibilityManager.getEnabledAccessibilityServiceList(1);
                    // When the enabled-service list is null or non-empty, the animation is skipped
                    // and the view is reported hidden at once.
                    if (enabledAccessibilityServiceList == null || !enabledAccessibilityServiceList.isEmpty()) {
                        snackbar.onViewHidden();
                        return true;
                    }
                }
                final SnackbarView view = snackbar.view;
                int animationMode = 0;
                // Visibility 0 means visible. A view that is not showing is reported hidden
                // without animating.
                if (view.getVisibility() == 0) {
                    animationMode = view.getAnimationMode();
                    // Animation mode 1 fades alpha from 1 to 0; any other mode slides the view
                    // down.
                    if (animationMode == 1) {

                        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
                        animator.setInterpolator(snackbar.fadeInterpolator);
                        animator.addUpdateListener(new SnackbarAnimatorUpdater(snackbar, 0, (byte) 0));
                        animator.setDuration((long) snackbar.fadeOutDuration);
                        animator.addListener(new SnackbarAnimatorListener(snackbar, i, 0));
                        animator.start();
                    } else {
                        // The slide distance is the height plus any bottom margin, so the view
                        // fully leaves its slot. For example, a view 120 px tall with a 16 px
                        // margin slides from 0 to 136.
                        int height = view.getHeight();
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        int targetHeight;
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            targetHeight = height + ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin;
                        } else {
                            targetHeight = height;
                        }

                        ValueAnimator animator = new ValueAnimator();
                        animator.setIntValues(new int[]{0, targetHeight});
                        animator.setInterpolator(snackbar.slideInterpolator);
                        animator.setDuration((long) snackbar.slideDuration);
                        // Phase 2 fades the content out at start and reports the view hidden at
                        // the end. Updater mode 3 applies each value as translationY.
                        animator.addListener(new SnackbarAnimatorListener(snackbar, i, 2));
                        animator.addUpdateListener(new SnackbarAnimatorUpdater(snackbar, 3, (byte) 0));
                        animator.start();
                    }
                } else {
                    snackbar.onViewHidden();
                }

                return true;
            } else {
                return false;
            }
        } else {
            Snackbar snackbar = (Snackbar) message.obj;
            final SnackbarView view = snackbar.view;
            // Only a view without a parent is attached; an already attached view goes straight to
            // the layout check.
            if (view.getParent() == null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof CoordinatorLayoutParams) {
                    // Inside a coordinator parent, the view gets a fresh behavior whose delegate
                    // target is the snackbar's swipe-dismiss listener.
                    BaseTransientBottomBar$Behavior behavior = new BaseTransientBottomBar$Behavior();
                    TaskListenerRunnable2 dismissDelegate = behavior.i_2;
                    dismissDelegate.getClass();
                    dismissDelegate.target = snackbar.swipeDismissListener;
                    behavior.b = new TaskListenerRunnable(snackbar, 15);
                    CoordinatorLayoutParams params = (CoordinatorLayoutParams) layoutParams;
                    params.setBehavior(behavior);
                    params.gravity = 80;
                }

                // isAddingToParent is true only for the duration of addView, and it is cleared
                // before onViewAdded runs.
                view.isAddingToParent = true;
                snackbar.container.addView(view);
                view.isAddingToParent = false;
                snackbar.onViewAdded();
                // The view is added as invisible (4), so it is not drawn at its rest position
                // before showing begins.
                view.setVisibility(4);
            }

            WeakHashMap tagMap = ViewCompatUtil.tagMap;
            // showView is called only on a laid-out view; otherwise pendingShow is set and nothing
            // is shown yet.
            if (view.isLaidOut()) {
                snackbar.showView();
            } else {
                snackbar.pendingShow = true;
            }

            return true;
        }
    }
}
