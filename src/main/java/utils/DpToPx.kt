package utils

import android.util.DisplayMetrics
import kotlin.math.roundToInt

/** Converts [dp] density-independent pixels to whole pixels of this display. */
fun DisplayMetrics.dpToPx(dp: Int): Int = (dp * density).roundToInt()
