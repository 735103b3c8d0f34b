/*
 * Passes an image input unchanged to dispatchInput, with no checks of its own.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import chatinput.ImageInput

private suspend fun EduGeniusChatViewModel.handleImageInputPayload(
    imageInput: ImageInput,
) {
    dispatchInput(imageInput)
}
