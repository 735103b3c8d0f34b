/*
 * Registers the OCR result screen's view model with a named definition object rather than an
 * inline lambda.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.ocr.result.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The OCR result screen's view model, built with the TaskInput its fragment passes. */
val featureOcrResultModule = module {
    // As a viewModel definition, the instance is scoped to the requesting owner's ViewModelStore.
    viewModel(definition = OcrResultViewModelDefinition)
}
