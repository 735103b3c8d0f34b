/*
 * Lists the Gemini model variants as parcelable singleton objects, each carrying its API model
 * name while every variant reports the same configName, gemini.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.model

import androidx.annotation.Keep

import homework.helper.math.solver.answers.essay.writer.ai.lib.ai.model.AiModel

import kotlinx.parcelize.Parcelize

@Keep
internal sealed class GeminiModel(override val modelName: String) : AiModel {

    override val configName: String
        get() = "gemini"

    @Keep
    @Parcelize
    data object GEMINI_2_0_FLASH : GeminiModel("gemini-2.0-flash")

    @Keep
    @Parcelize
    data object GEMINI_2_0_FLASH_LITE : GeminiModel("gemini-2.0-flash-lite")
}
