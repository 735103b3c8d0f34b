/*
 * Refreshes the free request count in view state after the view is recreated, but skips this when
 * the view model has already started or a subscription is active.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation

import subscription.hasActiveSubscription

internal suspend fun restoreAfterRecreateViewJob(viewModel: MainViewModel) {
    if (viewModel.started) return
    if (viewModel.billingRepository.hasActiveSubscription()) return
    val freeRequestsLeft = viewModel.getFreeRequestLeftUseCase()
    viewModel.viewState.update { copy(freeRequestLeft = freeRequestsLeft) }
}
