/*
 * Rebuilds the fragment's required placement argument from a Bundle, reading the key "placement"
 * that NavigateToHtmlWebView writes. fromBundle throws IllegalArgumentException when the key is
 * absent or its value is null. It throws UnsupportedOperationException when HtmlRouterPlacement is
 * neither Parcelable nor Serializable.
 */
package app.banner

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import java.io.Serializable

data class SnBannerFragmentArgs(val placement: HtmlRouterPlacement) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SnBannerFragmentArgs {
      // Setting the class loader lets the bundle resolve the placement's class when reading it
      // back.
      bundle.setClassLoader(SnBannerFragmentArgs::class.java.classLoader)
      return if (bundle.containsKey("placement")) {
        val problemHtmlPlacement =
          if (Parcelable::class.java.isAssignableFrom(HtmlRouterPlacement::class.java) ||
            Serializable::class.java.isAssignableFrom(HtmlRouterPlacement::class.java)
          ) {
            // The stored value is cast to HtmlRouterPlacement, so a value of another type throws
            // ClassCastException.
            bundle["placement"] as HtmlRouterPlacement?
          } else {
            throw UnsupportedOperationException(
              HtmlRouterPlacement::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum."
            )
          }
        if (problemHtmlPlacement == null) {
          throw IllegalArgumentException(
            "Argument \"placement\" is marked as non-null but was passed a null value."
          )
        }
        SnBannerFragmentArgs(problemHtmlPlacement)
      } else {
        throw IllegalArgumentException(
          "Required argument \"placement\" is missing and does not have an android:defaultValue"
        )
      }
    }
  }
}
