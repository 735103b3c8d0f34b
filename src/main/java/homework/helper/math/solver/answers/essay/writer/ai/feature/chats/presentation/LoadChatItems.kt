package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation

/**
 * Null from isNewSession() counts as not new, so saved prompt messages are appended after the
 * greetings.
 */
internal suspend fun ChatsViewModel.loadChatItems() {
    val greetings = getGreetMessagesUseCase.getGreetMessages()
    if (chatScreenSessionInteractor.isNewSession() == true) {
        viewState.emit { it.copy(items = greetings) }
    } else {
        val input = getTextPromptMessagesUseCase.getTextPromptMessages()
        viewState.emit { it.copy(items = greetings + input) }
    }
}
