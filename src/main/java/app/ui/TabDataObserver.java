/*
 * A DataSetObserver whose variant decides how the target object is treated. For variant 0 the
 * target is a TabLayout, and its i() runs on both change and invalidation. For other variants the
 * target is a t0_2: on change it is shown again only if it is already showing, and on invalidation
 * it is dismissed.
 */
package app.ui;

import android.database.DataSetObserver;

import com.google.android.material.tabs.TabLayout;

import n.t0_2;

public final class TabDataObserver extends DataSetObserver {
    public final int variant;
    public final Object target;

    public TabDataObserver(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // android.database.DataSetObserver
    public final void onChanged() {
        switch (this.variant) {
            case 0:
                ((TabLayout) this.target).i();
                return;
            default:
                t0_2 t0_2Var = (t0_2) this.target;
                // A t0_2 that is not showing stays hidden, so a data change never opens it.
                if (t0_2Var.B.isShowing()) {
                    t0_2Var.show();
                    return;
                }
                return;
        }
    }

    @Override // android.database.DataSetObserver
    public final void onInvalidated() {
        switch (this.variant) {
            case 0:
                ((TabLayout) this.target).i();
                return;
            default:
                ((t0_2) this.target).dismiss();
                return;
        }
    }
}
