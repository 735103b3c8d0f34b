package homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl

import app.dialogs.HistoryItem.ItemType as HistoryItemType
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.InputSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.model.GptModel
import app.dialogs.HistoryItem
import kotlinx.coroutines.CoroutineScope

internal class CreateTaskInputArgBlock(
    private val item: HistoryItem,
    private val useCase: CreateTaskInputArgUseCaseImpl
) {
    /**
     * Rebuilds an OpenAI task input from a history item so the chat can be reopened, tagged with
     * the HISTORY source.
     */
    suspend operator fun invoke(scope: CoroutineScope): TaskInput.OpenAIInput {
        return when (item.type) {
            // LaTeX items are always pinned to GPT4O whatever the configured model is. Every other
            // type reads AI_MODEL from config on each call, so a config change applies to the next
            // reopened chat.
            HistoryItemType.LATEX_EXPRESSION -> TaskInput.OpenAIInput(
                chatId = item.chatId,
                promptId = item.promptId,
                isBookmarked = item.isBookmark,
                gptModel = GptModel.GPT4O,
                inputSource = InputSource.HISTORY
            )

            // Other item types use the configured AI model
            else -> TaskInput.OpenAIInput(
                chatId = item.chatId,
                promptId = item.promptId,
                isBookmarked = item.isBookmark,
                gptModel = GptModel.parseModel(useCase.config.configManager.getString(ConfigKey.AI_MODEL)),
                inputSource = InputSource.HISTORY
            )
        }
    }
}
