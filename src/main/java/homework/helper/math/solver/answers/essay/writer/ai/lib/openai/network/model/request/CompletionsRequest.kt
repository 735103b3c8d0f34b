package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.request

import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.MessageComponent

/**
 * Common shape of a chat completion request; each variant adds its own token limit and tuning
 * fields.
 */
public interface CompletionsRequest {
    public val messages: List<MessageComponent.Input>
    public val model: String

    public interface Builder {
        public fun build(): CompletionsRequest
    }
}
