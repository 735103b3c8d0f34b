/*
 * Holds one prompt record, and @Parcelize generates its Parcelable code so it can be put in a
 * Bundle. The questions list may be null.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Prompt(
    val id: String,
    val title: String,
    val subtitle: String,
    val text: String,
    val questions: List<String>?,
    val type: Int,
    val color: String,
    val image: String,
) : Parcelable
