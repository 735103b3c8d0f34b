/*
 * Runs the scan screen: a CameraX preview under a crop overlay, a horizontal list of task
 * categories, and gallery, shutter and flash buttons. The view model is built with the prompt id
 * from the navigation arguments, and its state fills the category list. Its effects arrive in
 * onEvent, which navigates to the crop, OCR result, scan chat or banner screens, opens the picker,
 * takes the photo or shows error dialogs. Binding, controller and gesture detectors exist only
 * between onCreateView and onDestroyView, so later callbacks check them for null.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import android.Manifest
import android.app.AlertDialog
import android.graphics.Rect
import android.graphics.RectF
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.camera.binding.CameraBinder
import app.camera.ui.BackEvent
import app.camera.ui.CameraFragmentArgs
import app.camera.ui.CameraScaleListener
import app.camera.ui.CoroutineEvent
import app.camera.ui.MediaPickEvent
import app.camera.ui.NavigateToImageCrop
import app.camera.ui.NavigateToOcrResult
import app.camera.ui.NavigateToScanChat
import app.camera.ui.NavigateToSnBanner
import app.camera.ui.OpenCropPhotoEvent
import app.camera.ui.OpenOcrResultEvent
import app.camera.ui.OpenScanChatScreenEvent
import app.camera.ui.ShowErrorEvent
import app.camera.ui.ShowPickerError
import app.camera.ui.UiState
import camerabinding.CameraFragmentBinding
import errors.ErrorRewardCause
import errors.GenericError
import errors.NoRewardCause
import errors.NoInternetError
import history.HistoryGroup
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.StateObserver
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.observeState
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.controller.CameraXController
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.area.CropAreaOverlayView
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The camera screen: the task-category strip from the prompts, the gallery pick and the shutter,
 * whose photo is cropped to the preview and recognised.
 * It opens with the category (prompt id) the caller passes as promptId.
 */
class CameraFragment : EdgeToEdgeFragment() {

    private val args by navArgs<CameraFragmentArgs>()
    /**
     * Created lazily on first use. parametersOf hands the prompt id to the module's definition,
     * which reads it as its first Int.
     */
    private val cameraViewModel: CameraViewModel by viewModel { parametersOf(args.promptId) }
    /**
     * Non-null only between onCreateView and onDestroyView. Code that may run later reads it with
     * ?. and does nothing once it is null.
     */
    var binding: CameraFragmentBinding? = null
    /**
     * Built per view in onViewCreated and dropped in onDestroyView. capturePhoto returns early
     * while it is null, and takePhoto then calls nothing.
     */
    var cameraController: CameraXController? = null
    /** Fed by CameraCropTouchListener: the pinch first, then the crop overlay's drags and flings. */
    @JvmField var scaleGestureDetector: ScaleGestureDetector? = null
    @JvmField var gestureDetector: GestureDetector? = null

    /** The system photo picker; a chosen image goes on to the crop screen, a cancelled pick does nothing. */
    val pickImage = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), CameraResultCallback(0, this)::onActivityResult)

    /** The camera permission, asked for when the screen opens; already granted, it answers at once. */
    val requestCameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission(), CameraResultCallback(1, this)::onActivityResult)

    fun getViewModel(): CameraViewModel = cameraViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to container: the fragment adds the returned view itself, and container
        // only lends layout params.
        binding = CameraFragmentBinding.inflate(inflater, container, false)
        return requireNotNull(binding).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The views, and the controller built on them, are released because the fragment outlives
        // its view on the back stack and should hold none of the old view.
        binding = null
        cameraController = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        applyInsetsListener(null) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only top and bottom take the system bars' padding, and the insets are returned as
            // received.
            binding.root.updatePadding(top = bars.top, bottom = bars.bottom)
            insets
        }
        binding.back.setOnClickListener { findNavController().popBackStack() }
        binding.promptsRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // onScanPromptChoose runs in the view's lifecycle scope, so a choice still running is
        // cancelled along with the view.
        binding.promptsRecycler.adapter = ScanPromptsAdapter { group ->
            viewLifecycleOwner.lifecycleScope.launch { cameraViewModel.onScanPromptChoose(group) }
        }
        // Gets the view's lifecycle owner, whose life ends at onDestroyView, not the fragment's.
        cameraController = CameraXController(requireContext(), viewLifecycleOwner, binding.previewView)
        // A hard cast: a layout whose overlay is of another type fails here.
        val cropOverlay = binding.cropOverlayView as CropAreaOverlayView
        gestureDetector = GestureDetector(requireContext(), cropOverlay.gestureListener)
        scaleGestureDetector = ScaleGestureDetector(requireContext(), CameraScaleListener(binding, this))
        // Both detectors are created before the touch listener is set, so they exist from the
        // first touch.
        cropOverlay.setOnTouchListener(CameraCropTouchListener(binding, this))
        // A fling outside the crop area picks the neighbouring category.
        cropOverlay.setOnCropAreaSwipeListener(CameraSwipeListener(this))
        // The crop area starts as the whole preview, which is also its boundary, and starts so again
        // whenever the preview's size changes.
        cropOverlay.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                // Example: a first layout from 0×0 to 1080×1440 sets both boundary and selection
                // to (0, 0, 1080, 1440). A move that keeps the size keeps the user's crop.
                cropOverlay.setBoundaryRect(Rect(0, 0, v.width, v.height))
                cropOverlay.selectedArea = RectF(0f, 0f, v.width.toFloat(), v.height.toFloat())
            }
        }
        binding.cameraGallery.setOnClickListener(CameraClickListener(this, 0))
        binding.cameraTakePhoto.setOnClickListener(CameraClickListener(this, 1))
        binding.cameraFlash.setOnClickListener(CameraClickListener(this, 2))
        cameraViewModel.observeState(viewLifecycleOwner, object : StateObserver {
            override fun render(state: Any?) {
                // Only the second of promptsPair is shown. Both casts are unchecked: a state that
                // isn't a UiState throws ClassCastException, and the list's elements aren't
                // checked here.
                @Suppress("UNCHECKED_CAST")
                val prompts = (state as UiState).promptsPair.second as List<HistoryGroup>
                (binding.promptsRecycler.adapter as ScanPromptsAdapter).submitList(prompts)
            }

            override fun handle(effect: Any) = onEvent(effect)
        })
        // Asked on each view creation, once the listeners and the observer are in place.
        requestCameraPermission.launch(Manifest.permission.CAMERA)
    }

    /** The flash starts off again: its button unselected, as the camera binds with the flash off. */
    fun restartFlash() {
        binding?.cameraFlash?.isSelected = false
    }

    /** Binds the back camera's preview and photo capture to this screen once its preview is laid out. */
    fun capturePhoto() {
        val controller = cameraController ?: return
        // doOnLayout runs at once if the preview is already laid out, or else after its next
        // layout. The provider future then runs CameraBinder on the main executor when ready, with
        // the flash off, as restartFlash assumes.
        binding?.previewView?.doOnLayout {
            val provider = ProcessCameraProvider.getInstance(requireContext())
            provider.addListener(CameraBinder(controller, provider, ImageCapture.FLASH_MODE_OFF), ContextCompat.getMainExecutor(requireContext()))
        }
    }

    /** The denied camera permission's dialog, whose OK runs [onConfirm]. */
    fun dialog(titleRes: Int, messageRes: Int, onConfirm: () -> Unit) = showErrorDialog(titleRes, messageRes, android.R.string.ok, onConfirm)

    private fun onEvent(event: Any) {
        // Effects of any other type are ignored; only the inner when for app errors throws.
        when (event) {
            is OpenCropPhotoEvent -> findNavController().navigate(NavigateToImageCrop(event.uri, event.promptId))
            is OpenOcrResultEvent -> findNavController().navigate(NavigateToOcrResult(event.taskInput))
            is OpenScanChatScreenEvent -> findNavController().navigate(NavigateToScanChat(event.taskInput))
            is BackEvent -> findNavController().popBackStack()
            is CoroutineEvent -> takePhoto()
            is MediaPickEvent -> pickImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            is ShowPickerError -> {
                // The banner's answer (a rewarded ad to watch) comes back under this key.
                setFragmentResultListener("SnBannerFragment.RequestKey.Subscription", BannerResultListener(this))
                findNavController().navigate(NavigateToSnBanner(HtmlRouterPlacement.Limits()))
            }
            is ShowErrorEvent -> when (event.appError) {
                is GenericError -> showErrorDialog(2132017377, 2132017376, 2132017262) {
                    viewLifecycleOwner.lifecycleScope.launch { cameraViewModel.onTryAgain() }
                }
                is NoInternetError, is ErrorRewardCause -> showErrorDialog(2132017303, 2132017302, 2132017341)
                is NoRewardCause -> showErrorDialog(2132017334, 2132017333, 2132017332)
                else -> error("Unsupported app error: ${event.appError}")
            }
        }
    }

    /** Takes the photo, cropped to the overlay's area. A failed capture clears the scanning state. */
    private fun takePhoto() {
        // These early returns cover a view destroyed before the effect arrives. The soft cast also
        // returns for an overlay of another type.
        val previewView = binding?.previewView ?: return
        val cropOverlay = binding?.cropOverlayView as? CropAreaOverlayView ?: return
        // The crop rect is the overlay's selection rounded outward, in the overlay's own
        // coordinates: (10.4, 20.6, 100.2, 200.5) becomes (10, 20, 101, 201). The preview rect is
        // in screen coordinates, and the view model gets both. Both are read when the photo
        // arrives, not when the shutter is pressed. A capture without a saved uri stops there, and
        // onTakePictureFailure is not called.
        cameraController?.takePhoto(
            onPhotoCaptured = { result ->
                val previewRect = IntArray(2).apply { previewView.getLocationOnScreen(this) }.run {
                    // getLocationOnScreen fills the preview's top-left in screen pixels. Example:
                    // at (0, 200) with size 1080×1440, the rect is (0, 200, 1080, 1640).
                    Rect(get(0), get(1), get(0) + previewView.width, get(1) + previewView.height)
                }
                val cropRect = Rect().apply { cropOverlay.selectedArea.roundOut(this) }
                val uri = result.savedUri ?: return@takePhoto
                viewLifecycleOwner.lifecycleScope.launch { cameraViewModel.handleCropPicture(uri, cropRect, previewRect) }
            },
            onPhotoCaptureError = { viewLifecycleOwner.lifecycleScope.launch { cameraViewModel.onTakePictureFailure() } },
        )
    }

    /** An error dialog with one button that closes it and runs [onConfirm]; the user then picks or takes a photo again. */
    fun showErrorDialog(titleRes: Int, messageRes: Int, confirmTextRes: Int, onConfirm: () -> Unit = {}) {
        // The dialog is shown at once and not kept by the fragment. Back cancels it without
        // running onConfirm.
        AlertDialog.Builder(requireContext())
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(confirmTextRes) { _, _ -> onConfirm() }
            .show()
    }
}
