/*
 * Builds an OcrResultRepository for Koin around the SplashDataSource resolved from the calling
 * scope without parameters; any parameters passed by the caller are ignored.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.ocr.result.di

import datasource.SplashDataSource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import repository.OcrResultRepository

object OcrResultRepositoryDefinition : (Scope, ParametersHolder) -> OcrResultRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): OcrResultRepository {
        val repository = scope.get<SplashDataSource>(parameters = null)
        return OcrResultRepository(repository)
    }
}
