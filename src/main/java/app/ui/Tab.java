/*
 * A mutable tab model. Its setText stores the new text, copies non-empty text into the view's
 * content description, and asks the attached view to refresh.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class Tab {
    public CharSequence text;
    public int position;
    public View customView;
    public TabLayout tabLayout;
    public TabItemView view;

    public final void setText(CharSequence charSequence) {
        // TextUtils.isEmpty(null) is always true, so only the emptiness of charSequence decides
        // whether the content description is set.
        if (TextUtils.isEmpty(null) && !TextUtils.isEmpty(charSequence)) {
            this.view.setContentDescription(charSequence);
        }
        this.text = charSequence;
        TabItemView tabView = this.view;
        if (tabView != null) {
            tabView.refresh();
        }
    }
}
