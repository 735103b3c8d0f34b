/*
 * Wraps recognised text into an OpenAIInput for the AI request. The model name is read from remote
 * config on every call, so a config change applies from the next task on.
 */
package usecases

import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.InputSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.model.GptModel

/** Builds the task of recognised text for prompt [taskId], answered by the AI model the config names. */
class CreateTaskInputArgUseCase(private val remoteConfig: ConfigManager) {

    /**
     * taskId becomes promptId, and the text is stored in the latex field unchanged. The model is
     * whatever GptModel.parseModel makes of the AI_MODEL string.
     */
    operator fun invoke(taskId: Int, text: String, inputSource: InputSource): TaskInput.OpenAIInput =
        TaskInput.OpenAIInput(
            promptId = taskId,
            latex = text,
            gptModel = GptModel.parseModel(remoteConfig.getString(ConfigKey.AI_MODEL)),
            inputSource = inputSource,
        )
}
