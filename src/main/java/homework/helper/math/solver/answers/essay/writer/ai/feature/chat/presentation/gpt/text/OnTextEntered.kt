package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

internal suspend fun GptChatViewModel.onTextEntered(text: String) {
    hapticHelper.vibrateClick()

    if (text.isBlank()) {
        return
    }

    // Once every prepared question has been asked, the chat continues freely
    if (questionCount > currentChat?.questions?.lastIndex ?: 0) {
        runFreeChat(
            text = text,
            answers = emptyList()
        )
    } else {
        runQuestioning(text)
    }
}
