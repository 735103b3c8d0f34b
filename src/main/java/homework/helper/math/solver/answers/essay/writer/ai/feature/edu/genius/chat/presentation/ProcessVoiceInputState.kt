/*
 * Wraps an action state in a VoiceInputStateAction and passes it to the voice input processor to
 * process.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import A8.VoiceInputStateAction
import c7.ActionState

private suspend fun EduGeniusChatViewModel.processVoiceInputState(state: ActionState) {
    voiceInputProcessor.process(VoiceInputStateAction(state, 2))
}
