/*
 * Shrinks an image file on the IO dispatcher. It copies the image into a compress folder under the
 * external cache, then runs each configured compressor on that copy until the compressor is
 * satisfied. The Bitmap overload first writes the bitmap to a cache file as a quality-100 JPEG,
 * then hands that file to the File overload. A CompressResult holding null means no cache location
 * was available.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.image.compressor

import android.graphics.Bitmap
import bitmap.BitmapFiles
import compression.CompressResult
import compression.CompressSettings
import config.LogConfig
import files.FileUtils
import flags.Flags
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import media.MediaSaver
import startup.SplashStartup

class ImageCompressor(
    private val splashStartup: SplashStartup,
    private val mediaSaver: MediaSaver
) {

    suspend fun compress(
        source: File,
        block: CompressSettings.() -> Unit
    ): CompressResult = withContext(Dispatchers.IO) {
        val settings = CompressSettings().apply(block)
        // Work happens on the copy, so the source file is never changed; a copy left over from an
        // earlier file with the same name is overwritten.
        var workingFile = source.copyTo(
            target = cacheFile()?.run { File("$path/${source.name}") } ?: return@withContext CompressResult(null),
            overwrite = true
        )
        // Only logs when the logger configuration allows it
        if (LogConfig.enabled && Flags.has(LogConfig.levels, Int.MIN_VALUE) && Flags.has(LogConfig.categories, 8)) {
            Logger.instance.log("Starting to compress file. The original size is " + FileUtils.formattedSize(workingFile))
        }
        // Compressors run in list order, and each is reapplied to its own output until isSatisfied
        // accepts it, so later compressors start from the earlier results.
        settings.compressors.forEach { compressor ->
            while (!compressor.isSatisfied(workingFile)) {
                workingFile = compressor.satisfy(workingFile)
            }
        }
        if (LogConfig.enabled && Flags.has(LogConfig.levels, Int.MIN_VALUE) && Flags.has(LogConfig.categories, 8)) {
            Logger.instance.log("Finished to compress file. The size is " + FileUtils.formattedSize(workingFile))
        }
        CompressResult(workingFile)
    }

    suspend fun compress(
        bitmap: Bitmap,
        block: CompressSettings.() -> Unit
    ): CompressResult = withContext(Dispatchers.IO) {
        val file = mediaSaver.createCacheFile() ?: return@withContext CompressResult(null)
        BitmapFiles.compressToFile(100, Bitmap.CompressFormat.JPEG, bitmap, file)
        compress(file, block)
    }

    private fun cacheFile(): File? {
        // Returns null when externalCacheDir is null, which makes compress return an empty result.
        return File("${mediaSaver.context.externalCacheDir?.path ?: return null}/compress")
    }

}
