/*
 * Registers the History tab's objects with Koin: view models for the history list, bookmarks,
 * filters and analytics, and factories for the interactor, use cases, mapper and helpers they
 * need. Every get() resolves the type of the constructor parameter at its position, so types
 * provided by other modules must be loaded before these are created.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.di

import app.device.info.ContextHolder
import app.chat.filters.FiltersViewModel
import app.dialogs.AnalyticsViewModel
import dependencies.HistoryDependency
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.ChatHistoryInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.CreateTaskInputArgUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.GetAvailableFiltersUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.GetFiltersUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.PromptTextMapper
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.BookmarksViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The History tab's definitions (the readable form of DefinitionProvider(2) and
 * ModuleDefinitionDispatcher(27): ChatHistoryInteractorImpl over the chat history repository;
 * DefinitionDispatcher(5) of definitions2: the History screen's AnalyticsViewModel).
 */
val featureHistoryModule = module {
    // Each resolve wraps the application context in a new ContextHolder.
    factory { ContextHolder(androidContext()) }
    // A factory, so each consumer gets its own interactor, built from four dependencies resolved
    // by type.
    factory { ChatHistoryInteractorImpl(get(), get(), get(), get()) }
    viewModel { AnalyticsViewModel(get()) }
    factory { CreateTaskInputArgUseCaseImpl(get(), get()) }
    factory { GetAvailableFiltersUseCaseImpl(get()) }
    factory { PromptTextMapper(get()) }
    // HistoryViewModel takes eight dependencies; a new constructor parameter needs one more get()
    // here.
    viewModel { HistoryViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { BookmarksViewModel(get(), get()) }
    factory { GetFiltersUseCaseImpl(get(), get()) }
    viewModel { FiltersViewModel(get(), get()) }
    // HistoryDependency takes no arguments and is rebuilt on every resolve.
    factory { HistoryDependency() }
}
