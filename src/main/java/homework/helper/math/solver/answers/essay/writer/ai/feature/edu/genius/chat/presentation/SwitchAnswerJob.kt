/*
 * Moves a bot answer to its neighbouring variant in its pager, left or right, and publishes the
 * new message list. A copy of the answer takes the original's place, with its expandable parts
 * folded.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import chatactions.UiActionModel
import chatmessages.AnswerPager
import chatmessages.BotAnswer
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.AppLogger

import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation.content.BotMessageSide

internal class SwitchAnswerJob(
    private val viewModel: EduGeniusChatViewModel,
    private val message: BotAnswer,
    private val side: BotMessageSide
) {

    suspend fun run() {
        AppLogger.log(level = LogLevel.DEBUG, tag = LogTopic.NONE)

        val currentMessages = viewModel.chatState.messages
        // indexOf compares by equality and finds the first equal entry; a result of -1 becomes
        // null.
        val oldItemIndex = currentMessages.indexOf(message).takeIf { it != -1 }
        // An unknown message leaves the list unchanged, but the state is still updated
        val newMessages = if (oldItemIndex == null) currentMessages else currentMessages.toMutableList().apply {
            // Adding the copy after the old entry and then removing the old entry leaves the copy
            // at oldItemIndex, where the original was.
            val replacementIndex = oldItemIndex + 1

            // The index is clamped to the pager's range when the copy is built. With three
            // variants, LEFT from 0 stays at 0 and RIGHT from 2 stays at 2.
            val newIndex = when (side) {
                BotMessageSide.LEFT -> message.pager.index - 1
                BotMessageSide.RIGHT -> message.pager.index + 1
            }
            // CollapsiblePart and StreamingPart actions are reset to collapsed for the newly shown
            // variant; other actions are kept unchanged.
            val newMessageActions = message.actions.map { action ->
                when (action) {
                    is UiActionModel.CollapsiblePart,
                    is UiActionModel.StreamingPart -> action.withExpanded(false)

                    else -> action
                }
            }

            add(
                replacementIndex,
                message.copy(
                    pager = AnswerPager(
                        messages = message.pager.messages,
                        index = newIndex.coerceIn(0..message.pager.messages.lastIndex)
                    ),
                    actions = newMessageActions,
                )
            )
            removeAt(oldItemIndex)
        }.toList()

        viewModel.eventChannel.updateState { it.copy(messages = newMessages) }
    }
}
