/*
 * A LinearLayout that holds a TabLayout's tab views and paints that layout's indicator drawable q
 * behind them. The drawable's left and right bounds follow the selected child.
 * moveIndicatorToChild snaps the bounds directly. animateIndicatorTo instead runs a ValueAnimator
 * whose listener calls updateIndicator on each frame, which passes the work to the TabLayout's J
 * updater. The TabLayout's field b holds the position the indicator is at or moving to, and
 * onLayout treats -1 there as unset.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import I7.b_2;

import K3.h_2;

import com.google.android.material.tabs.TabLayout;

import java.util.WeakHashMap;

import w0.N_2;

public final class TabIndicatorLayout extends LinearLayout 
{
    /**
     * The last animator started by animateIndicatorTo. It is null until the first animated move,
     * and onLayout re-targets it while it is running.
     */
    public ValueAnimator animator;
    public static final int defaultPosition = 0;
    public final TabLayout tabLayout;

    public TabIndicatorLayout(TabLayout tabLayout, Context context) 
    {
        super(context);
        this.tabLayout = tabLayout;
        setWillNotDraw(false);
    }

    /**
     * Does nothing when position already equals b, and snaps to the selected tab when no child
     * exists at position. When flag is set, a new 0-to-1 animator runs for dur ms. When flag is
     * clear, the existing animator keeps its timing and only its listener is replaced.
     */
    public final void animateIndicatorTo(int position, int dur, boolean flag) 
    {
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout.b != position) {
            // The start view comes from the selected tab position, not from b, and is read before
            // b changes.
            View currentSelectedView = getChildAt(tabLayout.getSelectedTabPosition());
            View nextSelectedView = getChildAt(position);
            if (nextSelectedView == null) {
                moveIndicatorToChild(tabLayout.getSelectedTabPosition());
                return;
            }
            // Setting b before animating means a repeated call with the same position during the
            // animation returns early.
            tabLayout.b = position;
            TabIndicatorAnimatorListener indicatorAnimUpdateListener = new TabIndicatorAnimatorListener(this, currentSelectedView, nextSelectedView);
            if (flag) {
                ValueAnimator animator = new ValueAnimator();
                this.animator = animator;
                animator.setInterpolator(tabLayout.K);
                animator.setDuration(dur);
                animator.setFloatValues(0.0f, 1.0f);
                animator.addUpdateListener(indicatorAnimUpdateListener);
                animator.start();
                return;
            }
            // This path is reached from onLayout only while an animation is running. Swapping the
            // listener continues the same timing with the new start and target views.
            this.animator.removeAllUpdateListeners();
            this.animator.addUpdateListener(indicatorAnimUpdateListener);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        TabLayout tabLayout = this.tabLayout;
        int bottom;
        int top;
        // The indicator's height comes from its current bounds. The intrinsic height is used only
        // when the bounds height is negative.
        Rect bounds = tabLayout.q.getBounds();
        int height = bounds.height();
        if (height < 0) {
            height = tabLayout.q.getIntrinsicHeight();
        }
        // C sets the vertical placement: 0 is the bottom edge, 1 centres the indicator, 2 is the
        // top, 3 fills the full height, and any other value gives zero height. For example, with a
        // 48 px layout and a 6 px indicator, 0 gives 42 to 48 and 1 gives 21 to 27.
        int i = tabLayout.C;
        if (i != 0) {
            if (i == 1) {
                top = (getHeight() - height) / 2;
                bottom = (height + getHeight()) / 2;
            } else if (i == 2) {
                top = 0;
                bottom = height;
            } else if (i != 3) {
                bottom = 0;
                top = 0;
            } else {
                top = 0;
                bottom = getHeight();
            }
        } else {
            top = getHeight() - height;
            bottom = getHeight();
        }
        // Zero width means no position has been assigned, or updateIndicator left the -1/-1
        // marker, so nothing is painted.
        if (tabLayout.q.getBounds().width() > 0) {
            Rect bounds2 = tabLayout.q.getBounds();
            tabLayout.q.setBounds(bounds2.left, top, bounds2.right, bottom);
            tabLayout.q.draw(canvas);
        }
        // The indicator is painted before super.draw so the tab children appear on top of it.
        super.draw(canvas);
    }

    /**
     * Re-places the indicator after every layout, because child positions may have moved.
     */
    @Override
    public final void onLayout(boolean bl, int n, int n2, int n3, int n4) {
        ValueAnimator valueAnimator = this.animator;
        boolean bl2 = true;
        super.onLayout(bl, n, n2, n3, n4);
        if (valueAnimator == null || !this.animator.isRunning()) {
            bl2 = false;
        }
        TabLayout tabLayout = this.tabLayout;
        // A running animation is re-targeted at the selected tab with flag false, so the listener
        // swap path runs and the -1 duration is never applied.
        if (bl2) {
            n = tabLayout.getSelectedTabPosition();
            this.animateIndicatorTo(n, -1, false);
        } else {
            // b is -1 before any position is set. Replacing it with the selected position makes
            // the first layout snap the indicator under the selected tab.
            if (tabLayout.b == -1) {
                tabLayout.b = tabLayout.getSelectedTabPosition();
            }
            moveIndicatorToChild(tabLayout.b);
        }
    }

    /**
     * Snaps only when V is 0, the scroll state that TabPageChangeListener copies in, or when the
     * bounds hold the -1/-1 marker. In every other case nothing changes, including b.
     */
    public final void moveIndicatorToChild(int position) {
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout.V == 0 || (tabLayout.getTabSelectedIndicator().getBounds().left == -1 && tabLayout.getTabSelectedIndicator().getBounds().right == -1)) {
            View child = getChildAt(position);
            Drawable drawable = tabLayout.q;
            RectF rectF = b_2.d(tabLayout, child);
            // Only left and right change here; top and bottom keep whatever draw or
            // setIndicatorHeight last set.
            drawable.setBounds((int) rectF.left, drawable.getBounds().top, (int) rectF.right, drawable.getBounds().bottom);
            tabLayout.b = position;
        }
    }

    /**
     * Evens out tab widths, but only when the width is exact and either A is 1 or D is 2.
     */
    @Override
    public final void onMeasure(int n, int n2) {
        super.onMeasure(n, n2);
        // 1073741824 is View.MeasureSpec.EXACTLY, so under AT_MOST or UNSPECIFIED the first
        // measurement stands.
        if (View.MeasureSpec.getMode(n) != 1073741824) {
            return;
        }
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout.A == 1 || tabLayout.D == 2) {
            int childCount = this.getChildCount();
            int maxWidth = 0;
            for (int index = 0; index < childCount; index++) {
                View view = this.getChildAt(index);
                // Visibility 0 is View.VISIBLE, so invisible and gone children do not count toward
                // the widest width.
                if (view.getVisibility() == 0) {
                    maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
                }
            }
            // When no visible child has a positive width, there is nothing to even out.
            if (maxWidth <= 0) {
                return;
            }
            int gutter = (int) h_2.d(this.getContext(), 16);
            boolean remeasure = true;
            // For example, with 4 tabs whose widest is 80 and a gutter of 32, the layout needs at
            // least 80*4 + 64 = 384 px to give every tab width 80 and weight 0. Below that, A is
            // reset to 0 and o(false) is called.
            if (maxWidth * childCount <= this.getMeasuredWidth() - gutter * 2) {
                remeasure = false;
                for (int index = 0; index < childCount; index++) {
                    android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) this.getChildAt(index).getLayoutParams();
                    if (layoutParams.width != maxWidth || layoutParams.weight != 0.0f) {
                        layoutParams.width = maxWidth;
                        layoutParams.weight = 0.0f;
                        remeasure = true;
                    }
                }
            } else {
                tabLayout.A = 0;
                tabLayout.o(false);
            }
            // A second measure pass runs only when some child's params changed or the else branch
            // was taken.
            if (remeasure) {
                super.onMeasure(n, n2);
            }
        }
    }

    /**
     * Sets the indicator bounds to span 0 to n vertically, keeping left and right, then requests
     * layout. draw later derives top and bottom from this height.
     */
    public final void setIndicatorHeight(int n) {
        TabLayout tabLayout = this.tabLayout;
        Rect rect = tabLayout.q.getBounds();
        tabLayout.q.setBounds(rect.left, 0, rect.right, n);
        this.requestLayout();
    }

    public final void updateIndicator(View view, View view2, float f) 
    {
        TabLayout tabLayout = this.tabLayout;
        // A null or zero-width start view gives no position to move from. The bounds then get the
        // -1/-1 marker: draw skips the zero-width indicator, and the next moveIndicatorToChild
        // call snaps it.
        if (view != null && view.getWidth() > 0) {
            tabLayout.J.j(tabLayout, view, view2, f, tabLayout.q);
        } else {
            Drawable drawable = tabLayout.q;
            drawable.setBounds(-1, drawable.getBounds().top, -1, tabLayout.q.getBounds().bottom);
        }
        WeakHashMap weakHashMap = N_2.a;
        // Schedules a redraw on the next animation frame so draw paints the new bounds.
        this.postInvalidateOnAnimation();
    }
}
