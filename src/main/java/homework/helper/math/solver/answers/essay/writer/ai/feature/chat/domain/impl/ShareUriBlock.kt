/*
 * Saves a bitmap as a full-quality PNG in an images folder under the app cache and returns a
 * FileProvider content URI for it, or null when writing throws an IOException. The name is a
 * timestamp to the second, so two saves in the same second target the same file. LogConfig flags
 * decide whether success and failure are logged.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import android.graphics.Bitmap
import android.icu.text.SimpleDateFormat
import android.net.Uri
import androidx.core.content.FileProvider
import bits.BitFlags
import kotlinx.coroutines.CoroutineScope
import log.AppLogger
import logconfig.LogConfig
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation

internal class ShareUriBlock(
    private val helper: BitmapUriSaver,
    private val bitmap: Bitmap
) : Function2<CoroutineScope, Continuation<Uri?>, Any?> {

    override fun invoke(
        scope: CoroutineScope,
        continuation: Continuation<Uri?>
    ): Any? {

        // Генерация уникального имени файла
        val fileName = "PLOT_" + SimpleDateFormat(
            "yyyy_MM_dd_HH_mm_ss",
            Locale.US
        ).format(Date())

        // Папка для сохранения
        val directory = File(helper.imageCache.context.cacheDir, "images").apply {
            // If the folder cannot be created, opening the stream below throws before the try
            // block, so that exception reaches the caller.
            mkdirs()
        }

        // Сохраняем Bitmap в файл
        val file = FileOutputStream("$directory${File.separator}$fileName..png").use { fos ->
            try {
                bitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    fos
                )

                // Логирование: успешное сохранение
                if (LogConfig.enabled && BitFlags.contains(LogConfig.levelMask, Int.MIN_VALUE) &&
                    BitFlags.contains(LogConfig.tagMask, 1 shl 3)
                ) {
                    AppLogger.instance.info("Bitmap was saved to cache directory")
                }

                // This File has the same path the stream wrote to and becomes the value of the use
                // block.
                File(directory, "$fileName..png")
            } catch (e: IOException) {

                // Логирование: ошибка сохранения
                if (LogConfig.enabled && BitFlags.contains(LogConfig.levelMask, Int.MIN_VALUE) &&
                    BitFlags.contains(LogConfig.tagMask, 1 shl 0)
                ) {
                    AppLogger.instance.error(e.toString())
                }

                null
            }
        }

        // Если не удалось сохранить файл
        file ?: return null

        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared with the cache images path shared, or getUriForFile throws
        // IllegalArgumentException.
        val filter = helper.uriProvider.context

        // Получаем URI для доступа через FileProvider
        return FileProvider.getUriForFile(
            filter,
            "${filter.packageName}.provider",
            file
        )
    }
}
