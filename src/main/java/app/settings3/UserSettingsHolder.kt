/*
 * Holds one user settings data store repository as a read-only property.
 */
package app.settings3

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl

class UserSettingsHolder(val userSettingsDataStoreRepository: UserSettingsDataStoreRepositoryImpl)
