/*
 * Starts speech recognition only for a pending voice request with record-audio permission granted,
 * otherwise shows an error when permission is missing.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import chatcontract.ErrorMessage
import chatcontract.VoiceInputStateUpdate
import homework.helper.math.solver.answers.essay.writer.ai.R

internal suspend fun EduGeniusChatViewModel.onStartVoiceInput() {
    // Requires the flag to be exactly true, so false or null skip listening; clearing it
    // afterwards means a later call does nothing until voice input is requested again.
    if (isVoiceInputRequested == true && recordAudioPermissionChecker.isGranted()) {
        speechRecognitionManager.startListening()
        chatStore.update(VoiceInputStateUpdate(1))
        isVoiceInputRequested = null
    } else if (!recordAudioPermissionChecker.isGranted()) {
        chatStore.send(
            ErrorMessage(
                R.drawable.all_ic_mic,
                resourceProvider.getString(R.string.error_all_vocie_input),
            )
        )
    }
}
