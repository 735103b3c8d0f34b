/*
 * Registers the OCR result view model, plus repository and helper factories, in a Koin module; the
 * factories build a new instance per request.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.ocr.result.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object FeatureOcrResultModuleDeclaration : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.viewModel(definition = OcrResultViewModelDefinition)
        module.factory(definition = OcrResultRepositoryDefinition)
        module.factory(definition = OcrResultHelperDefinition)
    }
}
