package homework.helper.math.solver.answers.essay.writer.ai.feature.ocr.result.di

import viewmodel.OcrResultViewModel

import homework.helper.math.solver.answers.essay.writer.ai.lib.router.task.TaskSolverData

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import repository.OcrResultRepository
import startup.SplashStartup

object OcrResultViewModelDefinition : (Scope, ParametersHolder) -> OcrResultViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): OcrResultViewModel {
        // TaskSolverData must be supplied as a parameter by the caller, while the tracker,
        // repository and startup come from the scope.
        val repository = params.get<TaskSolverData>()
        val param = scope.get<tracker.OcrResultTracker>(parameters = null)
        val helper = scope.get<OcrResultRepository>(parameters = null)
        val data = scope.get<SplashStartup>(parameters = null)
        // The argument order follows the constructor: helper holds the repository, param the
        // tracker, then startup and task data.
        return OcrResultViewModel(helper, param, data, repository)
    }
}
