/*
 * Describes navigation to the banner destination and packs the Limits placement into the argument
 * Bundle under "placement".
 */
package app.chat.events

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import java.io.Serializable

data class NavigateToSnBannerAction(
    val placement: HtmlRouterPlacement.Limits,
) : NavDirections {

    override val actionId: Int = R.id.navigate_to_sn_banner
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The storage form is picked by whether HtmlRouterPlacement implements Parcelable,
            // then Serializable; if it implements neither, reading arguments throws.
            if (Parcelable::class.java.isAssignableFrom(HtmlRouterPlacement::class.java)) {
                result.putParcelable("placement", this.placement)
            } else if (Serializable::class.java.isAssignableFrom(HtmlRouterPlacement::class.java)) {
                result.putSerializable("placement", this.placement as Serializable)
            } else {
                throw UnsupportedOperationException(HtmlRouterPlacement::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    /**
     * The text begins with "NavigateToSnBanner" rather than the class name.
     */
    override fun toString(): String = "NavigateToSnBanner(placement=$placement)"
}
