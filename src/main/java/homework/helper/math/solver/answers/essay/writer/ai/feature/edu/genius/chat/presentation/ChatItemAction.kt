/*
 * Carries row button presses to EduGeniusChatViewModel.onActionClicked, which regenerates an
 * answer or steps its pager, both found by the bot message id.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

/** What a row's buttons ask of the chat. */
sealed class ChatItemAction {
    data class Regenerate(val botMessageId: String) : ChatItemAction()

    data class Switch(val botMessageId: String, val side: BotMessageSide) : ChatItemAction()
}

/** The way the answer pager steps. */
enum class BotMessageSide { LEFT, RIGHT }
