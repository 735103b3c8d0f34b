/*
 * Contract for a parcelable AI model that exposes its model name and config name.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ai.model

import android.os.Parcelable

internal interface AiModel : Parcelable {

    val modelName: String
    val configName: String
}
