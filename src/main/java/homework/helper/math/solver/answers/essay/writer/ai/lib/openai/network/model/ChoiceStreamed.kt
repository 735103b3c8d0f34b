/*
 * Streamed counterpart of Choice, carrying a partial delta instead of a complete output message.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model

import androidx.annotation.Keep

@Keep
internal data class ChoiceStreamed(
    val delta: Delta,
    val index: Int,
    val logprobs: Int?,
    val finishReason: String?
)
