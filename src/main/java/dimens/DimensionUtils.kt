package dimens

import android.util.DisplayMetrics
import android.util.TypedValue

/** Converts dp sizes for the chat views. */
object DimensionUtils {
    /** [dp] in whole pixels for [displayMetrics]; 4 dp at density 2.0 is 8 px. */
    fun dpToPx(displayMetrics: DisplayMetrics, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics).toInt()
}
