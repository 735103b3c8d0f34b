package scanchat

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

/** The older scan chat's state as its answer reducers see it: the messages, whether the answer is in, and the "solve another" button. */
data class ScanChatState(
    val messages: List<ChatItem>,
    val isReady: Boolean,
    val showSolveAnother: Boolean,
)
