/*
 * Navigation arguments for the EduGenius chat. They are written to a Bundle and read back under
 * the keys taskInput and source, both stored as Parcelables.
 */
package screen

import android.os.Bundle
import androidx.navigation.NavArgs
import homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments.NavScreenSource
import homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments.TaskInput

/** The EduGenius chat's navigation arguments: the task to begin with (prompt, models, text or image) and where it came from. */
data class EduGeniusChatFragmentArgs(
    val taskInput: TaskInput,
    val source: NavScreenSource = NavScreenSource.Main,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putParcelable("taskInput", taskInput)
        putParcelable("source", source)
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): EduGeniusChatFragmentArgs {
            // Setting the class loader first lets the Parcelables be unmarshalled with this app's
            // classes.
            bundle.classLoader = EduGeniusChatFragmentArgs::class.java.classLoader
            // The untyped getParcelable used here is deprecated, hence the suppression. A missing
            // taskInput throws, while a missing source falls back to Main.
            val taskInput = bundle.getParcelable<TaskInput>("taskInput")
                ?: throw IllegalArgumentException("Required argument \"taskInput\" is missing")
            return EduGeniusChatFragmentArgs(taskInput, bundle.getParcelable("source") ?: NavScreenSource.Main)
        }
    }
}
