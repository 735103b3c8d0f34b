/*
 * After a free request is claimed, submits the current state's input.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

private suspend fun EduGeniusChatViewModel.freeRequestClaimed() {
    submitInput(currentState().input)
}
