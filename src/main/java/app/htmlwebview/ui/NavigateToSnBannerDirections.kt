/*
 * Describes navigation through the action R.id.goto_sn_banner, packing an Onboarding placement
 * into a fresh Bundle under "placement", the same key HtmlWebViewFragmentArgs.fromBundle reads
 * back.
 */
package app.htmlwebview.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import java.io.Serializable

data class NavigateToSnBanner(val placement: HtmlRouterPlacement.Onboarding) :
    NavDirections {
    override val actionId: Int
        get() = R.id.goto_sn_banner

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is made against HtmlRouterPlacement rather than Onboarding, and Parcelable
            // is chosen when both apply; if neither applies, each read of arguments throws
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(HtmlRouterPlacement::class.java)) result.putParcelable(
                "placement",
                placement as Parcelable
            )
            else if (Serializable::class.java.isAssignableFrom(HtmlRouterPlacement::class.java)) result.putSerializable(
                "placement",
                placement as Serializable
            )
            else throw UnsupportedOperationException(
                HtmlRouterPlacement::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
            return result
        }
}
