/*
 * Decides when to show the Play in-app review and counts how often each placement has been
 * reached. Each placement maps to a stored counter in the review-limits repository and a maximum
 * from the config adapter. isOverLimit compares the two and, when given an updater, raises the
 * stored count up to that maximum. shouldShowRateDialog checks the user setting and then runs a
 * read-only limit check, while recordPlacementShown and launchRate raise the counter through
 * updateReviewLimit. launchRate asks Play for review info before it launches the flow.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl

import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import db.InAppReviewConfigAdapter
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.ReviewLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.logd
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.loge
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class InAppReviewManagerImpl(
    val reviewManager: ReviewManager,
    val reviewLimitsDataStoreRepository: ReviewLimitsDataStoreRepositoryImpl,
    val userSettingsDataStoreRepository: UserSettingsDataStoreRepositoryImpl,
    val inAppReviewConfigAdapter: InAppReviewConfigAdapter,
) {

    /**
     * Counts one more showing for the placement, capped at its maximum.
     */
    suspend fun recordPlacementShown(placement: RatePlacement) {
        logd {}

        updateReviewLimit(placement)
    }

    /**
     * No updater is passed here, so the check only reads the counter. The result is negated: a
     * placement is available while its count is below the maximum. For example, count 2 with
     * maximum 3 gives true, and count 3 gives false.
     */
    suspend fun isInAppReviewAvailableByPlacement(placement: RatePlacement): Boolean {
        logd {}

        return !when (placement) {

            RatePlacement.CLOSE_RESULT_SCREEN ->
                placement.isOverLimit(
                    limitProducer = reviewLimitsDataStoreRepository::getCloseResultsScreenLimit,
                    maxCount = inAppReviewConfigAdapter::getReviewCloseResultLimit)

            // These two placements share one counter and one maximum.
            RatePlacement.ABOVE_SOLVING_TASK, RatePlacement.CALCULATION_FINISHED ->
                placement.isOverLimit(
                    limitProducer = reviewLimitsDataStoreRepository::getAboveSolvingTaskLimit,
                    maxCount = inAppReviewConfigAdapter::getReviewSolvingTaskLimit)

            RatePlacement.LIKE_TASK ->
                placement.isOverLimit(
                    limitProducer = reviewLimitsDataStoreRepository::getLikeTaskCount,
                    maxCount = inAppReviewConfigAdapter::getReviewLikeTaskCount)

            RatePlacement.BOOKMARKS_ADDED ->
                placement.isOverLimit(
                    limitProducer = reviewLimitsDataStoreRepository::getBookmarksAddedCount,
                    maxCount = inAppReviewConfigAdapter::getReviewBookmarksAddedCount)

        }
    }

    // Stores the incremented count while it stays within the limit;
    // returns whether the count read before was already at the limit.
    suspend fun RatePlacement.isOverLimit(
        limitProducer: suspend () -> Int,
        limitUpdater: suspend (Int) -> Unit = {},
        maxCount: () -> Int
    ): Boolean {

        val count = limitProducer()
        val currentCount = count + 1

        logd {}

        // Example: a stored 2 with maximum 3 stores 3 and returns false. A stored 3 stores
        // nothing, since 4 exceeds 3, and returns true, so the count never climbs past the
        // maximum.
        if (currentCount <= maxCount()) {

            limitUpdater(currentCount)
        }

        logd {}

        return count >= maxCount()
    }

    suspend fun launchRate(
        activity: FragmentActivity,
        placement: RatePlacement,
        onLimit: () -> Unit,
        onExecute: (ReviewException) -> Unit
    ) {

        logd { }

        try {
            // Turns the requestReviewFlow task into a suspend call. A successful task resumes with
            // its ReviewInfo. A failed one throws its exception here, and that exception reaches
            // the catch below only if it is a ReviewException.
            val info: ReviewInfo = suspendCancellableCoroutine { continuation ->

                reviewManager.requestReviewFlow().addOnCompleteListener { task ->

                    if (task.isSuccessful) {
                        continuation.resume(task.result)
                    } else {
                        continuation.resumeWithException(task.exception!!)
                    }
                }
            }

            // The listener runs later. A ReviewException goes to onExecute, and any other
            // completion, success included, goes to onLimit.
            reviewManager.launchReviewFlow(activity, info).addOnCompleteListener { task ->

                val exception = task.exception

                if (exception is ReviewException) {
                    onExecute(exception)
                } else {
                    onLimit()
                }
            }

            // Runs right after the flow is launched, without waiting for the listener above, so
            // the counter rises whether or not the flow completes.
            updateReviewLimit(placement)

        } catch (it: ReviewException) {

            if (it.errorCode == -1) {
                loge {}

            } else {

                loge {}
            }

            // Both log branches end here, so every caught ReviewException reaches onExecute.
            onExecute(it)
        }
    }

    suspend fun shouldShowRateDialog(placement: RatePlacement): Boolean {

        logd {}

        // A user who has turned in-app review off gets false before any counter is read.
        val isAvailableForRate = userSettingsDataStoreRepository.read { isInAppReviewEnabled }

        if (isAvailableForRate.not()) {

            return false
        }

        return isInAppReviewAvailableByPlacement(placement)
    }

    suspend fun updateReviewLimit(placement: RatePlacement) {
        with (placement) {

            // Uses the same mappings as isInAppReviewAvailableByPlacement plus each counter's
            // setter, so here isOverLimit stores the raised count. Its Boolean result is dropped.
            when (placement) {

                RatePlacement.CLOSE_RESULT_SCREEN ->
                    isOverLimit(
                        limitProducer = reviewLimitsDataStoreRepository::getCloseResultsScreenLimit,
                        limitUpdater = reviewLimitsDataStoreRepository::setCloseResultsScreenLimit,
                        maxCount = inAppReviewConfigAdapter::getReviewCloseResultLimit)

                RatePlacement.ABOVE_SOLVING_TASK, RatePlacement.CALCULATION_FINISHED ->
                    isOverLimit(
                        limitProducer = reviewLimitsDataStoreRepository::getAboveSolvingTaskLimit,
                        limitUpdater = reviewLimitsDataStoreRepository::setAboveSolvingTaskLimit,
                        maxCount = inAppReviewConfigAdapter::getReviewSolvingTaskLimit)

                RatePlacement.LIKE_TASK ->
                    isOverLimit(
                        limitProducer = reviewLimitsDataStoreRepository::getLikeTaskCount,
                        limitUpdater = reviewLimitsDataStoreRepository::setLikeTaskCount,
                        maxCount = inAppReviewConfigAdapter::getReviewLikeTaskCount)

                RatePlacement.BOOKMARKS_ADDED ->
                    isOverLimit(
                        limitProducer = reviewLimitsDataStoreRepository::getBookmarksAddedCount,
                        limitUpdater = reviewLimitsDataStoreRepository::setBookmarksAddedCount,
                        maxCount = inAppReviewConfigAdapter::getReviewBookmarksAddedCount)

            }
        }
    }
}
