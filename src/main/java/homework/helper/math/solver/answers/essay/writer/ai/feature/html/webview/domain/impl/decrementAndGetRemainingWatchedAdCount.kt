/*
 * Reduces the remaining watched-ad count by one, saves it, and returns it while it stays positive.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.domain.impl

import B9.SaveCount

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.StorageRepositoryImpl

import x7.StorageQuery

internal suspend fun WatchedAdInteractorImpl.decrementAndGetRemainingWatchedAdCount(): Int {
    val nextCount = getRemainingWatchedAdCount() - 1
    (storage as StorageRepositoryImpl).write(SaveCount(nextCount, 7))

    // Starting from 1, nextCount is 0, so the code falls through and the method returns 0, never a
    // negative count.
    if (nextCount > 0) return nextCount

    // Count exhausted: also decrement the second stored counter and report none left
    val usedCount = (storage as StorageRepositoryImpl).read(StorageQuery(2)) - 1
    (storage as StorageRepositoryImpl).write(SaveCount(usedCount, 6))
    return 0
}
