package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import android.app.Application
import datastore.reviewLimitsDs
import kotlinx.coroutines.flow.first

internal class ReviewLimitsDataStoreRepositoryImpl(
    private val context: Application
) {
    suspend fun update(update: ReviewLimitsUpdater.() -> ReviewLimitsUpdater) {
        // The builder wraps the stored value and its result value is what gets written, so
        // returning the receiver unchanged writes the same data back.
        context.reviewLimitsDs.updateData { update(ReviewLimitsUpdater(it)).value }
    }

    /**
     * Reads one snapshot via first(), not a live stream, so later writes are not seen.
     */
    suspend fun <T> read(map: ReviewLimits.() -> T) =
        context.reviewLimitsDs.data.first().map()
}
