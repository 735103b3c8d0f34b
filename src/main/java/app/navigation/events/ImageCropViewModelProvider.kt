/*
 * Supplies objects for the image crop fragment on request. Action 0 resolves an ImageCropNavigator
 * from the fragment's Koin scope with no qualifier or parameters, and any other action returns the
 * fragment itself.
 */
package app.navigation.events

import app.imagecrop.ImageCropNavigator
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation.ImageCropFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class ImageCropViewModelProvider(val fragment: ImageCropFragment, val action: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (this.action) {
            0 -> {
                val scope = fragment.getKoinScope()
                return scope.get<ImageCropNavigator>(ImageCropNavigator::class, null, null)
            }

            else -> return fragment
        }
    }
}
