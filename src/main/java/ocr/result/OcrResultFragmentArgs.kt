/*
 * Rebuilds the OCR result screen's arguments from a navigation Bundle and requires a non-null
 * TaskInput under "taskInput".
 */
package ocr.result

import android.os.Bundle
import android.os.Parcelable
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import java.io.Serializable
import androidx.navigation.NavArgs

data class OcrResultFragmentArgs(val taskInput: TaskInput) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OcrResultFragmentArgs {
            val cls = TaskInput::class.java
            // Sets the class loader before any read, so that this app's parcelled classes can be
            // resolved when the value is unpacked.
            bundle.setClassLoader(OcrResultFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("taskInput")) {
                throw IllegalArgumentException("Required argument \"taskInput\" is missing and does not have an android:defaultValue")
            }
            // The checks run in this order: missing key, then a TaskInput class that is neither
            // Parcelable nor Serializable, then a stored null. Each case throws its own exception.
            if (!Parcelable::class.java.isAssignableFrom(cls) && !Serializable::class.java.isAssignableFrom(cls)) {
                throw UnsupportedOperationException(cls.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A stored value of any other type fails this cast with ClassCastException.
            val taskInput = bundle.get("taskInput") as TaskInput?
            if (taskInput == null) {
                throw IllegalArgumentException("Argument \"taskInput\" is marked as non-null but was passed a null value.")
            }
            return OcrResultFragmentArgs(taskInput)
        }
    }
}
