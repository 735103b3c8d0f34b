/*
 * Holds the list of dislike reasons shown for a prompt and turns the user's choice into an
 * analytics event. onCreateOptions loads the prompt and fills the list. onDislikeOptionClick marks
 * one option as selected. onSendFeedback reads that selection back from the same view state, so it
 * does nothing until an option has been clicked. Sending the isOther option emits
 * ShowFeedbackEffect instead. Any other option is tracked on the IO dispatcher and then followed
 * by DismissEffect.
 */
package homework.helper.math.solver.answers.essay.writer.feature.like.presentation

import analytics.AnalyticsAdapter
import homework.helper.math.solver.answers.essay.writer.ai.R
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dislike.DismissEffect
import dislike.DislikeOption
import dislike.ItemList
import dislike.ShowFeedbackEffect
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.feature.like.domain.impl.GetPromptByIdUseCaseImpl
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import render.ChatStateProvider
import app.device.info.ResourceHelper
import utils.isSupportedType

class DislikeSelectOptionViewModel(
    private val getPromptByIdUseCase: GetPromptByIdUseCaseImpl,
    private val resourceProvider: ResourceHelper,
    private val analyticsAdapter: AnalyticsAdapter
) : ViewModel(),
    ChatStateProvider {

    /**
     * Starts with no options and edit mode off, so nothing can be selected until onCreateOptions
     * has filled the list.
     */
    private val viewState = ViewStateHolder(
        ItemList(
            items = emptyList(),
            isEditMode = false
        )
    )
    override fun uiState(): StateFlow<Any?> = viewState.state

    override fun effects(): Flow<Any> = viewState.effects()

    fun onCreateOptions(promptId: Int) {
        viewModelScope.launch {
            val prompt = getPromptByIdUseCase(promptId)
            // A missing prompt, or one whose type fails isSupportedType, gets defaultOptions; only
            // a supported type gets alternativeOptions.
            val options = when {
                prompt?.type?.isSupportedType() == true -> alternativeOptions
                else -> defaultOptions
            }
            viewState.update {
                copy(items = options)
            }
        }
    }

    fun onDislikeOptionClick(option: DislikeOption) {
        viewModelScope.launch {
            // The isOther option emits ShowFeedbackEffect at once and is still marked as selected
            // below.
            if (option.isOther) {
                viewState.emit(ShowFeedbackEffect)
            }
            // Selection is exclusive, matched by textId: selecting one option clears every other.
            // A chosen option turns edit mode on, which enables the send button.
            viewState.update {
                copy(items = items.map { it.copy(isSelected = it.textId == option.textId) }, isEditMode = true)
            }
        }
    }

    fun onSendFeedback(promptId: Int) {
        viewModelScope.launch {
            val prompt = getPromptByIdUseCase(promptId)
            // A missing prompt or subtitle gives an empty string. Lowercasing with Locale.ROOT
            // keeps the result the same whatever the device locale is.
            val subtitle = prompt?.subtitle?.lowercase(Locale.ROOT).orEmpty()
            // With no selected option the coroutine ends here, with no state change and no effect.
            val item = viewState.state.value.items.find {
                it.isSelected
            } ?: return@launch
            viewState.update {
                copy(isEditMode = true)
            }
            if (item.isOther) {
                viewState.emit(ShowFeedbackEffect)
            } else {
                // The event name is the option's string resolved in English, so a given reason
                // gives the same name whatever language the app runs in.
                val userInput = resourceProvider.getString(
                    locale = Locale.ENGLISH,
                    resId = item.textId
                )
                writeDislike(userInput, subtitle)
            }
        }
    }

    private suspend fun writeDislike(
        userInput: String,
        subtitle: String
    ) {
        // trackEvent runs on the IO dispatcher. DismissEffect is emitted only after it returns,
        // back on the launching context.
        withContext(Dispatchers.IO) {
            analyticsAdapter.trackEvent(
                name = userInput,
                subtitle
            )
        }
        viewState.emit(DismissEffect)
    }

    companion object {
        /**
         * Both lists end with the same isOther entry. Each textId is unique within its list, which
         * the textId-based selection relies on.
         */
        private val defaultOptions = listOf(
            DislikeOption(textId = R.string.bad_incorrect),
            DislikeOption(textId = R.string.dislike_option_hallucination),
            DislikeOption(textId = R.string.dislike_option_toxic),
            DislikeOption(textId = R.string.dislike_option_too_slow),
            DislikeOption(textId = R.string.dislike_option_out_of_date),
            DislikeOption(textId = R.string.insufficient_token_no_reason, isOther = true)
        )
        private val alternativeOptions = listOf(
            DislikeOption(textId = R.string.ocr_not_recognized_file),
            DislikeOption(textId = R.string.ocr_bad_recognition),
            DislikeOption(textId = R.string.ocr_missing_file),
            DislikeOption(textId = R.string.ocr_analyzed_wrong_file),
            DislikeOption(textId = R.string.ocr_too_long),
            DislikeOption(textId = R.string.insufficient_token_no_reason, isOther = true)
        )
    }
}
