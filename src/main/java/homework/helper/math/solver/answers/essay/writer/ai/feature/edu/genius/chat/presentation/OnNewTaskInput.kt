/*
 * Routes a new camera or gallery task either into a free chat or into the current chat as a
 * message, after turning off a voice flag chosen by the source.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import homework.helper.math.solver.answers.essay.writer.ai.core.common.result.MediaSource
import homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments.TaskInput
import chatinput.EmptyChatInput
import chatinput.ImageChatInput
import chatinput.TextChatInput
import taskrequest.TaskRequestMapper

internal suspend fun EduGeniusChatViewModel.onNewTaskInput(
    source: MediaSource,
    input: TaskInput,
) {
    // Camera input turns off the voice session, while gallery input marks voice as unavailable.
    voiceInputState = when (source) {
        MediaSource.CAMERA -> voiceInputState.copy(isVoiceSessionEnabled = false)
        MediaSource.GALLERY -> voiceInputState.copy(isVoiceAvailable = false)
    }

    // In free chat mode the input is mapped to a task request and starts a chat instead of being
    // sent as a message.
    if (isFreeChatMode()) {
        val compatibleTaskInput = TaskRequestMapper.map(input)
        startFreeChat(compatibleTaskInput)
    } else {
        val inputMessage = when {
            // An image takes precedence and carries the text along; with neither image nor text an
            // empty input is sent.
            input.imageUri != null -> ImageChatInput(input.imageUri!!, input.text)
            input.text != null -> TextChatInput(input.text!!)
            else -> EmptyChatInput
        }

        sendChatInput(inputMessage)
    }
}
