/*
 * Packs the chat's arguments into a Bundle and reads them back under the same three keys, so the
 * keys in toBundle and fromBundle must stay in step. fromBundle throws IllegalArgumentException
 * when task or solution is missing. A missing or mistyped source falls back to History.
 */
package mathchat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.GoBackScreen
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.task.TaskSolverData
import java.io.Serializable

/**
 * The arguments of the math chat destination, as navigation's safe-args writes them: the task to solve,
 * the prompt it is solved under (its title heads the screen) and the screen the chat was opened from.
 */
data class MathChatFragmentArgs(
    val task: TaskSolverData,
    val solution: Prompt,
    val source: GoBackScreen = GoBackScreen.History,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putParcelable("task", task)
        putParcelable("solution", solution)
        putSerializable("source", source as Serializable)
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): MathChatFragmentArgs {
            // Set before reading so that Parcelables of app classes are unmarshalled with the
            // app's class loader.
            bundle.classLoader = MathChatFragmentArgs::class.java.classLoader
            // Read as any Parcelable and then cast, so a value of another type counts as missing.
            val task = bundle.getParcelable<Parcelable>("task") as? TaskSolverData
                ?: throw IllegalArgumentException("Required argument \"task\" is missing")
            val solution = bundle.getParcelable<Prompt>("solution")
                ?: throw IllegalArgumentException("Required argument \"solution\" is missing")
            val source = bundle.getSerializable("source") as? GoBackScreen ?: GoBackScreen.History
            return MathChatFragmentArgs(task, solution, source)
        }
    }
}
