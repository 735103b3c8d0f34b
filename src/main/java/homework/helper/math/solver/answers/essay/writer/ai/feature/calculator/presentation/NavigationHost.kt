/*
 * Lets a fragment navigate without knowing its activity. The activity implements NavigationHost,
 * and requireInternalNavigator casts the activity and asks it for its Navigator, throwing
 * IllegalStateException when the cast fails.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation

import androidx.fragment.app.Fragment
import homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments.TaskInput

/** A parent (fragment or activity) that navigates for the calculator screen; MainActivity is one. */
interface NavigationHost {
    /**
     * Called anew on each requireInternalNavigator call; nothing here caches it.
     */
    fun getNavigator(): Navigator
}

interface Navigator {
    fun back()

    /** Opens the chat for [taskInput]. */
    fun forward(taskInput: TaskInput)
}

/** The hosting activity's navigator; throws when the activity is no [NavigationHost]. */
internal fun Fragment.requireInternalNavigator(): Navigator =
    (requireActivity() as? NavigationHost)?.getNavigator()
        ?: throw IllegalStateException("Fragment $this is not hosted by a NavigationHost")
