/*
 * Keeps the bookmarks screen state in a ViewStateHolder and exposes its state and effects through
 * ChatStateProvider. Loading starts in viewModelScope as soon as the instance is constructed.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.dialogs.UiState
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.ChatHistoryInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.CreateTaskInputArgUseCaseImpl
import kotlinx.coroutines.launch
import render.ChatStateProvider

internal class BookmarksViewModel(
    val createTaskInputArgUseCase: CreateTaskInputArgUseCaseImpl,
    val chatHistoryInteractor: ChatHistoryInteractorImpl,
) : ViewModel(), ChatStateProvider {

    /**
     * Starts with empty paging data, so renderers have a value before anything replaces it.
     */
    val viewState = ViewStateHolder(UiState(PagingData.empty()))

    override fun uiState() = viewState.state
    override fun effects() = viewState.effects()

    /**
     * The load coroutine is cancelled when viewModelScope is cleared with the view model.
     */
    init {
        viewModelScope.launch { loadBookmarks() }
    }
}
