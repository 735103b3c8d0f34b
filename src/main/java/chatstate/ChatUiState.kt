package chatstate

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

/** The math chat's state in the version of its step reducers: its items and whether an action is running. */
data class ChatUiState(
    val items: List<ChatItem>,
    val isActionInProgress: Boolean,
)
