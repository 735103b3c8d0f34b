/*
 * Two constants that name the list screens the math chat can be opened from.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

/** The list screen the math chat was opened from, which "back" returns past. */
enum class GoBackScreen {
    OnboardingHistory,
    History,
}
