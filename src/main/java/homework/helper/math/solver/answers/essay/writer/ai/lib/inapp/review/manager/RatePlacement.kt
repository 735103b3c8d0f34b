/*
 * A new placement also needs its own counter and Remote Config maximum, since every place is
 * limited on its own.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager

/**
 * Where the app may ask for a rating. Each place has its own shown-counter in the review limits
 * store and its own maximum in Remote Config (InAppReviewManagerImpl).
 */
enum class RatePlacement {
    ABOVE_SOLVING_TASK,
    CLOSE_RESULT_SCREEN,
    BOOKMARKS_ADDED,
    LIKE_TASK,
    CALCULATION_FINISHED,
}
