/*
 * A parcelable sealed type that identifies a model either by its model name or by its config name
 * string.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ai.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal sealed class ModelIdentifier : Parcelable {

    @Parcelize
    data class ModelName(val name: String) : ModelIdentifier()

    @Parcelize
    data class ConfigName(val name: String) : ModelIdentifier()
}
