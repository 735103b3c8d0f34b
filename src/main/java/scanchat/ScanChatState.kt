package scanchat

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt

/**
 * The older scan chat's state: the rows on screen ([items]: greeting and the user's task, then the
 * answer), the answer rows ([messages]), the chat's prompt, the task's text, whether the answer is
 * in and the "solve another" button.
 */
data class ScanChatState(
    val items: List<ChatItem> = emptyList(),
    val messages: List<ChatItem> = emptyList(),
    val prompt: Prompt? = null,
    val text: String = "",
    val isReady: Boolean = false,
    val showSolveAnother: Boolean = false,
)
