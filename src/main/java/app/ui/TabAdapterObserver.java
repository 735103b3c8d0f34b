/*
 * Keeps the TabLayout it was created for and an isFirstChange flag, which starts as false.
 */
package app.ui;

import com.google.android.material.tabs.TabLayout;

public final class TabAdapterObserver implements androidx.viewpager.widget.e_2 {
    public boolean isFirstChange;
    public final TabLayout tabLayout;

    public TabAdapterObserver(TabLayout object) {
        this.tabLayout = object;
    }
}
