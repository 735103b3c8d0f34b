/*
 * Saves a bitmap as a PNG in the shared Pictures/Solvo folder through the MediaStore content
 * resolver and reports success as a Boolean. A row is inserted first with pending metadata, the
 * bitmap is written to that row's output stream, and then the pending flag is cleared by an update
 * that reuses the same values.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import android.content.ContentValues
import android.graphics.Bitmap
import android.icu.text.SimpleDateFormat
import android.os.Environment
import android.provider.MediaStore
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogHelper
import homework.helper.math.solver.answers.essay.writer.ai.media.MediaSaver
import kotlinx.coroutines.coroutineScope
import java.io.File
import java.util.Date
import java.util.Locale

internal class SaveImageToGalleryUseCaseImpl(
    private val mediaSaver: MediaSaver,
) : SaveImageToGalleryUseCase {
    override suspend fun invoke(bitmap: Bitmap) = coroutineScope {
        // The current time is stored in seconds in the date-added column and in milliseconds in
        // the date-taken column.
        val time = Date().time
        // Assigned only after the write and the update finish, so it serves as the success flag
        // returned at the end.
        var imageFile: File? = null
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.MIME_TYPE, IMAGE_PNG)
            // Integer division drops the milliseconds, for example 1700000000123 becomes
            // 1700000000.
            put(MediaStore.MediaColumns.DATE_ADDED, time / 1000)
            put(MediaStore.MediaColumns.DATE_TAKEN, time)
            put(
                MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + File.separator + SOLVO,
            )
            // The entry stays hidden until the bitmap is written
            put(MediaStore.MediaColumns.IS_PENDING, true)
        }
        val resolver = mediaSaver.context.contentResolver

        // If insert returns null, nothing is written, imageFile stays null and the method returns
        // false.
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?.also { uri ->
                try {
                    // A null stream skips compression but still reaches the update; PNG is
                    // lossless, so quality 100 does not change the output.
                    resolver.openOutputStream(uri)?.use { outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    }
                    values.put(MediaStore.MediaColumns.IS_PENDING, false)
                    resolver.update(uri, values, null, null)
                    imageFile = File(uri.toString())
                } catch (e: Exception) {
                    // Any exception is only logged, leaving imageFile null so the result is false.
                    LogHelper.HELPER.D("Saved bitmap wit error $e")
                }
            }
        imageFile != null
    }

    private companion object {
        const val FILE_NAME = "yyyy_MM_dd_HH_mm_ss"
        const val IMAGE_PNG = "image/png"
        const val SOLVO = "Solvo"
    }
}
