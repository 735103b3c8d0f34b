package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.presentation

/** The splash's state: the splash screen stays up until the start data is loaded. */
data class SplashState(val isDataLoaded: Boolean = false)
