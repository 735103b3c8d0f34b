package homework.helper.math.solver.answers.essay.writer.ai.core.storage.di

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.ChatsScreenSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FirebaseConfigOneTimeParameterRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.ReviewLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserInviteDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import storage.LocalStorageRepository

/**
 * Koin module for the storage layer. Each entry is a single, so every repository resolves to one
 * shared instance for the lifetime of the Koin container, created lazily on first request.
 */
internal val coreStorageModule = module {
    // Each repository reads and writes its own DataStore through the application.
    single { UserSettingsDataStoreRepositoryImpl(androidApplication()) }
    single { FirebaseConfigOneTimeParameterRepositoryImpl(androidApplication()) }
    single { ChatsScreenSettingsDataStoreRepositoryImpl(androidApplication()) }
    single { InterstitialAdSettingsDataStoreRepositoryImpl(androidApplication()) }
    single { FreeLimitsDataStoreRepositoryImpl(androidApplication()) }
    single { UserInviteDataStoreRepositoryImpl(androidApplication()) }
    single { ReviewLimitsDataStoreRepositoryImpl(androidApplication()) }
    single { LocalStorageRepository(androidApplication()) }
}
