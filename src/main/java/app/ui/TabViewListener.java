/*
 * A callback contract with one method, which receives the TabLayout.Tab that changed.
 */
package app.ui;

import com.google.android.material.tabs.TabLayout;

public interface TabViewListener
{
    void onTabChanged(TabLayout.Tab tab);
}
