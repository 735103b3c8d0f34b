package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation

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
import androidx.core.view.doOnLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import coil.ImageLoader
import coil.imageLoader
import app.result.ImageRequest
import coil.request.SuccessResult
import com.airbnb.lottie.LottieAnimationView
import app.crop.CropChangeCallback
import databinding.ImageCropFragmentBinding
import app.dialog.DialogBuilder
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.buildStateRenderer
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.observeEffects
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.observeState
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.CropChangeBehavior
import homework.helper.math.solver.answers.essay.writer.ai.lib.dialog.AlertDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import app.navigation.events.ImageCropFragmentArgs
import app.navigation.events.LoadingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.L
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import render.ViewStateRenderer
import app.camera.ui.InsetsApplier
import views.applyTextStyle

class ImageCropFragment : EdgeToEdgeFragment() {

    //region PRIVATE PROPERTIES
    private var binding: ImageCropFragmentBinding? = null

    private val navigator: ImageCropNavigator by inject()
    private val viewModel: ImageCropViewModel by viewModel()
    private val args: ImageCropFragmentArgs by navArgs()
    private val lottie: LottieAnimationView by inject(named("LottieAnimationView.ScanningTask"))

    private val stateRenderer: ViewStateRenderer<LoadingState> = buildStateRenderer {
        // True attaches the shared animation to the root and false detaches it. Removing a view
        // that is not a child does nothing.
        add(LoadingState::isScanning, { if (it) onScanningStarted() else onScanningFinished() })
    }
    //endregion

    //region OVERRIDDEN METHODS
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        L.setLevel(LogLevel.DEBUG)
        return ImageCropFragmentBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        L.setLevel(LogLevel.DEBUG)
        // The animation view is injected rather than inflated, so it can outlive this view.
        // Detaching it here lets a later view add it again, since a view with a parent cannot be
        // added to another.
        binding!!.root.removeView(lottie)
        // Clearing the listener drops the crop view's reference to the anonymous callback, which
        // holds this fragment.
        binding!!.cropView.setOnCropAreaListener(null)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        L.setLevel(LogLevel.DEBUG)
        // The flags are reset every time the view is created, including after returning from the
        // back stack.
        viewModel.onResetTrackEventFlags()
        val binding = binding!!

        applyInsetsListener(null, InsetsApplier(binding, this))

        val closeIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_close_toolbar_50)
        binding.toolbar.apply {
            navigationIcon = closeIcon
            setNavigationOnClickListener {
                // Confirming leaves the screen, and cancelling keeps the current crop.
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
            lifecycleScope.launch {
                val imageLoader = requireContext().imageLoader
                val imageCropUri = args.imageCropUri
                // Loading runs on the IO dispatcher. A failed load passes null to the crop view.
                val bitmap = imageCropUri.toBitmap(imageLoader)
                binding.cropView.setBitmap(bitmap)
            }
        }

        binding.cropView.setOnCropAreaListener(object : CropChangeCallback {
            override fun onCropChanged(cropChangeBehavior: CropChangeBehavior) {
                when (cropChangeBehavior) {
                    CropChangeBehavior.BOTTOM_RIGHT_RESIZE -> {
                        viewModel.onScaleCrop()
                    }

                    CropChangeBehavior.IMAGE_MOVEMENT -> {
                        viewModel.onMoveCrop()
                    }
                }
            }
        })

        binding.cropButton.apply {
            applyTextStyle(
                R.style.Base_BodyMedium_BodyLarge,
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL) Gravity.START else Gravity.END
            )
            setOnClickListener {
                // This uses the view's lifecycle scope, so a pending crop is cancelled when the
                // view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    val data = binding.cropView.getCroppedBitmapData()
                    viewModel.onCropPicture(data)
                }
            }
        }

        binding.retakeButton.apply {
            setOnClickListener { viewModel.onBackTakePicture() }
        }

        // State is rendered only while the view is at least RESUMED, so the animation is added or
        // removed only then.
        viewModel.observeState(viewLifecycleOwner, Lifecycle.State.RESUMED, stateRenderer)
        viewModel.observeEffects(viewLifecycleOwner) {
            when (it) {
                is ImageCropNavigationEffect.NavigateBackToCameraScreen -> {
                    // With inclusive false, the camera screen stays on the stack and becomes the
                    // top entry. Only the entries above it are popped.
                    navController.popBackStack(R.id.cameraFragment, false)
                }

                is ImageCropNavigationEffect.NavigateToPaywallScreen -> {
                    navController.navigate(
                        NavGraphDirections.actionGlobalPayWallFragment(
                            paywallConfig = it.paywallConfig
                        )
                    )
                }

                is ImageCropNavigationEffect.NavigateToResultScreen -> {
                    navController.navigate(it.directions)
                }

                ImageCropNavigationEffect.NavigateBack -> onNavigateBack()
            }
        }
    }
    //endregion

    //region PRIVATE METHODS
    private fun onScanningStarted() {
        binding!!.root.addView(lottie)
    }

    private fun onScanningFinished() {
        binding!!.root.removeView(lottie)
    }

    private fun showAlertDialog(
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        @StringRes confirmRes: Int,
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
    ) {
        val builder = DialogBuilder().apply {
            title = getString(titleRes)
            message = getString(messageRes)
            positiveButtonText = getString(confirmRes)
            onPositiveClick = onConfirm
            onNegativeClick = onCancel
        }
        AlertDialogFragment(builder).show(parentFragmentManager, "AlertDialogFragment")
    }

    /**
     * Hardware bitmaps are disabled because a hardware bitmap's pixels cannot be read or drawn on
     * a software canvas, which cropping needs. The result is null when loading fails or the
     * drawable is not a BitmapDrawable.
     */
    private suspend fun Uri.toBitmap(loader: ImageLoader): Bitmap? = withContext(Dispatchers.IO) {
        val uri = this@toBitmap
        val request = ImageRequest.Builder(requireContext())
            .data(uri)
            .allowHardware(false)
            .build()
        val result = loader.execute(request)
        ((result as? SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
    }
    //endregion
}
