/*
 * Parcelable value that pairs a name with a list of plot source strings.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlotSolution(
    val name: String,
    val srcPlots: ArrayList<String>
) : Parcelable
