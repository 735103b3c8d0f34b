/*
 * Spreads the array of paths into the image loader's vararg load call and returns its result; an
 * empty array passes no paths at all.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.imageloader.ImageLoader
import kotlinx.coroutines.coroutineScope

internal class LoadImageUseCaseImpl(
    private val imageLoader: ImageLoader,
) : LoadImageUseCase {
    override suspend fun invoke(paths: Array<String>) = coroutineScope {
        imageLoader.load(*paths)
    }
}
