/*
 * Request to open a chat. ChatsFragmentHandler passes its taskInput to the navigator's openChat.
 */
package chat.ui

import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput

data class OpenGptChatEvent(val taskInput: TaskInput.OpenAIInput)
