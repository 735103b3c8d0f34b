/*
 * Keeps no state: each call resolves the NavController from the fragment passed in, which must sit
 * inside a nav host.
 */
package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import chat.ui.NavigateToChat
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput

/**
 * Opens the GPT chat from the Chats tab; [fragment] is the destination that hosts the tab.
 */
class ChatsNavigator {
    fun openChat(fragment: Fragment, taskInput: TaskInput.OpenAIInput) {
        fragment.findNavController().navigate(NavigateToChat(taskInput))
    }
}
