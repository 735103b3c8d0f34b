package screen

import chatinput.ActionState
import chatinput.EmptyInputState
import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation.content.ChatItem

/** What the EduGenius chat screen shows. */
data class EduGeniusChatViewState(
    val items: List<ChatItem> = emptyList(),
    val fabSolveAnotherTaskVisible: Boolean = false,
    val chatInputHint: CharSequence? = null,
    val chatInputVisible: Boolean = true,
    val chatInputExtraButtonVisible: Boolean = true,
    val chatInputExtraButtonEnabled: Boolean = true,
    val chatInputButtonState: ActionState = EmptyInputState,
    val nameChat: String? = null,
    val bookmarkPair: Pair<Boolean, Boolean> = false to false,
)
