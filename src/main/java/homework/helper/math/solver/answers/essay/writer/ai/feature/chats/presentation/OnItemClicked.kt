package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation

import chat.ui.ChatItem
import chat.ui.OpenGptChatEvent
import chat.ui.PromptItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.InputSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

internal suspend fun ChatsViewModel.onItemClicked(item: ChatItem) {
    // Other item kinds are ignored with no haptic feedback.
    if (item !is PromptItem) return

    hapticHelper.perform()

    // An unknown id ends here, with no ad and no navigation.
    val prompt = getPromptByIdUseCase(item.id) ?: run {
        val topic = LogTopic.NONE
        val minLevel = Logger.minLevel
        Logger.log(LogLevel.DEBUG)
        return
    }

    // Navigation waits until the ad flow returns, whether or not an ad was shown.
    withContext(Dispatchers.IO) {
        showInterstitialAdIfNeeded(prompt)
    }
    // Runs on every prompt click, even when no ad was shown.
    resetInterstitialNewSessionUseCase.invoke()

    // promptId comes from the clicked item, not from the looked-up prompt.
    viewState.send(
        sideEffect = OpenGptChatEvent(
            input = TaskInput.OpenAIInput(
                promptId = item.id,
                gptModel = configAdapter.getAiModel(),
                inputSource = InputSource.CHATS,
            ),
        ),
    )
}
