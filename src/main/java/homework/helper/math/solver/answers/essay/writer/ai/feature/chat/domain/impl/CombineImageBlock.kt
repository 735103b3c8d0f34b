/*
 * Stacks drawables vertically into one ARGB_8888 bitmap that is as wide as the widest drawable and
 * as tall as all heights combined. Each drawable becomes a bitmap at its intrinsic size: its own
 * bitmap is reused or scaled, or else the drawable is rendered onto a temporary canvas. That
 * bitmap is then drawn into the next vertical slot, and the result is returned directly, without
 * suspending.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class CombineImageBlock(
    private val drawables: List<Drawable>
) : Function2<CoroutineScope, Continuation<Bitmap>, Any> {

    override fun invoke(
        scope: CoroutineScope,
        continuation: Continuation<Bitmap>
    ): Any {

        // Вычисляем итоговую высоту и максимальную ширину
        val totalHeight = drawables.sumOf { it.intrinsicHeight }
        // maxOf throws on an empty list. A zero or negative size, such as from intrinsic sizes of
        // -1, makes createBitmap throw.
        val maxWidth = drawables.maxOf { it.intrinsicWidth }

        // Создаём пустой битмап для результата
        val result = Bitmap.createBitmap(maxWidth, totalHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        // currentTop advances by each height, so heights 40 and 60 give slots 0–40 and 40–100.
        // Every slot is stretched to maxWidth, so narrower drawables are scaled horizontally.
        var currentTop = 0 // текущая вертикальная позиция для отрисовки

        // Проходим по списку drawables и отрисовываем их последовательно
        for (drawable in drawables) {

            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight

            // Преобразуем drawable в Bitmap
            val bitmap: Bitmap = when {
                drawable is BitmapDrawable && drawable.bitmap == null ->
                    throw IllegalArgumentException("bitmap is null")

                drawable is BitmapDrawable &&
                        drawable.bitmap.config == Bitmap.Config.ARGB_8888 -> {
                    val original = drawable.bitmap

                    // A new scaled copy is made only when the intrinsic size differs from the
                    // pixel size; for example, a 100x100 bitmap reported as 200x200 becomes a
                    // 200x200 copy.
                    if (width != original.width || height != original.height) {
                        Bitmap.createScaledBitmap(original, width, height, true)
                    } else {
                        original
                    }
                }

                else -> {
                    // Сохраняем исходные границы drawable
                    val bounds = drawable.bounds
                    val left = bounds.left
                    val top = bounds.top
                    val right = bounds.right
                    val bottom = bounds.bottom

                    // Создаём новый битмап и рисуем в него
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                        // Bounds are moved to the origin so draw() fills the new bitmap, then
                        // restored below so the drawable's bounds are unchanged afterwards.
                        drawable.bounds = Rect(0, 0, width, height)
                        val tempCanvas = Canvas(it)
                        drawable.draw(tempCanvas)
                    }.also {
                        // Восстанавливаем исходные границы drawable
                        drawable.bounds = Rect(left, top, right, bottom)
                    }
                }
            }

            // Рисуем битмап в итоговый битмап на canvas
            canvas.drawBitmap(
                bitmap,
                null,
                Rect(0, currentTop, maxWidth, currentTop + drawable.intrinsicHeight),
                null
            )

            // Смещаем позицию под следующий элемент
            currentTop += drawable.intrinsicHeight
        }

        return result
    }
}
