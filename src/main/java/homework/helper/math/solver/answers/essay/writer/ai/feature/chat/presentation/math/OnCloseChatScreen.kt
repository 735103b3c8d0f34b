package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

import mathchat.MathChatEvent

internal suspend fun onCloseChatScreen(
    viewModel: MathChatViewModel,
    onClosed: () -> Unit
) {
    // The review manager decides whether this close should first show a rating prompt.
    val shouldRate = viewModel.reviewManager.shouldShowRateDialog(
        placement = RatePlacement.CLOSE_RESULT_SCREEN
    )
    if (shouldRate.not()) {
        onClosed()
    } else {
        // onClosed is handed to the review effect, so closing continues after the prompt instead of
        // right now.
        viewModel.emitEffect(
            MathChatEvent.StartAppReview(
                ratePlacement = RatePlacement.CLOSE_RESULT_SCREEN,
                onComplete = onClosed
            )
        )
    }
}
