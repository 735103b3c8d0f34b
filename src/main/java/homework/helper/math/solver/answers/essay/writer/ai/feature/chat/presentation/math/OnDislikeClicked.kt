/*
 * Starts a dislike only when the current chat has a prompt. The item is stored in
 * pendingDislikeItem for onDislikeOptionSuccess to submit later, and a DislikeAction is sent
 * carrying the lowercased prompt subtitle.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

import java.util.Locale

import chataction.DislikeAction

internal suspend fun onDislikeClicked(
    viewModel: MathChatViewModel,
    item: ChatItem.MathChatMessageItem.PodBlocMessageItem
) {
    val prompt = viewModel.currentChat(viewModel = viewModel).prompt
    if (prompt != null) {
        viewModel.pendingDislikeItem = item
        val question = prompt.subtitle.lowercase(Locale.ROOT)
        // An answer with step-by-step subpods is sent with a "step-by-step " prefix.
        val answer = if (item.podSolution.stepByStep.subpods.isEmpty()) {
            item.podSolution.text
        } else {
            "step-by-step ${item.podSolution.text}"
        }
        viewModel.actions.send(DislikeAction(answer = answer, question = question))
    }
}
