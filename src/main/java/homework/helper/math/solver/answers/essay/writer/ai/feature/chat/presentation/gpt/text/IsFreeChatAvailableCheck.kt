/*
 * Decides whether a chat request may proceed: premium users always pass, and others pass only
 * while the subscription limit repository allows it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import billing.isPremium
import kotlinx.coroutines.CoroutineScope

internal class IsFreeChatAvailableCheck(
    private val viewModel: GptChatViewModel,
) {
    /**
     * The scope argument is unused.
     */
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        if (viewModel.billingRepository.isPremium()) return true
        return viewModel.subscriptionLimitRepository.isSolveTaskAvailable()
    }
}
