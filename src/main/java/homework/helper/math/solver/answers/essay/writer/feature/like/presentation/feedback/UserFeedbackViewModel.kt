package homework.helper.math.solver.answers.essay.writer.feature.like.presentation.feedback

import analytics.AnalyticsAdapter
import androidx.lifecycle.ViewModel
import feedbackui.FeedbackSubmitted
import feedbackui.FeedbackUiState
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.feature.like.domain.impl.GetPromptByIdUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import render.ChatStateProvider
import uistate.UiStateFlow

/**
 * Holds the feedback screen state; a dislike is tracked before the submitted effect is emitted.
 */
class UserFeedbackViewModel(
    val getPromptByIdUseCase: GetPromptByIdUseCase,
    val analyticsAdapter: AnalyticsAdapter
) : ViewModel(), ChatStateProvider {

    val uiState =
        ViewStateHolder(
            FeedbackUiState(false)
        )

    override val state
        get() = UiStateFlow(uiState.mutableState)
    override val effects
        get() = uiState.effects()

    /**
     * Suspends until tracking finishes, so FeedbackSubmitted is emitted only after the analytics
     * call returns; if the lookup or tracking throws, no effect is emitted.
     */
    suspend fun writeDislike(promptId: String, feedback: String) {
        trackDislikeEvent(promptId, feedback)
        uiState.emit(FeedbackSubmitted)
    }

    private suspend fun trackDislikeEvent(promptId: String, feedback: String) {
        // The prompt lookup and tracking run on the IO dispatcher so the caller's thread is not
        // blocked.
        withContext(Dispatchers.IO) {
            val prompt = getPromptByIdUseCase.execute(promptId)
            analyticsAdapter.trackDislike(prompt, feedback)
        }
    }

}
