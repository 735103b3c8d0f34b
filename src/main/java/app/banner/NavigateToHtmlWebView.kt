/*
 * Navigation action to the HTML web view destination that is also a banner event; the navigation
 * library reads actionId and arguments, and arguments packs the placement under the key
 * "placement".
 */
package app.banner

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import java.io.Serializable

data class NavigateToHtmlWebView(val placement: HtmlRouterPlacement) : NavDirections, SnBannerEvent {

  override val arguments: Bundle
    get() {
      val bundle = Bundle()
      // The check is on the declared class, so every call takes the same branch; Parcelable is
      // tried before Serializable.
      if (Parcelable::class.java.isAssignableFrom(HtmlRouterPlacement::class.java)) {
        bundle.putParcelable("placement", placement as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(HtmlRouterPlacement::class.java)) {
        bundle.putSerializable("placement", placement as Serializable)
      } else {
        throw UnsupportedOperationException(
          HtmlRouterPlacement::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum."
        )
      }
      return bundle
    }

  override val actionId: Int
    get() = R.id.navigation_html_webview
}
