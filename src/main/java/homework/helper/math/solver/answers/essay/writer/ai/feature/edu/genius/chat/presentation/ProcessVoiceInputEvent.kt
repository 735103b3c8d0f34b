/*
 * Hands a voice input event straight to the view model's voice input processor, adding nothing.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import A8.VoiceInputEvent

private suspend fun EduGeniusChatViewModel.processVoiceInputEvent(event: VoiceInputEvent) {
    voiceInputProcessor.handleEvent(event)
}
