/*
 * Each call sends one ChatItemsUpdate, built from the chat items given at construction, to the
 * view model's updates.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import A8.ChatItemsUpdate
import Se.B_2

internal class HandleExpiringMessagesUpdateLambda(
    private val viewModel: EduGeniusChatViewModel,
    private val list: List<ChatItem>
) {
    suspend operator fun invoke(scope: B_2) {
        viewModel.updates.process(ChatItemsUpdate(list, 14))
    }
}
