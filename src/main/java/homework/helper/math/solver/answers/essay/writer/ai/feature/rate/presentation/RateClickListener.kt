/*
 * Handles the rate dialog's button clicks. Each button gets its own listener whose caseIndex picks
 * the branch. The listener reads the dialog's view model for analytics and invokes the host
 * callbacks stored on the fragment, then dismisses the dialog.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.rate.presentation

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The rate dialog's buttons: caseIndex 0 rates (once-per-version flag and "tap_rate", then the
 * host's rate callback), any other value is "not now" ("tap_not_now", then the host's not-now
 * callback). Either closes the dialog after its callback has run.
 */
internal class RateClickListener(
    private val fragment: RateDialogFragment,
    private val caseIndex: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The view model is read at click time, so the fragment must be attached by then.
        val viewModel = fragment.viewModel
        when (caseIndex) {
            0 -> {
                // Runs before the host callback, so the once-per-version flag and the event are
                // handled before the Play review is launched.
                onRateClicked(viewModel)
                fragment.onRateCallback?.invoke()
            }
            else -> {
                // The event is sent in the view model's scope, so it is not tied to the dialog's
                // dismissal below; IO keeps the send off the main thread.
                viewModel.viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        viewModel.analyticsAdapter.sendPlainEvent("tap_not_now")
                    }
                }
                // The callback does not wait for the event; it runs as soon as the send is
                // launched.
                fragment.onNotNowCallback?.invoke()
            }
        }
        // Runs on both branches, so no button leaves the dialog open.
        fragment.dismiss()
    }
}
