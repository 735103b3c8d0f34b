package mathchat

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt

/** What the math chat shows: its messages, the "solve another task" button, the full-screen progress and the chat's prompt. */
data class MathChatState(
    val items: List<ChatItem> = emptyList(),
    val isSolveTaskButtonVisible: Boolean = false,
    val progressScreen: Boolean = false,
    val prompt: Prompt? = null,
)
