/*
 * A closed set of parcelable sources, so a source can travel as a navigation argument and a when
 * over it needs no else branch.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The screen a chat was opened from; it decides how the chat closes. */
sealed class NavScreenSource : Parcelable {
    @Parcelize
    data object Camera : NavScreenSource()

    @Parcelize
    data object Gallery : NavScreenSource()

    @Parcelize
    data object History : NavScreenSource()

    @Parcelize
    data object Main : NavScreenSource()
}
