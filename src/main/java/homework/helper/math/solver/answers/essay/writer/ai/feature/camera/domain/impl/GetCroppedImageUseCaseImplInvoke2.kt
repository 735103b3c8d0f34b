/*
 * Crops the image behind a Uri by decoding it in full, scaling the reference rectangle from frame
 * coordinates to bitmap pixels with separate x and y factors, and cutting out that region, or
 * returning null when the region is invalid.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import crop.CropParams

internal suspend fun GetCroppedImageUseCaseImpl.cropBitmap(cropRequest: CropParams): Bitmap? {
    val source = ImageDecoder.createSource(imageProvider.application.contentResolver, cropRequest.uri)
    val bitmap = ImageDecoder
        .decodeBitmap(source)

    val frameRect = cropRequest
        .frameRect
    val referenceRect = cropRequest
        .referenceRect

    val frameWidth = frameRect
        .width()
    val frameHeight = frameRect
        .height()
    val referenceWidth = referenceRect
        .width()
    val referenceHeight = referenceRect
        .height()
    val referenceX = referenceRect
        .left
    val referenceY = referenceRect
        .top

    val bitmapWidth = bitmap
        .width
    val bitmapHeight = bitmap
        .height
    // Scale from frame coordinates to bitmap pixels
    val scaleX = bitmapWidth.toFloat() / frameWidth
    val scaleY = bitmapHeight.toFloat() / frameHeight

    // Example: a 3000x6000 bitmap shown in a 1000x2000 frame gives scale 3, so a reference at
    // (100,200) sized 500x400 becomes (300,600) sized 1500x1200; toInt drops any fraction.
    val actualWidth = (referenceWidth * scaleX).toInt()
    val actualHeight = (referenceHeight * scaleY).toInt()
    val actualX = (referenceX * scaleX).toInt()
    val actualY = (referenceY * scaleY).toInt()

    return try {
        // createBitmap throws IllegalArgumentException when the region has zero size or extends
        // past the bitmap, and that case yields null.
        Bitmap.createBitmap(bitmap, actualX, actualY, actualWidth, actualHeight)
    } catch (e: IllegalArgumentException) {
        null
    }
}
