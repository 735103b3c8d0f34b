/*
 * Reports whether the main screen has been shown, as the boolean read from local storage for query
 * 25.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.LocalStorageRepositoryImpl

import x7.StorageQuery

internal suspend fun MainScreenStateInteractorImpl.getMainScreenShown(): Boolean =
    (storage as LocalStorageRepositoryImpl).read(StorageQuery(25))
