package homework.helper.math.solver.answers.essay.writer.feature.like.presentation.feedback

import analytics.AnalyticsAdapter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui2.UiState
import dislike.DismissEffect
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.feature.like.domain.impl.GetPromptByIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.feature.like.domain.impl.WriteDislikeEventUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import render.ChatStateProvider

/**
 * Holds the feedback screen state; a dislike is tracked before the submitted effect is emitted.
 */
class UserFeedbackViewModel(
    val getPromptByIdUseCase: GetPromptByIdUseCaseImpl,
    val analyticsAdapter: AnalyticsAdapter,
    internal val writeDislikeEventUseCase: WriteDislikeEventUseCaseImpl,
) : ViewModel(), ChatStateProvider {

    val uiState =
        ViewStateHolder(
            UiState(false)
        )

    override fun uiState(): StateFlow<Any?> = uiState.state

    override fun effects(): Flow<Any> = uiState.effects()

    /** The send button is enabled only while the text holds more than blanks. */
    fun onFeedbackTextChanged(text: String) {
        uiState.update { UiState(text.isNotBlank()) }
    }

    fun onSendFeedback(promptId: Int, feedback: String) {
        viewModelScope.launch { writeDislike(promptId.toString(), feedback) }
    }

    /**
     * Suspends until tracking finishes, so the done effect is emitted only after the analytics
     * call returns; if the lookup or tracking throws, no effect is emitted.
     */
    suspend fun writeDislike(promptId: String, feedback: String) {
        trackDislikeEvent(promptId, feedback)
        uiState.emit(DismissEffect)
    }

    private suspend fun trackDislikeEvent(promptId: String, feedback: String) {
        // The prompt lookup and tracking run on the IO dispatcher so the caller's thread is not
        // blocked.
        withContext(Dispatchers.IO) {
            val prompt = getPromptByIdUseCase(promptId.toInt())
            analyticsAdapter.trackDislike(prompt, feedback)
            // The server records the feedback with the prompt's title as the task type and the
            // prompt id as the answer's id.
            writeDislikeEventUseCase(comment = feedback, category = prompt?.title.orEmpty(), completion = promptId)
        }
    }

}
