/*
 * Carries the scan chat's three navigation arguments in and out of a Bundle under fixed keys.
 * toBundle writes the task and prompt as Parcelables and the origin as a Serializable. fromBundle
 * reads them back and throws IllegalArgumentException if any key is absent or holds a value of
 * another type.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.task.TaskSolverData
import java.io.Serializable

/** The screen that opened the older scan chat; its back confirmation returns there. */
enum class ScanChatOrigin { Generation, SolveGeneration }

/**
 * The arguments of the older scan chat, as navigation's safe-args writes them: the task to solve
 * ([request]), the prompt it is solved under (its title heads the screen) and the opening screen.
 */
data class ScanChatArgs(
    val request: TaskSolverData,
    val prompt: Prompt,
    val type: ScanChatOrigin,
) : NavArgs {

    /**
     * The keys must match those fromBundle reads.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putParcelable("request", request)
        putParcelable("prompt", prompt)
        // Kotlin enums are Serializable, so this cast always succeeds.
        putSerializable("type", type as Serializable)
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ScanChatArgs {
            // Without the app's class loader, the bundle could not find the app's parcelable
            // classes when unparcelling.
            bundle.classLoader = ScanChatArgs::class.java.classLoader
            // The value is read as a plain Parcelable and then cast, so a value of another type
            // counts as missing.
            val request = bundle.getParcelable<Parcelable>("request") as? TaskSolverData
                ?: throw IllegalArgumentException("Required argument \"request\" is missing")
            val prompt = bundle.getParcelable<Prompt>("prompt")
                ?: throw IllegalArgumentException("Required argument \"prompt\" is missing")
            // A missing key or a value that is not a ScanChatOrigin both end in the "missing"
            // error.
            val type = bundle.getSerializable("type") as? ScanChatOrigin
                ?: throw IllegalArgumentException("Required argument \"type\" is missing")
            return ScanChatArgs(request, prompt, type)
        }
    }
}
