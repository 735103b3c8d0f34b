/*
 * Builds the TaskInput for the solver from a task text. The text goes in unchanged with a fixed
 * prompt id of 100, and four model names are read from the use case's remote config: regular,
 * graphic, regenerate and graphic-regenerate.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments.RemoteConfigModels
import homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey

internal class CreateTaskInputArgUseCaseImplInvoke2(
    private val taskText: String,
    private val useCase: CreateTaskInputArgUseCaseImpl
){
    /**
     * The config values are read on every call, not cached in this object.
     */
    suspend operator fun invoke(): TaskInput {
        return TaskInput(
            promptId = 100,
            text = taskText,
            models = RemoteConfigModels(
                aiModel = useCase.remoteConfig.getString(ConfigKey.AI_MODEL),
                aiGraphicModel = useCase.remoteConfig.getString(ConfigKey.AI_MODEL_GRAPHIC_TASKS),
                aiRegenerateModel = useCase.remoteConfig.getString(ConfigKey.AI_MODEL_REGENERATE),
                aiRegenerateGraphicModel = useCase.remoteConfig.getString(ConfigKey.AI_MODEL_GRAPHIC_TASKS_REGENERATE),
            ),
        )
    }
}
