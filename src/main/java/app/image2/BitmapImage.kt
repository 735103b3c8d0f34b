/*
 * Wraps an Android Bitmap so it can be passed to ImageCompressor.
 */
package app.image2

import android.graphics.Bitmap

data class BitmapImage(val bitmap: Bitmap)
