/*
 * Vibrates, then re-invokes the callback held by the retry handler.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

internal suspend fun GptChatViewModel.onTryAgain() {
    hapticHelper.vibratePrimary()

    retrofitRetryHandler.invokeCallback()
}
