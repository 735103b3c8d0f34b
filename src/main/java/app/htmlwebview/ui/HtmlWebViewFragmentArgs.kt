/*
 * Rebuilds the fragment's required HtmlRouterPlacement argument from a Bundle under the key
 * "placement", throwing instead of falling back to a default. A missing key or a null value raises
 * IllegalArgumentException, and a placement type that is neither Parcelable nor Serializable
 * raises UnsupportedOperationException.
 */
package app.htmlwebview.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import java.io.Serializable

data class HtmlWebViewFragmentArgs(val placement: HtmlRouterPlacement) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HtmlWebViewFragmentArgs {
            // Sets this class's loader before any read so the bundle can unparcel the placement
            // type.
            bundle.setClassLoader(HtmlWebViewFragmentArgs::class.java.classLoader)
            val placement = if (bundle.containsKey(
                    "placement"
                )
            ) {
                if (!Parcelable::class.java.isAssignableFrom(HtmlRouterPlacement::class.java) &&
                    !Serializable::class.java.isAssignableFrom(HtmlRouterPlacement::class.java)
                ) throw UnsupportedOperationException(
                    HtmlRouterPlacement::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
                // The untyped key lookup works for both Parcelable and Serializable values; a
                // stored value of another type fails the cast with ClassCastException.
                bundle["placement"] as HtmlRouterPlacement? ?: throw IllegalArgumentException(
                    "Argument \"placement\" is marked as non-null but was passed a null value."
                )
            } else throw IllegalArgumentException(
                "Required argument \"placement\" is missing and does not have an android:defaultValue"
            )
            return HtmlWebViewFragmentArgs(placement)
        }
    }
}
