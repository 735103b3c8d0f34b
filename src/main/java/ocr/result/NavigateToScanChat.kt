/*
 * Navigation action to the scan chat destination that carries one TaskInput under the key
 * "taskInput".
 */
package ocr.result

import android.os.Bundle
import android.os.Parcelable
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import java.io.Serializable
import androidx.navigation.NavDirections

data class NavigateToScanChat(val taskInput: TaskInput) : NavDirections {

    override val actionId: Int
        get() = R.id.navigate_to_scan_chat

    override val arguments: Bundle get() {
        val cls = TaskInput::class.java
        val bundle = Bundle()
        // The Bundle method is chosen from TaskInput's declared class, not from the runtime
        // object. Parcelable is used first, then Serializable, and if TaskInput is neither,
        // reading arguments throws UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(cls)) {
            bundle.putParcelable("taskInput", taskInput as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(cls)) {
                throw UnsupportedOperationException(cls.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            bundle.putSerializable("taskInput", taskInput as Serializable)
        }
        return bundle
    }
}
