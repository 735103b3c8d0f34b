/*
 * Chooses a request builder by whether the model string contains one of the GptModel names. The
 * branches are tried from top to bottom, and any other name gets the max_tokens builder.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.request

import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.model.GptModel

internal object RequestBuilderFactory {
    public fun getBuilder(model: String): CompletionsRequest.Builder {
        return when {
            model.contains(GptModel.GPTO1_MINI.modelName) ||
                model.contains(GptModel.GPTO1_PREVIEW.modelName) -> MaxCompletionTokensCompletionsRequest.Builder()
            model.contains(GptModel.GPTO3_MINI.modelName) -> ReasoningEffortCompletionsRequest.Builder()
            else -> MaxTokensCompletionsRequest.Builder()
        }
    }
}
