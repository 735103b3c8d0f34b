/*
 * Holds a completions request body whose token cap is sent under the JSON key max_tokens, next to
 * model, messages and temperature. Its Builder gathers the values through setters that each return
 * the same builder, and build() turns them into the immutable request.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.request

import com.google.gson.annotations.SerializedName

import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.Message

internal data class MaxTokensCompletionsRequest(
    override val model: String,
    override val messages: List<Message.Input>,
    val temperature: Float,
    @SerializedName(value = "max_tokens")
    val maxTokens: Int,
) : CompletionsRequest {
    public class Builder(
        private var model: String? = null,
        private var messages: List<Message.Input>? = null,
        private var maxTokens: Int? = null,
        private var temperature: Float? = null,
    ) : CompletionsRequest.Builder {
        /**
         * requireNotNull raises IllegalArgumentException at the first null field, so a builder
         * missing any of the four values never yields a request.
         */
        override fun build(): MaxTokensCompletionsRequest {
            return MaxTokensCompletionsRequest(
                model = requireNotNull(model) { "Model must be provided" },
                messages = requireNotNull(messages) { "Messages must be provided" },
                maxTokens = requireNotNull(maxTokens) { "Max tokens must be provided" },
                temperature = requireNotNull(temperature) { "Temperature must be provided" },
            )
        }

        public fun maxTokens(maxTokens: Int): MaxTokensCompletionsRequest.Builder =
            apply { this.maxTokens = maxTokens }

        public fun messages(messages: List<Message.Input>): MaxTokensCompletionsRequest.Builder =
            apply { this.messages = messages }

        public fun model(model: String): MaxTokensCompletionsRequest.Builder =
            apply { this.model = model }

        public fun temperature(temperature: Float): MaxTokensCompletionsRequest.Builder =
            apply { this.temperature = temperature }
    }
}
