/*
 * Resets input state with copy(false), then sends OnInputChanged(0) so the UI matches.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import events.OnInputChanged

private suspend fun EduGeniusChatViewModel.clearInput() {
    inputState = inputState.copy(false)
    uiEvents.sendEvent(OnInputChanged(0))
}
