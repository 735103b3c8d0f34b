/*
 * Navigation action to the OCR result screen that packs a TaskInput into a Bundle under the key
 * taskInput.
 */
package app.camera.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import java.io.Serializable

data class NavigateToOcrResult(
    val taskInput: TaskInput
) : NavDirections {

    /**
     * Fixed action id handed to the navigation controller.
     */
    override val actionId: Int
        get() = 2131362624

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // TaskInput is stored as Parcelable when its class implements it and otherwise as
            // Serializable. A type that is neither makes reading the arguments throw
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(TaskInput::class.java)) {
                result.putParcelable("taskInput", this.taskInput as Parcelable)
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
