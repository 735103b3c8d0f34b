/*
 * Parcelable value holding an optional step-by-step input string, a PodSolution.StepState and the
 * ordered list of step strings.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StepByStepSolution(
    val inputStepByStep: String?,
    val stepState: PodSolution.StepState,
    val steps: List<String>
) : Parcelable
