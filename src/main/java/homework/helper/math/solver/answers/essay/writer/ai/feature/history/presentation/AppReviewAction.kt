/*
 * Forwards a choice from a custom rate prompt to the history fragment's view model, running the
 * matching review call as a coroutine in the view model's scope. The Context argument is not used:
 * the activity comes from the fragment and the placement from the event.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.dialogs.HistoryEvent
import app.dialogs.ShowCustomRateEvent
import kotlinx.coroutines.launch

// caseIndex 0 starts, 1 cancels and any other value dismisses the app review
internal class AppReviewAction(
    private val fragment: HistoryFragment,
    private val event: HistoryEvent,
    private val caseIndex: Int
) : Function1<Context, Unit> {

    /**
     * Every branch casts event to ShowCustomRateEvent, so an instance built with any other
     * HistoryEvent throws ClassCastException when invoked.
     */
    override fun invoke(context: Context) {
        when (caseIndex) {
            0 -> {
                val viewModel = fragment.viewModel
                // The activity is read before the coroutine starts, so requireActivity throws if
                // the fragment is detached at the moment of the call.
                val activity = fragment.requireActivity()
                val placement = (event as ShowCustomRateEvent).ratePlacement
                // The coroutine belongs to the view model's scope, so it keeps running after the
                // fragment's view goes away.
                viewModel.viewModelScope.launch {
                    viewModel.startAppReview(activity, placement)
                }
            }
            1 -> {
                val viewModel = fragment.viewModel
                val placement = (event as ShowCustomRateEvent).ratePlacement
                viewModel.viewModelScope.launch {
                    viewModel.cancelAppReview(placement)
                }
            }
            else -> {
                val viewModel = fragment.viewModel
                val placement = (event as ShowCustomRateEvent).ratePlacement
                viewModel.viewModelScope.launch {
                    viewModel.dismissAppReview(placement)
                }
            }
        }
    }
}
