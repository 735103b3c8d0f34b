/*
 * Navigation directions to the banner screen that put the strip-ad placement into a fresh Bundle
 * under the key placement each time arguments is read.
 */
package app.discover.events

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import java.io.Serializable

data class NavigateToSnBanner(val placement: HtmlRouterPlacement.BannerStripAd) : NavDirections {

    override val actionId: Int
        get() = R.id.navigate_from_discover_to_sn_banner

    override val arguments: Bundle get() {
        val result = Bundle()
        // The type test uses the HtmlRouterPlacement base class; Parcelable takes precedence over
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(HtmlRouterPlacement::class.java)) {
            result.putParcelable("placement", this.placement as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HtmlRouterPlacement::class.java)) {
            result.putSerializable("placement", this.placement as Serializable)
        } else {
            // Thrown when HtmlRouterPlacement implements neither interface, on every arguments
            // access.
            throw UnsupportedOperationException(
                HtmlRouterPlacement::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }
}
