/*
 * Passes a pre-answered input unchanged to dispatchInput, with no checks or handling of its own.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import chatinput.PreAnsweredInput

private suspend fun EduGeniusChatViewModel.handlePreAnsweredInputPayload(
    preAnsweredInput: PreAnsweredInput,
) {
    dispatchInput(preAnsweredInput)
}
