/*
 * Defines what every completions request body exposes, its model and messages, and a builder
 * contract whose build() returns one such request.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.request

import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.Message

internal interface CompletionsRequest {
    public val messages: List<Message.Input>
    public val model: String

    public interface Builder {
        public fun build(): CompletionsRequest
    }
}
