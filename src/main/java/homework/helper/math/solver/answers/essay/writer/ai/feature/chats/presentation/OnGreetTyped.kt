/*
 * Once the first greeting has finished typing in a new session, appends the prompt messages one at
 * a time, then clears the new-session flag so later loads show everything at once.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation

import chat.ui.MessageItem
import kotlinx.coroutines.delay

internal suspend fun ChatsViewModel.onGreetTyped(greetingArg: MessageItem) {
    if (greetingArg != viewState.state.value.items.first()) return

    val greetings = getTextPromptMessagesUseCase.invoke()
    if (chatScreenSessionInteractor.isNewSession() != true) return

    var items = viewState.state.value.items
    for (m in greetings) {
        // With a 100 ms gap per item, three prompts arrive over about 300 ms.
        delay(100L)
        items = items + m
        viewState.update { copy(items = items) }
    }

    chatScreenSessionInteractor.resetNewSession()
}
