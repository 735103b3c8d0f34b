/*
 * Fills the chat list: greetings alone in a new session, else greetings followed by the prompt
 * messages.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation

internal suspend fun ChatsViewModel.loadChatItems() {
    val greetings = getGreetMessagesUseCase.invoke()
    // A null session flag is not true, so it takes the else branch.
    if (chatScreenSessionInteractor.isNewSession() == true) {
        viewState.update { copy(items = greetings) }
    } else {
        val input = getTextPromptMessagesUseCase.invoke()
        viewState.update { copy(items = greetings + input) }
    }
}
