/*
 * Keeps review-related counters and limits in a proto DataStore behind typed suspend getters and
 * setters. Getters go through read, which maps the first snapshot of the store's data flow;
 * setters go through update, which rebuilds the stored message inside updateData. Reading and then
 * setting a value takes two separate store operations, not one atomic step.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import android.app.Application
import app.datastore.proto.TaskLimits
import app.datastore.proto.TaskLimitsBuilder
import app.datastore.proto.reviewLimitsDataStore
import kotlinx.coroutines.flow.first

class ReviewLimitsDataStoreRepositoryImpl(
    private val context: Application
) {
    suspend fun update(update: TaskLimitsBuilder.() -> Unit) {
        // The builder starts from the stored value, so fields the updater does not set are kept.
        context.reviewLimitsDataStore.updateData { it.toBuilder().apply(update).build() }
    }

    /**
     * Takes a single snapshot with first(), so the result does not follow later writes.
     */
    suspend fun <T> read(map: TaskLimits.() -> T) =
        context.reviewLimitsDataStore.data.first().map()

    suspend fun getAboveSolvingTaskLimit(): Int = read { aboveSolvingTaskLimit }

    suspend fun setAboveSolvingTaskLimit(value: Int) = update { setAboveSolvingTaskLimit(value) }

    suspend fun getCloseResultsScreenLimit(): Int = read { closeResultsScreen }

    suspend fun setCloseResultsScreenLimit(value: Int) = update { setCloseResultsScreen(value) }

    suspend fun getLikeTaskCount(): Int = read { likeTaskCount }

    suspend fun setLikeTaskCount(value: Int) = update { setLikeTaskCount(value) }

    suspend fun getBookmarksAddedCount(): Int = read { bookmarksAddedCount }

    suspend fun setBookmarksAddedCount(value: Int) = update { setBookmarksAddedCount(value) }
}
