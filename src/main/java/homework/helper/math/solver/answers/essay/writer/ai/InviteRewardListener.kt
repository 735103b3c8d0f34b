/*
 * Holds the activity itself and reaches its view model on each dismissal, so the refresh runs once
 * per close.
 */
package homework.helper.math.solver.answers.essay.writer.ai

/**
 * Set on the invite reward dialog: once the reward dialog closes, the activity's view model
 * refreshes the invite reward so the granted free requests show.
 */
class InviteRewardListener(private val activity: MainActivity) : DismissCallback {

    override fun onDismiss() {
        activity.viewModel.onInviteRewardRefresh()
    }
}
