/*
 * Adapts flow emissions to MainViewModel calls, with the kind fixed at construction deciding how
 * each value is cast; a value of the other type throws ClassCastException. Only a Connected
 * status, which triggers a true-time sync, and a received referrer lead to any action. Every other
 * value is ignored.
 */
package homework.helper.math.solver.answers.essay.writer.ai

import homework.helper.math.solver.answers.essay.writer.ai.core.network.connection.InternetConnectionManager.Status
import kotlinx.coroutines.flow.FlowCollector
import referrer.ReferrerReceived
import referrer.ReferrerState

// kind 0 collects referrer updates, any other kind collects connection status updates.
class MainViewModelCollector(
    private val viewModel: MainViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> handleReferrer(value as ReferrerState)
            else -> handleStatus(value as Status)
        }
    }

    private suspend fun handleStatus(value: Status) {
        when (value) {
            Status.Connected -> viewModel.syncTrueTimeIfNecessary()
            else -> {}
        }
    }

    private suspend fun handleReferrer(value: ReferrerState) {
        when (value) {
            is ReferrerReceived -> {
                // Tracking runs before the referrer is written. Because emit suspends through both
                // calls, the next value is not handled until both have finished.
                viewModel.trackReferredInstall()
                viewModel.writeReferralInvite(value.referrer)
            }
            else -> {}
        }
    }
}
