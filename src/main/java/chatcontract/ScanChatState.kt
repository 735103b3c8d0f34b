package chatcontract

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

/** The older scan chat's state as its message-list reducers see it: the chat's items. */
data class ScanChatState(
    val items: List<ChatItem>,
)
