/*
 * Discover event requesting the chat screen for an OpenAI task input.
 */
package app.discover.events

import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput

data class OpenGptChatEvent(val taskInput: TaskInput.OpenAIInput) : DiscoverEvent
