/*
 * Retry action: vibrates on click, then delegates to resetChat.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

internal suspend fun ScanChatViewModel.onTryAgain() {
    hapticFeedback.vibrateClick()
    resetChat()
}
