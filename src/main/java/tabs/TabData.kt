/*
 * Describes one tab by id and title resource, and builds its Fragment only when the lambda is
 * invoked.
 */
package tabs

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

data class TabData(
    val tabId: Int,
    @StringRes val titleRes: Int,
    val fragment: () -> Fragment,
    val showAskAnythingContinueView: Boolean
)
