/*
 * Mirrors page changes into a TabLayout that it holds only through a WeakReference, so nothing
 * happens once that layout is gone. It keeps the last two scroll states. Scroll offsets go to the
 * layout's m with flags derived from those states, and a newly selected page selects the matching
 * tab through k and g.
 */
package app.ui;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public final class TabPageChangeListener implements androidx.viewpager.widget.f_2 {
    public final WeakReference<TabLayout> layoutRef;
    public int previousState;
    public int currentState;

    public TabPageChangeListener(TabLayout tabLayout) 
    {
        this.layoutRef = new WeakReference<>(tabLayout);
    }

    @Override
    public final void onPageScrollStateChanged(int state) 
    {
        // The previous state is kept so that a state-2 update can be told apart by whether it
        // followed state 1 or state 0.
        this.previousState = this.currentState;
        this.currentState = state;
        TabLayout tabLayout = (TabLayout) this.layoutRef.get();
        if (tabLayout != null) {
            // V is the field that TabIndicatorLayout.moveIndicatorToChild reads to decide whether
            // to snap.
            tabLayout.V = this.currentState;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        TabLayout tabLayout = (TabLayout) this.layoutRef.get();
        if (tabLayout != null) {
            int state = this.currentState;
            // The first flag is false only when state 2 follows a state other than 1. The second
            // flag is false only when state 2 follows 0.
            tabLayout.m(position, positionOffset, state != 2 || this.previousState == 1, state != 2 || this.previousState != 0, false);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        TabLayout tabLayout = (TabLayout) this.layoutRef.get();
        // A position at or beyond the tab count is skipped, and so is a position that is already
        // selected.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
            int state = this.currentState;
            // For example, current state 0, or state 2 after state 0, passes true; state 2 after
            // state 1 passes false.
            tabLayout.k(tabLayout.g(position), state == 0 || (state == 2 && this.previousState == 0));
        }
    }
}
