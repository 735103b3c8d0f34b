package crop

import android.graphics.Bitmap

/** The part of the picture inside the crop area; null when there is no picture to crop. */
data class CropRequest(val bitmap: Bitmap?)
