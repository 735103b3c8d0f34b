/*
 * Rebuilds the scan chat screen's navigation argument from a Bundle by reading the required
 * taskInput entry. A missing key or a null value is rejected with IllegalArgumentException.
 */
package app.chat.gpt

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import java.io.Serializable

data class GptScanChatFragmentArgs(
    val taskInput: TaskInput
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GptScanChatFragmentArgs {
            // The class loader is set before reading so that a Parcelable TaskInput can be
            // unmarshalled with this class's loader.
            bundle.classLoader = GptScanChatFragmentArgs::class.java.classLoader
            require(bundle.containsKey("taskInput")) { "Required argument \"taskInput\" is missing and does not have an android:defaultValue" }
            val taskInput = when {
                // Both accepted branches read the entry the same way; the type check only rejects
                // a TaskInput that is neither Parcelable nor Serializable.
                Parcelable::class.java.isAssignableFrom(TaskInput::class.java) -> bundle.get("taskInput") as TaskInput?
                Serializable::class.java.isAssignableFrom(TaskInput::class.java) -> bundle.get("taskInput") as TaskInput?
                else -> throw UnsupportedOperationException("${TaskInput::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return GptScanChatFragmentArgs(requireNotNull(taskInput) { "Argument \"taskInput\" is marked as non-null but was passed a null value." })
        }
    }
}
