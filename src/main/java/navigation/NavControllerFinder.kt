/*
 * Stateless helpers. The lookup delegates to NavHostFragment, which walks up the fragment's
 * parents to find its host.
 */
package navigation

import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** Finds the NavController of a fragment's host, and converts dp for the screens' drawing code. */
object NavControllerFinder {
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    /**
     * For example, 8 dp on a screen with density 2.0 gives 16 px.
     */
    fun dpToPx(dp: Float, metrics: DisplayMetrics): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
}
