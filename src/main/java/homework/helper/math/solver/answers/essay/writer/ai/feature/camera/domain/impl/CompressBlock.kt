/*
 * Configures a Compression builder with a fixed output format, quality and size limit, and is
 * passed as a function object that receives the builder.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl

import android.graphics.Bitmap
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.size

internal class CompressBlock(
    private val format: Bitmap.CompressFormat,
    private val quality: Int,
    private val sizeLimit: Long
) : Function1<Compression, Unit> {

    /**
     * Each call sets all three constraints on the given builder and keeps no state, so one
     * instance can be reused.
     */
    override fun invoke(builder: Compression) {

        // Добавляем формат сжатия
        builder.format(format)

        // Добавляем процент качества
        builder.quality(quality)

        // Добавляем лимит размера
        builder.size(sizeLimit)
    }
}
