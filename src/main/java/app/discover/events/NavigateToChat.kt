/*
 * Navigation directions to the chat screen that pack the task input into a fresh Bundle under the
 * key taskInput on each arguments read.
 */
package app.discover.events

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import java.io.Serializable

/**
 * Navigation action to the chat screen; actionId gives the action id and arguments the arguments.
 */
data class NavigateToChat(val taskInput: TaskInput.OpenAIInput) : NavDirections {

    override val actionId: Int
        get() = R.id.navigate_to_gpt_chat_from_discover

    override val arguments: Bundle get() {
        val result = Bundle()
        // The check is made on the TaskInput base class, not the runtime subtype; Parcelable wins
        // when both apply.
        if (Parcelable::class.java.isAssignableFrom(TaskInput::class.java)) {
            result.putParcelable("taskInput", this.taskInput as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TaskInput::class.java)) {
            result.putSerializable("taskInput", this.taskInput as Serializable)
        } else {
            // Reached only when TaskInput is neither Parcelable nor Serializable.
            throw UnsupportedOperationException(
                TaskInput::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }
}
