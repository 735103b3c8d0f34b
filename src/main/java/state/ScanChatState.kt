package state

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt

/** The older scan chat's state as its request reducers see it: the prompt, the recognised text and the messages. */
data class ScanChatState(
    val prompt: Prompt?,
    val text: String,
    val messages: List<ChatItem>,
)
