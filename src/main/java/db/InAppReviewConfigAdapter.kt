/*
 * Reads the review dialog limits from the config manager. Each getter fetches a Long at call time
 * and narrows it with toInt, so remote changes show up on the next call.
 */
package db

import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager

/**
 * The Remote Config maxima of the rate placements: how many times each placement may ask.
 */
class InAppReviewConfigAdapter(
    private val configManager: ConfigManager,
) {
    /**
     * toInt keeps only the low 32 bits. A value of 4294967299 (2^32 + 3) therefore becomes 3.
     */
    fun getReviewSolvingTaskLimit(): Int = configManager.getLong(ConfigKey.REVIEW_DIALOG_SOLVING_TASK_PLACE).toInt()

    fun getReviewCloseResultLimit(): Int = configManager.getLong(ConfigKey.REVIEW_DIALOG_CLOSE_RESULTS_PLACE).toInt()

    fun getReviewLikeTaskCount(): Int = configManager.getLong(ConfigKey.LIKE_REVIEW_DIALOG).toInt()

    fun getReviewBookmarksAddedCount(): Int = configManager.getLong(ConfigKey.BOOKMARKS_ADDED_REVIEW_DIALOG).toInt()
}
