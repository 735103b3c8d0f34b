/*
 * Compresses a bitmap to WebP and writes it to the given file, using a quality chosen by binary
 * search so the encoded size stays within 150 KiB. Each trial quality is encoded into a reusable
 * in-memory buffer. The chosen quality is then encoded once more straight into the file. The
 * result is CompressSuccess with that file, or CompressFailure if writing throws.
 */
package app.image2

import logging.Logger as Logger2
import sdk.SdkVersions
import android.graphics.Bitmap
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.platform.SdkVersion.Version
import java.io.ByteArrayOutputStream
import java.io.File

object ImageCompressor {
    fun compressToFile(
        image: BitmapImage,
        tempFile: File
    ): CompressResult {
        Logger2.log(LogLevel.DEBUG)
        var quality = 60
        var minQuality = 0
        var maxQuality = 100
        val stream = ByteArrayOutputStream()
        val bitmap = image.bitmap

        // From API level R onward the lossy WebP constant is used; earlier levels fall back to the
        // deprecated generic WebP format.
        val format = if (SdkVersions.current.apiLevel >= Version.R.apiLevel) {
            Bitmap.CompressFormat.WEBP_LOSSY
        } else {
            @Suppress("DEPRECATION")
            Bitmap.CompressFormat.WEBP
        }

        // --- 1. Compression logic ---
        while (minQuality <= maxQuality) {
            stream.reset()
            bitmap.compress(format, quality, stream)
            val size = stream.size()

            // Qualities above maxQuality are treated as too large and those below minQuality as
            // fitting. For example, if 60 exceeds the limit, max becomes 59 and the next trial is
            // 29.
            if (size > 150 * 1024) {
                maxQuality = quality - 1
            } else {
                minQuality = quality + 1
            }

            // The loop ends with minQuality equal to maxQuality + 1, so quality equals maxQuality.
            // If even quality 0 is too large, max is -1 and -1 / 2 truncates to 0.
            quality = (minQuality + maxQuality) / 2
            Logger2.log(LogLevel.DEBUG)
        }
        Logger2.log(LogLevel.DEBUG)

        // --- 2. Write file once ---
        val result = try {
            // The buffer holds the last trial rather than the chosen quality, so the bitmap is
            // encoded again into the file.
            tempFile.outputStream().use { out -> bitmap.compress(format, quality, out) }
            tempFile
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        return if (result != null) CompressSuccess(result) else CompressFailure
    }
}
