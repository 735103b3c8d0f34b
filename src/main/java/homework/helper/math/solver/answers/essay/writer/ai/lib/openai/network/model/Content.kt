/*
 * Request content parts. Each subclass fixes its type tag, text or image_url, and Gson serializes
 * that tag together with the part's own fields.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal sealed class Content(val type: String) {
    data class ImageContent(
        @SerializedName("image_url") val imageUrl: ImageUrl,
    ) : Content("image_url")

    data class TextContent(
        val text: String,
    ) : Content("text")
}
