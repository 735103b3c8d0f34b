/*
 * Holds an image Uri and two rectangles. Its toString labels it ImageCropDetails rather than
 * CropParams.
 */
package app.imagecrop

import android.graphics.Rect
import android.net.Uri

data class CropParams(
    val uri: Uri,
    val frameRect: Rect,
    val referenceRect: Rect,
) {
    override fun toString(): String =
        "ImageCropDetails(uri=$uri, frameRect=$frameRect, referenceRect=$referenceRect)"
}
