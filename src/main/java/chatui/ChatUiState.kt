package chatui

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt

/** The math chat's state in the version of its message reducers: the messages, the loading flag and the prompt. */
data class ChatUiState(
    val messages: List<ChatItem>,
    val isLoading: Boolean,
    val prompt: Prompt?,
)
