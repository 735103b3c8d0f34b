/*
 * Consumes every long click by reporting it handled, with no other action.
 */
package app.dialogs;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
