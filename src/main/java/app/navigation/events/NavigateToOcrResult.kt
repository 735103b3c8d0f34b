/*
 * Describes the navigation action to the OCR result screen and carries one TaskInput, which
 * becomes its argument bundle. Equality, hashing and toString depend on taskInput alone.
 */
package app.navigation.events

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import java.io.Serializable

class NavigateToOcrResult(val taskInput: TaskInput) : NavDirections {
    override val actionId: Int
        get() {
            return 2131362624
        }

    override val arguments: Bundle
        get() {
            // A new Bundle is built on every read. TaskInput goes in as Parcelable when it
            // implements that interface, otherwise as Serializable. A type that is neither throws
            // UnsupportedOperationException.
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(TaskInput::class.java)) {
                bundle.putParcelable("taskInput", taskInput as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(TaskInput::class.java)) {
                    throw UnsupportedOperationException(TaskInput::class.java.name.toString() + " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.putSerializable("taskInput", taskInput as Serializable)
            }
            return bundle
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Because this compares exact classes, a subclass instance never equals this one, which
        // keeps equals symmetric and consistent with hashCode.
        return if (other == null || NavigateToOcrResult::class.java != other.javaClass) {
            false
        } else taskInput == (other as NavigateToOcrResult).taskInput
    }

    override fun hashCode(): Int {
        return taskInput.hashCode()
    }

    override fun toString(): String {
        return "NavigateToOcrResult(taskInput=" + taskInput + ")"
    }
}
