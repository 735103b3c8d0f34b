/*
 * Rebuilds the chat fragment's navigation arguments from a Bundle, requiring a non-null TaskInput
 * under the "taskInput" key and rejecting a missing key, a null value, or a TaskInput type that is
 * neither Parcelable nor Serializable.
 */
package app.chat.events

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import java.io.Serializable

data class GptChatFragmentArgs(
    val taskInput: TaskInput,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GptChatFragmentArgs {
            // The class loader is set before any read so that a Parcelable value can be
            // unmarshalled into this app's class.
            bundle.setClassLoader(GptChatFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("taskInput")) {
                throw IllegalArgumentException("Required argument \"taskInput\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(TaskInput::class.java)
                && !Serializable::class.java.isAssignableFrom(TaskInput::class.java)
            ) {
                throw UnsupportedOperationException(TaskInput::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key that is present but holds null fails here, separately from a key that is
            // absent.
            val taskInput = bundle.get("taskInput") as TaskInput?
                ?: throw IllegalArgumentException("Argument \"taskInput\" is marked as non-null but was passed a null value.")
            return GptChatFragmentArgs(taskInput)
        }
    }
}
