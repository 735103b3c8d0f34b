/*
 * Navigation action to the scan chat destination, passing the task input under the key
 * "taskInput".
 */
package app.dialogs

import android.os.Bundle
import android.os.Parcelable
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import navigation.NavAction
import java.io.Serializable

data class NavigateToScanChat(val taskInput: TaskInput) :
    NavAction {
    override fun getActionId() = R.id.navigate_scan_chat

    override fun getArguments() = Bundle().apply {
        // The branch depends only on TaskInput's declared class, with Parcelable tried before
        // Serializable; implementing neither makes building the arguments throw
        // UnsupportedOperationException.
        when {
            Parcelable::class.java.isAssignableFrom(TaskInput::class.java) -> putParcelable(
                "taskInput",
                taskInput as Parcelable
            )
            Serializable::class.java.isAssignableFrom(TaskInput::class.java) -> putSerializable(
                "taskInput",
                taskInput as Serializable
            )
            else -> throw UnsupportedOperationException(TaskInput::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
    }
}
