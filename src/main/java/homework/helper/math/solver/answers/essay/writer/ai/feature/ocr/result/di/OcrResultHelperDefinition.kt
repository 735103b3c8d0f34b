/*
 * Koin definition that builds a new OcrResultHelper with no dependencies, ignoring both the scope
 * and the parameters it is given.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.ocr.result.di

import helper.OcrResultHelper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OcrResultHelperDefinition : (Scope, ParametersHolder) -> OcrResultHelper {
    override fun invoke(scope: Scope, params: ParametersHolder): OcrResultHelper {

        val repository = OcrResultHelper()
        return repository
    }
}
