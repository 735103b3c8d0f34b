package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One pod of a solution as the chat shows it, with its step-by-step part.
 */
@Parcelize
data class PodSolution(
    val title: String,
    val text: String,
    val stepSolution: StepByStepSolution
) : Parcelable {

    /** EMPTY: no steps offered; HIDE: steps offered but not shown; SHOW: steps shown. */
    enum class StepState { EMPTY, HIDE, SHOW }
}
