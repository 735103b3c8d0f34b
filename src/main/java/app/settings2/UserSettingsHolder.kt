package app.settings2

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl

/**
 * Holds the settings repository so one instance can be passed around.
 */
class UserSettingsHolder(val userSettingsDataStoreRepository: UserSettingsDataStoreRepositoryImpl)
