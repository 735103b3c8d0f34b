/*
 * Try-again handler that vibrates through the view model's haptic engine, then suspends on its
 * delayer before returning.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

class MathChatViewModelOnTryAgain(
    private val viewModel: MathChatViewModel
) {

    suspend fun run() {
        viewModel.hapticEngine.vibrate()
        viewModel.delayer.delay()
    }
}
