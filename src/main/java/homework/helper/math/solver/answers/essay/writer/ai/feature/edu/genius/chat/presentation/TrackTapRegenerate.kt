/*
 * Logs a tap_regenerate event tagged with the screen type the caller passes in.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

internal fun EduGeniusChatViewModel.trackTapRegenerate(typeScreen: String) {
    analytics.logEvent("tap_regenerate", "type screen" to typeScreen)
}
