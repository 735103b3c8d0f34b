/*
 * Navigation directions for the chat_to_chat action that carry the task input under the argument
 * key "taskInput". The Bundle is rebuilt on every read of arguments, trying Parcelable first, then
 * Serializable, and throwing if TaskInput is neither.
 */
package chat.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import java.io.Serializable

data class NavigateToChat(val taskInput: TaskInput.OpenAIInput) : NavDirections {
    override val actionId: Int
        get() = R.id.chat_to_chat
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // These checks test the declared TaskInput class, not the runtime instance. The branch
            // is therefore fixed by TaskInput's supertypes, and the cast then applies to the
            // instance.
            if (Parcelable::class.java.isAssignableFrom(TaskInput::class.java)) {
                result.putParcelable("taskInput", taskInput as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TaskInput::class.java)) {
                result.putSerializable("taskInput", taskInput as Serializable)
            } else {
                // This exception is thrown on every read of arguments, so navigation with this
                // direction fails whenever TaskInput supports neither interface.
                throw UnsupportedOperationException(
                    TaskInput::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }
}
