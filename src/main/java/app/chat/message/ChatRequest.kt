/*
 * Bundles a prompt, a GPT model and the message history for one chat request.
 */
package app.chat.message

import app.prompts.tree.Prompt
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.model.GptModel

data class ChatRequest(
  val prompt: Prompt,
  val gptModel: GptModel,
  val messages: List<ChatMessage>,
)
