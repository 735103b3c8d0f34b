/*
 * Holds the OCR result screen's state, built once from the TaskInput, and a queue of screen
 * events, and exposes both to the view through the ChatStateProvider methods.
 */
package ocr.result

import analytics.AnalyticsAdapter
import androidx.lifecycle.ViewModel
import app.haptics.VibrationHelper
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import render.ChatStateProvider

/**
 * Shows the recognised task (its LaTeX) and sends the screen's events (start solving) to the view.
 */
class OcrResultViewModel(
    val analytics: AnalyticsAdapter,
    val hapticHelper: VibrationHelper,
    val taskInput: TaskInput
) : ViewModel(), ChatStateProvider {
    /**
     * Only an OpenAI input carries LaTeX; any other input, or a null latex, gives an empty string.
     */
    val viewState = ViewStateHolder(
        OcrResultState(latex = (taskInput as? TaskInput.OpenAIInput)?.latex.orEmpty())
    )

    /**
     * Unlimited capacity means sending never suspends, and receiveAsFlow delivers each event to
     * only one collector.
     */
    val eventChannel = Channel<OcrResultEvent>(Channel.UNLIMITED)

    override fun uiState(): StateFlow<Any?> = viewState.state

    override fun effects(): Flow<Any> = eventChannel.receiveAsFlow()
}
