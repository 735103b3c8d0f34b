package homework.helper.math.solver.answers.essay.writer.ai.core.storage.di

import R3.ScopeAccessors

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.BotMessageViewHolder
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.ChatRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.HistoryRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.ScanChatViewModel
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.SplashConfigImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.SplashGatewayImpl

import S5.AnalyticsTracker
import S5.ChatRepository
import S5.HistoryRepository
import S5.InviteLocalStore
import S5.SplashConfig
import S5.SplashGateway

import org.koin.dsl.module

/**
 * Koin module for the storage layer. Each entry is a single, so every interface resolves to one
 * shared instance for the lifetime of the Koin container, created lazily on first request.
 */
internal val coreStorageModule = module {
    // The constructor argument is resolved from the current Koin scope; resolution fails at first
    // use if no matching definition is loaded.
    single<SplashGateway> { SplashGatewayImpl(ScopeAccessors.resolveDependency(this)) }
    // InviteLocalStore and AnalyticsTracker are bound to classes whose names don't match their
    // roles; lookups go by the interface type, so callers never see these names.
    single<InviteLocalStore> { BotMessageViewHolder(ScopeAccessors.resolveDependency(this)) }
    single<ChatRepository> { ChatRepositoryImpl(ScopeAccessors.resolveDependency(this)) }
    single<HistoryRepository> { HistoryRepositoryImpl(ScopeAccessors.resolveDependency(this)) }
    single<SplashConfig> { SplashConfigImpl(ScopeAccessors.resolveDependency(this)) }
    single<AnalyticsTracker> { ScanChatViewModel(ScopeAccessors.resolveDependency(this)) }
}
