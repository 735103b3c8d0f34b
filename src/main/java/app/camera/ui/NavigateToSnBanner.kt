/*
 * Navigation action to the banner screen that puts a HtmlRouterPlacement.Limits value into a
 * Bundle under the key placement.
 */
package app.camera.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import java.io.Serializable

data class NavigateToSnBanner(
    val placement: HtmlRouterPlacement.Limits
) : NavDirections {

    override val actionId: Int
        get() = 2131362626

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The Parcelable test runs on the parent HtmlRouterPlacement, and the value is passed
            // without a cast, so Limits must itself be Parcelable to compile. Otherwise the value
            // is stored as Serializable, and a type that is neither throws.
            if (Parcelable::class.java.isAssignableFrom(HtmlRouterPlacement::class.java)) {
                result.putParcelable("placement", this.placement)
            } else {
                if (!Serializable::class.java.isAssignableFrom(HtmlRouterPlacement::class.java)) {
                    throw UnsupportedOperationException(
                        HtmlRouterPlacement::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putSerializable("placement", this.placement as Serializable)
            }
            return result
        }

}
