/*
 * One non-streamed completion choice: the full output message, its position and optional finish
 * data.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model

import androidx.annotation.Keep

@Keep
internal data class Choice(
    val message: Message.Output,
    val index: Int,
    val logprobs: Int?,
    val finishReason: String?
)
