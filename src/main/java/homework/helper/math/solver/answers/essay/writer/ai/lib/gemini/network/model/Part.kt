/*
 * Models a message part as a closed set of three kinds: plain text, embedded image data, or a
 * reference to a remote file.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model

import com.google.gson.annotations.JsonAdapter

import homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.gson.PartTypeAdapter

import com.google.gson.annotations.SerializedName

/**
 * Gson converts values declared as Part through PartTypeAdapter.
 */
@JsonAdapter(PartTypeAdapter::class)
sealed class Part {

    data class Text(
        @field:SerializedName("text")
        val text: String
    ) : Part()

    data class InlineImage(
        @field:SerializedName("inlineData")
        val inlineData: InlineData
    ) : Part()

    data class RemoteImage(
        @field:SerializedName("fileData")
        val fileData: FileData
    ) : Part()
}
