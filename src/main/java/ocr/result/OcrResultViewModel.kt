package ocr.result

import analytics.AnalyticsAdapter
import androidx.lifecycle.g0_2
import app.haptics.VibrationHelper
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import render.ChatStateProvider
import stateflow.EffectFlow
import stateflow.UiStateFlow

/**
 * Holds no real view state (Unit); it exposes the shared state and effect flows to the chat
 * renderer.
 */
class OcrResultViewModel(
    val analyticsAdapter: AnalyticsAdapter,
    val hapticHelper: VibrationHelper,
    val taskInput: TaskInput
) : g0_2(), ChatStateProvider {
    val viewState = ViewStateHolder(Unit)

    override fun getUiState(): UiStateFlow {
        val state = viewState.state
        // Each call wraps the holder's current state in a new UiStateFlow.
        return UiStateFlow(state)
    }

    override fun getEffects(): EffectFlow {
        return viewState.getEffects()
    }
}
