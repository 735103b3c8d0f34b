/*
 * Navigation direction to the banner destination, carrying a placement limits value as its only
 * argument.
 */
package app.chat.gpt

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import java.io.Serializable

data class NavigateToSnBanner(
    val placement: HtmlRouterPlacement.Limits
) : NavDirections {
    override val actionId: Int get() = R.id.navigateToSnBanner

    /**
     * A new Bundle is built on every read. The value is stored under the key placement, as
     * Parcelable or Serializable depending on which HtmlRouterPlacement implements, checked in
     * that order; any other type throws UnsupportedOperationException.
     */
    override val arguments: Bundle
        get() {
            val args = Bundle()
            when {
                Parcelable::class.java.isAssignableFrom(HtmlRouterPlacement::class.java) -> args.putParcelable(
                    "placement",
                    placement as Parcelable
                )
                Serializable::class.java.isAssignableFrom(HtmlRouterPlacement::class.java) -> args.putSerializable(
                    "placement",
                    placement as Serializable
                )
                else -> throw UnsupportedOperationException("${HtmlRouterPlacement::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return args
        }
}
