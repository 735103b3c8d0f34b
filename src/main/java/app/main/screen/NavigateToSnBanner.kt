/*
 * Describes navigation to the `subscription_tta_fragment_screen` destination and passes the
 * free-request-counter placement under the argument key "placement".
 */
package app.main.screen

import android.os.Bundle
import android.os.Parcelable
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import java.io.Serializable
import androidx.navigation.NavDirections

data class NavigateToSnBanner(val placement: HtmlRouterPlacement.FreeRequestCounter) : NavDirections {
    override val actionId = R.id.subscription_tta_fragment_screen

    /**
     * A new Bundle is built on every read. The Parcelable or Serializable check looks at the
     * declared `HtmlRouterPlacement` class rather than the runtime object, and Parcelable wins
     * when the class implements both.
     */
    override val arguments: Bundle get() {
        val bundle = Bundle()
        if (Parcelable::class.java.isAssignableFrom(HtmlRouterPlacement::class.java)) {
            bundle.putParcelable("placement", placement)
        } else {
            // If the class is neither Parcelable nor Serializable, reading `arguments` throws
            // UnsupportedOperationException and no bundle is returned.
            if (!Serializable::class.java.isAssignableFrom(HtmlRouterPlacement::class.java)) {
                throw UnsupportedOperationException(
                    HtmlRouterPlacement::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
            bundle.putSerializable("placement", placement as Serializable)
        }
        return bundle
    }
}
