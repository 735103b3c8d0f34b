/*
 * Acts as one callback for the image crop screen, with its behaviour chosen by the action code
 * fixed at construction. Action 0 takes an ImageCropEvent and routes it to navigation, closing or
 * an error dialog. Actions 1 and 2 pop the navigation back stack. Any other code treats the value
 * as a loading flag and shows or hides the animation over the crop view. Every path returns Unit.
 */
package app.navigation.events

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.fragment.findNavController
import app.errors.GenericAppError
import app.errors.NetworkAppError
import app.extensions.runIfAttached
import app.logging.Logger
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation.ImageCropDialogAction
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation.ImageCropFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic

class ImageCropCallback(val fragment: ImageCropFragment, val action: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (this.action) {
            0 -> {
                // The value must be an ImageCropEvent, or the cast throws ClassCastException.
                when (val event = value as ImageCropEvent) {
                    is ScanToOcrResult -> {
                        fragment.navigator.navigateToOcrResult(fragment, event.taskInput)
                    }
                    is CloseCrop -> {
                        // Hands runIfAttached a new callback with action 2, whose branch pops the
                        // back stack.
                        fragment.runIfAttached(ImageCropCallback(fragment, 2))
                    }
                    is ShowError -> {
                        val appError = event.error
                        // Only GenericAppError and NetworkAppError get a dialog, each with its own
                        // ImageCropDialogAction code (0 or 1). Any other error type throws
                        // IllegalStateException.
                        if (appError is GenericAppError) {
                            fragment.showErrorDialog(2132017377, 2132017376, 2132017262, ImageCropDialogAction(fragment, 0), null)
                        } else {
                            if (appError !is NetworkAppError) {
                                throw IllegalStateException("Unsupported app error: $appError".toString())
                            }
                            fragment.showErrorDialog(2132017303, 2132017302, 2132017341, ImageCropDialogAction(fragment, 1), null)
                        }
                    }
                    is ScanToChat -> {
                        fragment.navigator.navigateToChat(fragment, event.taskInput)
                    }
                }
                return Unit
            }

            1 -> {
                value as Context
                // The value must be a Context, or the cast throws. The true argument makes the pop
                // inclusive, so the given destination is removed too.
                fragment.findNavController().popBackStack(2131362156, true)
                return Unit
            }

            2 -> {
                value as Context
                fragment.findNavController().popBackStack()
                return Unit
            }

            else -> {
                // Any action other than 0, 1 or 2 expects a Boolean loading flag.
                val isLoading: Boolean = value as Boolean
                val topic: LogTopic = LogTopic.NONE
                val threshold = Logger.threshold
                val level = LogLevel.DEBUG
                // Debug log level check; no message is written here.
                Logger.isEnabled(level)

                val binding = fragment.binding!!
                // The crop view is disabled while loading so it can't be changed under the
                // animation. binding!! throws if the fragment has no binding.
                binding.cropView.isEnabled = !isLoading
                if (isLoading) {
                    Logger.isEnabled(level)
                    val loadingBinding = fragment.binding!!
                    val animationView: View = fragment.loadingAnimation
                    val cropView = loadingBinding.cropView
                    val cropRect = cropView.cropRect
                    val rect = Rect()

                    // roundOut floors left and top and ceils right and bottom. A crop rect of
                    // (10.4, 20.6, 110.2, 220.1) becomes (10, 20, 111, 221), which is 101 wide and
                    // 201 high and fully covers it.
                    cropRect.roundOut(rect)
                    // Place the animation right above the crop view, covering the crop rectangle.
                    if (animationView.parent as? ViewGroup == null) {
                        val viewGroup = cropView.parent as ViewGroup
                        // Inserting one index past the crop view draws the animation over it. The
                        // parent check avoids adding a view that already has a parent, which
                        // addView rejects.
                        val indexOfChild: Int = viewGroup.indexOfChild(cropView) + 1

                        val constraintLayout = loadingBinding.contentLayout
                        constraintLayout.addView(animationView, indexOfChild)
                        val constraintSet = ConstraintSet()

                        // Cloning first copies the current constraints, so applyTo keeps the other
                        // children's constraints while adding the animation's position and size
                        // from rect.
                        constraintSet.clone(constraintLayout)
                        val id = animationView.id
                        constraintSet.connect(id, 3, fragment.binding!!.cropView.id, 3, rect.top)
                        val id1 = animationView.id
                        constraintSet.connect(id1, 6, fragment.binding!!.cropView.id, 6, rect.left)
                        val id2 = animationView.id
                        constraintSet.constrainHeight(id2, rect.height())
                        val id3 = animationView.id
                        constraintSet.constrainWidth(id3, rect.width())
                        constraintSet.applyTo(constraintLayout)
                        constraintLayout.setConstraintSet(null)
                        constraintLayout.requestLayout()
                    }
                    fragment.loadingAnimation.playAnimation()
                    fragment.binding!!.cropView.setTitle(fragment.getString(2132017280))
                } else {
                    Logger.isEnabled(level)
                    fragment.loadingAnimation.cancelAnimation()
                    val loadingBinding = fragment.binding!!
                    val animationView = fragment.loadingAnimation
                    // Removing the view means the next loading call finds it without a parent and
                    // re-adds it with constraints from the current crop rect.
                    loadingBinding.contentLayout.removeView(animationView)
                    fragment.binding!!.cropView.setTitle(fragment.getString(2132017641))
                }
                return Unit
            }
        }
    }
}
