/*
 * Holds a completions request body that carries its token cap under the JSON key
 * max_completion_tokens, along with model, messages and temperature. Its Builder collects each
 * value through chained setters, and build() checks that all four were set before it creates the
 * immutable data class.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.request

import com.google.gson.annotations.SerializedName

import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.Message

internal data class MaxCompletionTokensCompletionsRequest(
    override val model: String,
    override val messages: List<Message.Input>,
    @SerializedName(value = "max_completion_tokens")
    val maxCompletionTokens: Int,
    val temperature: Float,
) : CompletionsRequest {
    /**
     * Every field starts null, and a setter called twice keeps the last value.
     */
    public class Builder(
        private var model: String? = null,
        private var messages: List<Message.Input>? = null,
        private var maxCompletionTokens: Int? = null,
        private var temperature: Float? = null,
    ) : CompletionsRequest.Builder {
        /**
         * Throws IllegalArgumentException at the first missing value, checked in the order model,
         * messages, tokens, temperature.
         */
        override fun build(): MaxCompletionTokensCompletionsRequest {
            return MaxCompletionTokensCompletionsRequest(
                model = requireNotNull(model) { "Model must be provided" },
                messages = requireNotNull(messages) { "Messages must be provided" },
                maxCompletionTokens = requireNotNull(maxCompletionTokens) { "Max completion tokens must be provided" },
                temperature = requireNotNull(temperature) { "Temperature must be provided" },
            )
        }

        public fun maxCompletionTokens(maxCompletionTokens: Int): MaxCompletionTokensCompletionsRequest.Builder =
            apply { this.maxCompletionTokens = maxCompletionTokens }

        public fun messages(messages: List<Message.Input>): MaxCompletionTokensCompletionsRequest.Builder =
            apply { this.messages = messages }

        public fun model(model: String): MaxCompletionTokensCompletionsRequest.Builder =
            apply { this.model = model }

        public fun temperature(temperature: Float): MaxCompletionTokensCompletionsRequest.Builder =
            apply { this.temperature = temperature }
    }
}
