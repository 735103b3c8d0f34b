/*
 * Returns the remaining watched-ad count: the value read from storage when it is positive,
 * otherwise the config value.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.domain.impl

import A.HashCombiner

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.StorageRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey

import x7.StorageQuery

internal suspend fun WatchedAdInteractorImpl.getRemainingWatchedAdCount(): Int {
    val key = ConfigKey.REMAINING_WATCHED_AD_COUNT
    val local = HashCombiner.readConfigValue(config.store, key, "key", key).toInt()
    val remote = (storage as StorageRepositoryImpl).read(StorageQuery(1))

    // A stored 0 or negative value is treated as unset, so a stored 0 with a config value of 3
    // returns 3.
    return if (remote > 0) remote else local
}
