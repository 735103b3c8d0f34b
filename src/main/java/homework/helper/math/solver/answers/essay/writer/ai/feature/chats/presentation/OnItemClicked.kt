/*
 * Handles a tap on a chat item. Only prompt items go on, with a haptic click, a lookup of the
 * prompt, a possible interstitial ad, and finally an event that opens the GPT chat.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation

import chat.ui.MessageItem
import chat.ui.OpenGptChatEvent
import chat.ui.PromptItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.InputSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

internal suspend fun ChatsViewModel.onItemClicked(item: MessageItem) {
    if (item !is PromptItem) return

    hapticHelper.vibrateClick()

    // An unknown id is logged and the tap ends with no ad and no navigation.
    val prompt = getPromptByIdUseCase(item.id) ?: run {
        Logger.d(LogTopic.NONE) { "Prompt ${item.id} not found" }
        return
    }

    withContext(Dispatchers.IO) {
        showInterstitialAdIfNeeded(prompt)
    }
    // Runs after the ad step whether or not an ad was shown or rewarded.
    resetInterstitialNewSessionUseCase.invoke()

    viewState.emit(
        OpenGptChatEvent(
            taskInput = TaskInput.OpenAIInput(
                promptId = item.id,
                gptModel = configAdapter.getAiModel(),
                inputSource = InputSource.CHATS,
            ),
        ),
    )
}
