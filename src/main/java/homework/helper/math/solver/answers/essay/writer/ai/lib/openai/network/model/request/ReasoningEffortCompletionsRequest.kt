/*
 * Holds a completions request body that adds a reasoning_effort value to model, messages,
 * temperature and a max_completion_tokens cap. Its Builder stores each value in a nullable field
 * through chained setters. build() demands all five before it creates the request, so a caller
 * must set reasoning effort as well as the usual values.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.request

import com.google.gson.annotations.SerializedName

import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.model.ReasoningEffort
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.Message

internal data class ReasoningEffortCompletionsRequest(
    override val model: String,
    override val messages: List<Message.Input>,
    val temperature: Float,
    @SerializedName(value = "max_completion_tokens")
    val maxCompletionTokens: Int,
    @SerializedName(value = "reasoning_effort")
    val reasoningEffort: ReasoningEffort,
) : CompletionsRequest {
    /**
     * The defaults let a caller create an empty builder, as RequestBuilderFactory does, and fill
     * it in afterwards; a setter called twice keeps the last value.
     */
    public class Builder(
        private var model: String? = null,
        private var messages: List<Message.Input>? = null,
        private var maxCompletionTokens: Int? = null,
        private var temperature: Float? = null,
        private var reasoningEffort: ReasoningEffort? = null,
    ) : CompletionsRequest.Builder {
        /**
         * Checks the arguments in the order written below, and the first unset one throws
         * IllegalArgumentException with its message; for example, a builder given everything but
         * reasoningEffort fails only on that last check.
         */
        override fun build(): ReasoningEffortCompletionsRequest {
            return ReasoningEffortCompletionsRequest(
                model = requireNotNull(model) { "Model must be provided" },
                messages = requireNotNull(messages) { "Messages must be provided" },
                maxCompletionTokens = requireNotNull(maxCompletionTokens) { "Max completion tokens must be provided" },
                temperature = requireNotNull(temperature) { "Temperature must be provided" },
                reasoningEffort = requireNotNull(reasoningEffort) { "Reasoning effort must be provided" },
            )
        }

        public fun maxCompletionTokens(maxCompletionTokens: Int): ReasoningEffortCompletionsRequest.Builder =
            apply { this.maxCompletionTokens = maxCompletionTokens }

        public fun messages(messages: List<Message.Input>): ReasoningEffortCompletionsRequest.Builder =
            apply { this.messages = messages }

        public fun model(model: String): ReasoningEffortCompletionsRequest.Builder =
            apply { this.model = model }

        public fun reasoningEffort(reasoningEffort: ReasoningEffort): ReasoningEffortCompletionsRequest.Builder =
            apply { this.reasoningEffort = reasoningEffort }

        public fun temperature(temperature: Float): ReasoningEffortCompletionsRequest.Builder =
            apply { this.temperature = temperature }
    }
}
