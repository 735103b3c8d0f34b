/*
 * Completion request body sent to getCompletions; Gson writes maxTokens under the key max_tokens.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class GetCompletionsRequest(
    val model: String,
    val messages: List<Message.Input>,
    @SerializedName("max_tokens") val maxTokens: Int
)
