/*
 * Navigation event that supplies the action id for the OCR-result-to-scan-chat route and packs its
 * task input into a Bundle under "taskInput".
 */
package app.navigation.events

import V0.s_2
import android.os.Bundle
import android.os.Parcelable
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import java.io.Serializable

data class NavigateToScanChatEvent(
    val taskInput: TaskInput.OpenAIInput,
) : s_2 {

    override fun a(): Int =
        R.id.action_ocrResultScreens_to_scanChatScreen

    override fun b(): Bundle {
        val bundle = Bundle()
        // The check inspects the TaskInput class, not the runtime instance. The input goes in as
        // Parcelable when that class is Parcelable, else as Serializable. If it is neither,
        // UnsupportedOperationException is thrown.
        if (Parcelable::class.java.isAssignableFrom(TaskInput::class.java)) {
            bundle.putParcelable("taskInput", taskInput as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(TaskInput::class.java)) {
                throw UnsupportedOperationException(
                    TaskInput::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("taskInput", taskInput as Serializable)
        }
        return bundle
    }

    override fun toString(): String = "NavigateToScanChat(taskInput=$taskInput)"
}
