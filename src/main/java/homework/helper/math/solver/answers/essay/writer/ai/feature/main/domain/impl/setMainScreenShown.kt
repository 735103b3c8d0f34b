/*
 * Records that the main screen was shown by writing a true flag with argument 6 to local storage.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl

import A8.SetFlag

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.LocalStorageRepositoryImpl

internal suspend fun MainScreenStateInteractorImpl.setMainScreenShown() {
    (storage as LocalStorageRepositoryImpl).write(SetFlag(true, 6))
}
