/*
 * Navigation action to the chat destination that carries the task input as its single argument
 * under the key "taskInput".
 */
package app.dialogs

import android.os.Bundle
import android.os.Parcelable
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import navigation.NavAction
import java.io.Serializable

data class NavigateToChat(val taskInput: TaskInput) : NavAction {
    override fun getActionId() = R.id.navigate_chat

    override fun getArguments() = Bundle().apply {
        // The test checks the declared class TaskInput, not the runtime object: Parcelable is
        // chosen over Serializable, and a type implementing neither makes getArguments throw.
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
