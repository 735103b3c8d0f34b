/*
 * Gives LATEX when only latex is set and IMAGE when only an image is set. Both or neither set
 * gives TEXT.
 */
package chat.taskinput

import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.ChatType
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput

/**
 * Resolves [ChatType] from [TaskInput]
 */
fun TaskInput.OpenAIInput.resolveChatType(): ChatType = when {
    latex != null && imageUri == null -> ChatType.LATEX
    latex == null && imageUri != null -> ChatType.IMAGE
    else -> ChatType.TEXT
}
