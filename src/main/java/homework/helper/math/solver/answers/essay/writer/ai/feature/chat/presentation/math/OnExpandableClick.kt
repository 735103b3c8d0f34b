/*
 * Records a tap-result analytics event only when MathChatViewModel.isExpandable accepts the item;
 * nothing else changes here.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

internal suspend fun onExpandableClick(viewModel: MathChatViewModel, item: ChatItem.MathChatMessageItem) {
    val isExpandable = MathChatViewModel.isExpandable(item, viewModel)
    if (isExpandable) {
        viewModel.trackTapResultEvent()
    }
}
