/*
 * Shows the image passed in the navigation arguments in a crop view and hands the user's crop to
 * ImageCropViewModel. The image URI is decoded with Coil after the crop view is laid out. The crop
 * view reports resizes and moves to the view model, and the crop button sends the cropped data to
 * it. View model state is read back for isScanning, which adds or removes a Lottie overlay. View
 * model events return to the camera, open the OCR result or chat screen, or show an error dialog.
 * The binding exists only from onCreateView to onDestroyView, and every view access depends on
 * that window.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.camera.ui.OpenOcrResultEvent
import app.camera.ui.OpenScanChatScreenEvent
import app.camera.ui.ShowErrorEvent
import app.imagecrop.ImageCropNavigator
import app.navigation.events.RetakePhotoEvent
import coil.ImageLoader
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.airbnb.lottie.LottieAnimationView
import app.crop.CropChangeCallback
import databinding.ImageCropFragmentBinding
import errors.GenericError
import errors.NoInternetError
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.buildStateRenderer
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.bindViewEvents
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.renderViewState
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.CropChangeBehavior
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import app.navigation.events.ImageCropFragmentArgs
import app.navigation.events.LoadingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger as L
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import render.RenderQueue
import views.applyTextStyle

class ImageCropFragment : EdgeToEdgeFragment() {

    //region PRIVATE PROPERTIES
    private var binding: ImageCropFragmentBinding? = null

    private val navigator: ImageCropNavigator by inject()
    @get:JvmName("getViewModel")
    internal val viewModel: ImageCropViewModel by viewModel { parametersOf(args.promptId) }
    private val args: ImageCropFragmentArgs by navArgs()
    /**
     * A Koin-provided animation view under a named qualifier, attached to the root while scanning
     * and removed from it again when the view is destroyed.
     */
    private val lottie: LottieAnimationView by inject(named("LottieAnimationView.ScanningTask"))

    /**
     * isScanning true adds the overlay and false removes it.
     */
    private val stateRenderer: RenderQueue = buildStateRenderer {
        addRender(LoadingState::isScanning, { if (it) onScanningStarted() else onScanningFinished() })
    }
    //endregion

    //region OVERRIDDEN METHODS
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        L.log(LogLevel.DEBUG)
        // Not attached to the container here; the fragment framework attaches the returned root
        // itself.
        return ImageCropFragmentBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        L.log(LogLevel.DEBUG)
        // Detaches the overlay and clears the crop listener before dropping the binding, so
        // neither keeps a reference into the discarded layout.
        binding!!.root.removeView(lottie)
        binding!!.cropView.setOnCropAreaListener(null)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        L.log(LogLevel.DEBUG)
        // Runs on every creation of the view, including when the user comes back to this
        // destination and the view is rebuilt.
        viewModel.onResetTrackEventFlags()
        // A non-null local copy, captured by the listeners and coroutines below.
        val binding = binding!!

        applyInsetsListener(null) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the top and bottom system bar heights are applied; side insets are ignored.
            binding.root.updatePadding(top = bars.top, bottom = bars.bottom)
            insets
        }

        val closeIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_close_toolbar_50)
        binding.toolbar.apply {
            navigationIcon = closeIcon
            // The close icon asks for confirmation first: only the positive button pops the back
            // stack, and cancelling the dialog does nothing.
            setNavigationOnClickListener {
                showAlertDialog(
                    titleRes = R.string.cropping_exit_title,
                    messageRes = R.string.cropping_exit_body,
                    confirmRes = R.string.cropping_exit_confirm,
                    onConfirm = ::onNavigateBack,
                    onCancel = {}
                )
            }
        }

        // The bitmap is loaded only once the crop view has its size
        binding.cropView.doOnLayout {
            // toBitmap switches to IO and returns to the main thread for setBitmap; a failed load
            // passes null to setBitmap.
            lifecycleScope.launch {
                val imageLoader = requireContext().imageLoader
                val imageCropUri = args.imageCropUri
                val bitmap = imageCropUri.toBitmap(imageLoader)
                binding.cropView.setBitmap(bitmap)
            }
        }

        binding.cropView.setOnCropAreaListener(object : CropChangeCallback {
            override fun onCropChanged(cropChangeBehavior: CropChangeBehavior) {
                // Only a bottom-right resize and a move of the image reach the view model; every
                // other behaviour is ignored.
                when (cropChangeBehavior) {
                    CropChangeBehavior.BOTTOM_RIGHT_RESIZE -> {
                        viewModel.onScaleCrop()
                    }

                    CropChangeBehavior.IMAGE_MOVEMENT -> {
                        viewModel.onMoveCrop()
                    }

                    else -> Unit
                }
            }
        })

        binding.cropButton.apply {
            applyTextStyle(
                R.style.Base_BodyMedium_BodyLarge,
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL) Gravity.START else Gravity.END
            )
            setOnClickListener {
                // Runs in the view lifecycle scope, so pending work is cancelled if the view is
                // destroyed before the crop data is ready.
                viewLifecycleOwner.lifecycleScope.launch {
                    val data = binding.cropView.getCroppedBitmapData()
                    viewModel.onCropPicture(data)
                }
            }
        }

        binding.retakeButton.apply {
            setOnClickListener(ImageCropRetakeClickListener(this@ImageCropFragment))
        }

        viewModel.renderViewState(viewLifecycleOwner, Lifecycle.State.RESUMED, stateRenderer)
        viewModel.bindViewEvents(viewLifecycleOwner) {
            when (it) {
                is RetakePhotoEvent -> {
                    // Pops back to the camera destination without removing it (inclusive is
                    // false), so the camera screen is shown again.
                    findNavController().popBackStack(R.id.cameraFragment, false)
                }

                is OpenOcrResultEvent -> navigator.navigateToOcrResult(this, it.taskInput)

                is OpenScanChatScreenEvent -> navigator.navigateToChat(this, it.taskInput)

                is ShowErrorEvent -> when (it.appError) {
                    is GenericError -> showErrorDialog(2132017377, 2132017376, 2132017262, ImageCropRetryAction(this@ImageCropFragment, 0))
                    is NoInternetError -> showErrorDialog(2132017303, 2132017302, 2132017341, ImageCropRetryAction(this@ImageCropFragment, 1))
                    else -> error("Unsupported app error: ${it.appError}")
                }
            }
        }
    }
    //endregion

    //region PRIVATE METHODS
    private fun onScanningStarted() {
        // Appends the overlay as the root's last child; Android requires the view to have no
        // parent at this point.
        binding!!.root.addView(lottie)
    }

    private fun onScanningFinished() {
        // removeView has no effect when the overlay is not a child, so this method and
        // onDestroyView may both run.
        binding!!.root.removeView(lottie)
    }

    private fun showAlertDialog(
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        @StringRes confirmRes: Int,
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
    ) {
        // Has no negative button: the positive button calls onConfirm, and dismissing with back or
        // an outside tap calls onCancel.
        AlertDialog.Builder(requireContext())
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(confirmRes) { _, _ -> onConfirm() }
            .setOnCancelListener { onCancel() }
            .show()
    }

    /** An error dialog with one button that closes it and runs [onConfirm]: a retake or a retry of the recognition. */
    private fun showErrorDialog(@StringRes titleRes: Int, @StringRes messageRes: Int, @StringRes confirmRes: Int, onConfirm: () -> Any?) {
        // Unlike showAlertDialog, it has no cancel listener, so dismissing the dialog without
        // pressing the button runs nothing.
        AlertDialog.Builder(requireContext())
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(confirmRes) { _, _ -> onConfirm() }
            .show()
    }

    private fun onNavigateBack() {
        // Pops only the top entry of the back stack, whereas RetakePhotoEvent pops back to the
        // camera destination.
        findNavController().popBackStack()
    }

    /**
     * Decodes on the IO dispatcher with hardware bitmaps disabled, so the result is a software
     * bitmap whose pixels can be read.
     */
    private suspend fun Uri.toBitmap(loader: ImageLoader): Bitmap? = withContext(Dispatchers.IO) {
        val uri = this@toBitmap
        val request = ImageRequest.Builder(requireContext())
            .data(uri)
            .allowHardware(false)
            .build()
        // Coil's execute suspends until the request finishes and reports failure as an ErrorResult
        // instead of throwing. The cast chain therefore yields null for a failed load or for a
        // drawable that is not a BitmapDrawable.
        val result = loader.execute(request)
        ((result as? SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
    }
    //endregion
}
