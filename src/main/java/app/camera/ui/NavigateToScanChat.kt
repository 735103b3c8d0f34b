/*
 * Navigation action to the scan chat screen that stores its single TaskInput subtype value in a
 * Bundle under the key taskInput.
 */
package app.camera.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import java.io.Serializable

data class NavigateToScanChat(
    val taskInput: TaskInput.OpenAIInput
) : NavDirections {

    override val actionId: Int
        get() = 2131362625

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check tests TaskInput, the parent type, so the parent decides the storage form
            // for the subtype. putParcelable needs no cast here because the property's type
            // already fits.
            if (Parcelable::class.java.isAssignableFrom(TaskInput::class.java)) {
                result.putParcelable("taskInput", this.taskInput)
            } else {
                if (!Serializable::class.java.isAssignableFrom(TaskInput::class.java)) {
                    throw UnsupportedOperationException(
                        TaskInput::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putSerializable("taskInput", this.taskInput as Serializable)
            }
            return result
        }

}
