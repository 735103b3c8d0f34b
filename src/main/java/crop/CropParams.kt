package crop

import android.graphics.Rect
import android.net.Uri

/** The image to crop, and the crop rectangle ([referenceRect]) given in the coordinates of [frameRect]. */
data class CropParams(
    val uri: Uri,
    val frameRect: Rect,
    val referenceRect: Rect,
)
