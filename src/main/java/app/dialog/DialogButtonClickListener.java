/*
 * Click listener for an AlertDialogFragment button. It forwards the click to an optional wrapped
 * listener, passing the stored button rather than the clicked view, and then always dismisses the
 * dialog.
 */
package app.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import homework.helper.math.solver.answers.essay.writer.ai.lib.dialog.AlertDialogFragment;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;
    public final AlertDialogFragment dialog;
    public final int mode;
    public final TextView button;

    public DialogButtonClickListener(View.OnClickListener listener, TextView button, AlertDialogFragment dialog, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                View.OnClickListener listener = this.listener;
                if (listener != null) {
                    // Mode 0 casts the stored TextView to Button, so it throws ClassCastException
                    // if a non-Button is given with that mode.
                    listener.onClick((Button) button);
                }

                // Dismissal happens even when no listener is set, and only after the listener has
                // run.
                dialog.dismiss();
                break;
            }
            default: {
                View.OnClickListener listener = this.listener;
                if (listener != null) {
                    listener.onClick(button);
                }

                dialog.dismiss();
            }
        }

    }
}
