/*
 * Going pro only shows the paywall and does nothing else here.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

private suspend fun EduGeniusChatViewModel.goPro() {
    showPaywall()
}
