package calculator

/** Asks the calculator screen to start the app review. */
internal class StartAppReview
