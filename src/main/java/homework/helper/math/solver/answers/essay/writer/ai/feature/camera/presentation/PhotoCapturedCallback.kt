/*
 * Serves as several camera-fragment callbacks in one class, with branch picking the role and arg
 * cast to the type that role expects. Branch 0 registers five state renderers on a RenderQueue,
 * and branch 1 turns UiEvents into navigation, listeners, the picker and error dialogs. Branches 2
 * and 3 pass a chosen history group or a scrolled index to the view model. Any other branch sends
 * a captured Uri with preview and crop bounds for cropping. A mismatched arg type throws
 * ClassCastException at the cast.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import C7.BackEvent
import C7.CameraPermissionDenied
import C7.CameraStateRenderer
import C7.CoroutineEvent
import C7.MediaPickEvent
import C7.OpenCropPhotoEvent
import C7.OpenOcrResultEvent
import C7.OpenScanChatScreenEvent
import C7.ShowErrorEvent
import C7.ShowPickerError
import C7.UiEvent
import F7.HistoryGroup
import Ta.ErrorRewardCause
import Ta.GenericErrorDialogs
import Ta.NoRewardCause
import android.graphics.Rect
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import kotlinx.coroutines.launch
import render.RenderQueue
import zb.ClickListenerWrapper

// Shared callback of the camera fragment; the branch selects which callback it acts as.
class PhotoCapturedCallback(
    private val branch: Int,
    private val fragment: CameraFragment,
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (branch) {
            0 -> {
                arg as RenderQueue
                // Each render key is paired with a CameraStateRenderer whose index, 0 to 4,
                // follows the key order, so keep keys and indices in step when editing.
                arg.addRender(CameraFragmentRender11, CameraStateRenderer(fragment, 0))
                arg.addRender(CameraFragmentRender13, CameraStateRenderer(fragment, 1))
                arg.addRender(CameraFragmentRender15, CameraStateRenderer(fragment, 2))
                arg.addRender(CameraFragmentRender17, CameraStateRenderer(fragment, 3))
                arg.addRender(CameraFragmentRender19, CameraStateRenderer(fragment, 4))
            }
            1 -> {
                arg as UiEvent
                // UiEvent types not listed here fall through with no action, since this when has
                // no else branch.
                when (arg) {
                    is OpenOcrResultEvent -> {
                        fragment.router.navigateToOcrResult(fragment, arg.taskInput)
                    }
                    is OpenCropPhotoEvent -> {
                        fragment.router.navigateToImageCrop(fragment, arg.uri, arg.promptId)
                    }
                    is OpenScanChatScreenEvent -> {
                        fragment.router.navigateToScanChat(fragment, arg.taskInput)
                    }
                    is BackEvent -> {
                        fragment.getNavigator().goBack()
                    }
                    is CameraPermissionDenied -> {
                        // The view binding must exist here, or !! throws.
                        val binding = fragment.binding!!
                        binding.cancelButton.setOnClickListener(ClickListenerWrapper(CameraClickListener(fragment, 1)))

                        binding.privacyButton.setOnClickListener(CameraClickListener(fragment, 2))
                    }
                    is ShowPickerError -> {
                        // The listener is set before the banner is shown so that the result,
                        // delivered under the same key, reaches BannerResultListener, which clears
                        // itself afterwards.
                        fragment.setFragmentResultListener(
                            "SnBannerFragment.RequestKey.Subscription",
                            BannerResultListener(fragment),
                        )
                        fragment.router.showBanner(fragment, HtmlRouterPlacement.Limits())
                    }
                    is CoroutineEvent -> {
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.handleCoroutineEvent()
                        }
                    }
                    is MediaPickEvent -> {
                        // Restricts the system picker to images; the chosen Uri arrives through
                        // the pickImage launcher's callback.
                        fragment.pickImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    }
                    is ShowErrorEvent -> {
                        // Each known error type shows a dialog with its own three texts and a pair
                        // of ErrorDialogCallback variants (2-3, 4-5, 6-7). Any other type throws
                        // IllegalStateException from error.
                        when (arg.appError) {
                            is GenericErrorDialogs -> {
                                fragment.showErrorDialog(
                                    2132017377,
                                    2132017376,
                                    2132017262,
                                    ErrorDialogCallback(fragment, 2),
                                    ErrorDialogCallback(fragment, 3),
                                )
                            }
                            is ErrorRewardCause -> {
                                fragment.showErrorDialog(
                                    2132017303,
                                    2132017302,
                                    2132017341,
                                    ErrorDialogCallback(fragment, 4),
                                    ErrorDialogCallback(fragment, 5),
                                )
                            }
                            is NoRewardCause -> {
                                fragment.showErrorDialog(
                                    2132017334,
                                    2132017333,
                                    2132017332,
                                    ErrorDialogCallback(fragment, 6),
                                    ErrorDialogCallback(fragment, 7),
                                )
                            }
                            else -> error("Unsupported app error: ${arg.appError}")
                        }
                    }
                }
            }
            2 -> {
                arg as HistoryGroup
                fragment.getViewModel().onScanPromptChoose(arg)
            }
            3 -> {
                arg as Int
                fragment.getViewModel().onScanPromptScrolled(arg)
            }
            else -> {
                arg as Uri
                val cameraViewModel = fragment.getViewModel()
                val binding = fragment.binding!!
                // On-screen bounds of the camera preview
                val previewRect =
                    IntArray(2).apply { binding.previewView.getLocationOnScreen(this) }.run {
                        // getLocationOnScreen fills in the top-left corner, and width and height
                        // extend it. For example, location (0, 200) with a 1080 by 1440 preview
                        // gives Rect(0, 200, 1080, 1640).
                        Rect(
                            get(0),
                            get(1),
                            get(0) + binding.previewView.width,
                            get(1) + binding.previewView.height,
                        )
                    }
                // roundOut floors left and top and ceils right and bottom, so the integer rect
                // covers the whole selection. For example, (10.4, 20.6, 99.2, 150.1) becomes (10,
                // 20, 100, 151).
                val cropRect = Rect().apply {
                    fragment.binding!!.imageRectView.selectedArea.roundOut(this)
                }

                // The Uri, the screen-space preview bounds and the rounded selection go to the
                // view model together; no conversion between the two rects happens here.
                cameraViewModel.onCropPicture(arg, previewRect, cropRect)
            }
        }
    }
}
