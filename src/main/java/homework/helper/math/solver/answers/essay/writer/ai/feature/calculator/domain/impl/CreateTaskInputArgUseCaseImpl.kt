package homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager

/** Builds the chat's TaskInput for a calculator expression (CreateTaskInputArgUseCaseImplInvoke2). */
internal class CreateTaskInputArgUseCaseImpl(
    val remoteConfig: ConfigManager,
)
