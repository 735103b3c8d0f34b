/*
 * Performs haptic feedback, awaits trackSolveAnotherTaskEvent in the J_2.b context, then emits
 * SolveAnotherTaskEffect if canSolveAnother() returns true, else
 * SolveAnotherTaskUnavailableEffect.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import kotlinx.coroutines.withContext
import mathchat.SolveAnotherTaskEffect
import mathchat.SolveAnotherTaskUnavailableEffect
import na.J_2

internal suspend inline fun MathChatViewModel.onSolveAnotherTask() {
    haptic.perform()
    withContext(J_2.b) { trackSolveAnotherTaskEvent() }
    if (canSolveAnother()) {
        emitEffect(SolveAnotherTaskEffect)
    } else {
        emitEffect(SolveAnotherTaskUnavailableEffect)
    }
}
