/*
 * Decides whether a placement may ask for a rating and then performs the ask on the activity held
 * by ActivityHolder. requestWithAction is the gate: a view model passes the work to run when
 * asking is allowed. request does the asking itself and branches on the rate type. The FREE_NATIVE
 * branch shows RateDialogFragment and wires its callbacks, so the Play review starts only from the
 * dialog's rate button. Dismissing the dialog records the placement instead. STORE_RATE goes
 * straight to the review manager.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.rate.manager

import androidx.lifecycle.lifecycleScope
import app.device.info.ActivityHolder
import com.google.android.play.core.review.ReviewException
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.RateType
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.presentation.RateDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl.InAppReviewManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Asks for a rating from a view model: whether a placement may ask now (the user's once-per-version
 * flag and the placement's stored count), and the asking itself on the current activity, with the
 * app's rate dialog or the Play in-app review as Remote Config's rate type says.
 */
class RateManager(
    val reviewManager: InAppReviewManagerImpl,
    val rateTypeProvider: RateTypeProvider,
    private val activityHolder: ActivityHolder,
) {

    /** Runs [action] when the placement may ask for a rating now, [onSkip] otherwise. */
    suspend fun requestWithAction(placement: RatePlacement, onSkip: (() -> Unit)?, action: suspend () -> Unit) {
        // A check object is built for this call and invoked; only its Boolean result decides
        // between action and onSkip.
        if (ProcessRateRequestShouldShowRateDialog(this, placement)()) {
            action()
        } else {
            // With a null onSkip, a refused placement does nothing.
            onSkip?.invoke()
        }
    }

    /**
     * Asks for a rating at the placement. In the rate dialog "rate" starts the Play review flow;
     * "not now" and a cancel count the placement as shown. onLimit and onExecute are launchRate's.
     */
    suspend fun request(placement: RatePlacement, onLimit: () -> Unit, onExecute: (ReviewException) -> Unit) {
        // Without a current activity, the request ends silently: neither onLimit nor onExecute is
        // called.
        val activity = activityHolder.activity ?: return
        // The when covers both enum constants, so adding a RateType forces a new branch here.
        when (ProcessRateRequestRateType(this, placement)()) {
            // Fragment transactions must run on the main thread, so the dialog is built and shown
            // only after this switch.
            RateType.FREE_NATIVE -> withContext(Dispatchers.Main) {
                // The write is launched in the activity's lifecycle scope, so it outlives the
                // dismissed dialog but is cancelled with the activity. The trailing Unit makes the
                // lambda () -> Unit instead of returning the Job.
                val onDismiss = { activity.lifecycleScope.launch { reviewManager.recordPlacementShown(placement) }; Unit }
                RateDialogFragment().apply {
                    // The Play review is launched in the activity's scope because the callback is
                    // not a suspend function.
                    onRateCallback = {
                        activity.lifecycleScope.launch { reviewManager.launchRate(activity, placement, onLimit, onExecute) }
                    }
                    onNotNowCallback = onDismiss
                    onCancelCallback = onDismiss
                }.show(activity.supportFragmentManager, "RateDialogFragment")
            }

            // Runs on the caller's dispatcher with no dialog; onLimit and onExecute go straight to
            // launchRate.
            RateType.STORE_RATE -> reviewManager.launchRate(activity, placement, onLimit, onExecute)
        }
    }
}
