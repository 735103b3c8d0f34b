/*
 * Writes a StorageQuery with argument 28 to local storage, unlike setMainScreenShown, which writes
 * a SetFlag.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.LocalStorageRepositoryImpl

import x7.StorageQuery

internal suspend fun MainScreenStateInteractorImpl.setMainScreenShownOnce() {
    (storage as LocalStorageRepositoryImpl).write(StorageQuery(28))
}
