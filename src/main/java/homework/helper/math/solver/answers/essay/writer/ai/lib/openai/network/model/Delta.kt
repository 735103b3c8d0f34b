/*
 * Incremental text chunk of a streamed reply; content may be null.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model

import androidx.annotation.Keep

@Keep
internal data class Delta(
    val content: String?
)
