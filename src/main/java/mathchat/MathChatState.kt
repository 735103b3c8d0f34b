package mathchat

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

/** What the math chat shows: its messages, the "solve another task" button and the full-screen progress. */
data class MathChatState(
    val items: List<ChatItem> = emptyList(),
    val isSolveTaskButtonVisible: Boolean = false,
    val progressScreen: Boolean = false,
)
