package homework.helper.math.solver.answers.essay.writer.ai.feature.ocr.result.di

import analytics.AnalyticsAdapter
import app.haptics.VibrationHelper
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import ocr.result.OcrResultViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OcrResultViewModelDefinition : (Scope, ParametersHolder) -> OcrResultViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): OcrResultViewModel {
        // TaskInput must be supplied as a parameter by the caller (the fragment's navigation
        // argument), while the analytics and haptics come from the scope.
        val taskInput = params.get<TaskInput>()
        val analytics = scope.get<AnalyticsAdapter>(parameters = null)
        val hapticHelper = scope.get<VibrationHelper>(parameters = null)
        return OcrResultViewModel(analytics, hapticHelper, taskInput)
    }
}
