/*
 * Parcelable result that bundles a list of PodSolution entries with a PlotSolution that may be
 * null.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WolframSolutionData(
    val podSolutions: ArrayList<PodSolution>,
    val plotSolution: PlotSolution?
) : Parcelable
