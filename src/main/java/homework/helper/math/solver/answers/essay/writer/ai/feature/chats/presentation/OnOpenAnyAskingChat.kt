/*
 * Opens a free-form chat. It creates a prompt, may show an interstitial ad for it, then emits an
 * event that opens the GPT chat with that prompt's id and the configured model.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation

import chat.ui.OpenGptChatEvent
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.InputSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatsViewModel.onOpenAnyAskingChat() {
    val interstitialAd = createAnyAskingPromptUseCase.invoke()

    withContext(Dispatchers.IO) {
        showInterstitialAdIfNeeded(interstitialAd)
    }

    // The source here is MAIN, unlike CHATS for tapped prompts.
    val event = OpenGptChatEvent(
        taskInput = TaskInput.OpenAIInput(
            promptId = interstitialAd.id,
            gptModel = configAdapter.getAiModel(),
            inputSource = InputSource.MAIN,
        ),
    )

    viewState.emit(event)
}
