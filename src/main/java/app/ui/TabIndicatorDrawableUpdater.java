/*
 * Places the selected-tab indicator drawable at transition fraction f between the current and next
 * tab views, and the variant picks one of two styles. Variant 0 stretches the indicator: its left
 * and right edges follow different sine and cosine curves, so the leading edge runs ahead. Other
 * variants fade the indicator out over the current tab and back in over the next one.
 */
package app.ui;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import I7.b_2;

import com.google.android.material.tabs.TabLayout;

import w3.a_2;

public final class TabIndicatorDrawableUpdater extends b_2 {
    public final int variant;

    public TabIndicatorDrawableUpdater(int i) {
        this.variant = i;
    }

    @Override
    public final void j(TabLayout tabLayout, View currentSelectedView, View nextSelectedView, float f, Drawable drawable) {
        switch (this.variant) {
            case 0:
                RectF tabIndicatorRect = b_2.d(tabLayout, currentSelectedView);
                RectF tabIndicatorRect2 = b_2.d(tabLayout, nextSelectedView);
                float f2 = tabIndicatorRect.left;
                float f3 = tabIndicatorRect2.left;
                // For a move to the right (the start left is smaller), at f = 0.5 the left edge
                // fraction is 1 − cos(π/4) ≈ 0.29 and the right edge fraction is sin(π/4) ≈ 0.71.
                float cos = f2 < f3 ? (float) (1.0d - Math.cos((f * 3.141592653589793d) / 2.0d)) : (float) Math.sin((f * 3.141592653589793d) / 2.0d);
                float f4 = tabIndicatorRect.left;
                float f5 = tabIndicatorRect2.left;
                float f6 = f4 < f5 ? (float) Math.sin((f * 3.141592653589793d) / 2.0d) : (float) (1.0d - Math.cos((f * 3.141592653589793d) / 2.0d));
                float f7 = tabIndicatorRect.right;
                float f8 = tabIndicatorRect2.right;
                drawable.setBounds(a_2.c(cos, (int) f4, (int) f5), drawable.getBounds().top, a_2.c(f6, (int) f7, (int) f8), drawable.getBounds().bottom);
                return;
            default:
                // The swap happens at the halfway point: below f = 0.5 the indicator stays over
                // the current tab, and from 0.5 on it sits over the next tab.
                if (f < 0.5f) {
                    nextSelectedView = currentSelectedView;
                }
                RectF tabIndicatorRect3 = b_2.d(tabLayout, nextSelectedView);
                float b = f < 0.5f ? a_2.b(1.0f, 0.0f, 0.0f, 0.5f, f) : a_2.b(0.0f, 1.0f, 0.5f, 1.0f, f);
                float f10 = tabIndicatorRect3.left;
                float f11 = tabIndicatorRect3.right;
                drawable.setBounds((int) f10, drawable.getBounds().top, (int) f11, drawable.getBounds().bottom);
                // b is scaled to the drawable's 0–255 alpha range; for example, b = 0.5 gives
                // (int) 127.5, which is 127.
                drawable.setAlpha((int) (b * 255.0f));
                return;
        }
    }
}
