package homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager

/** Where the app may ask for a review; each place has its own limit. */
enum class RatePlacement {
    ABOVE_SOLVING_TASK,
    ABOVE_SOLVING_TASK_LIMIT,
    AFTER_CLOSE_RESULTS_SCREEN,
    AFTER_LIKE_TASK,
    BOOKMARKS_ADDED,
    CALCULATION_FINISHED,
    CLOSE_RESULT_SCREEN,
    LIKE_TASK,
    ON_ADD_BOOKMARK,
}
