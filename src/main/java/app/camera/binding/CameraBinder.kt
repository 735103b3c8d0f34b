/*
 * Binds the back camera for the controller when run: it waits for the camera provider, picks a
 * target size, builds a preview and a still-capture use case, then binds both to the controller's
 * lifecycle owner. All results are written into the controller (cameraBinding, preview,
 * imageCapture, camera), and camera is also read back on a later run to list JPEG output sizes.
 * The order matters: the provider is stored first, and preview and imageCapture are set before the
 * use case group is built from them.
 */
package app.camera.binding

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.util.Rational
import android.util.Size
import android.view.Surface
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.ViewPort
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import com.google.common.util.concurrent.ListenableFuture
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.controller.CameraXController
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import logging.Logger
import kotlin.math.abs

class CameraBinder(
    private val controller: CameraXController,
    private val cameraProvider: ListenableFuture<ProcessCameraProvider>,
    private val flashMode: Int,
) : Runnable {

    override fun run() {
        // Blocks the calling thread until the provider future completes; a failed future throws
        // out of run before anything is bound.
        controller.cameraBinding = cameraProvider.get()
        val previewView = controller.previewViewRef.get()
        // Zero when the preview view is gone or not yet laid out; these zeros flow into the
        // fallback size and the view port ratio.
        val width = previewView?.width ?: 0
        val height = previewView?.height ?: 0

        val provider = controller.cameraBinding
        val targetSize = if (provider != null) {
            val backCameraInfo = provider.availableCameraInfos.firstOrNull {
                it.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA
            }
            if (backCameraInfo == null) {
                Size(width, height)
            } else {
                val camera = controller.camera
                // Sizes are read only when controller.camera is already set, such as from an
                // earlier run; otherwise the list is empty and the view size is used.
                val supportedSizes = if (camera != null) {
                    // A missing stream map throws here, outside the try below, so the exception
                    // leaves run uncaught.
                    val streamConfigurationMap = Camera2CameraInfo.from(camera.cameraInfo)
                        .getCameraCharacteristic(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                        ?: throw IllegalStateException("Camera characteristics not available.")
                    streamConfigurationMap.getOutputSizes(ImageFormat.JPEG)?.asSequence()?.toList() ?: emptyList()
                } else {
                    emptyList()
                }
                // Pick the JPEG output size whose aspect ratio is closest to the preview view's
                val viewRatio = width.toFloat() / height
                // The view's size when the list is empty: no camera is bound yet or the map has no
                // JPEG sizes.
                var bestSize = supportedSizes.firstOrNull() ?: Size(width, height)
                var minDifference = Float.MAX_VALUE
                for (candidate in supportedSizes) {
                    // For a 1080x2340 view (ratio about 0.46), 4000x3000 differs by about 0.87 and
                    // 1920x1080 by about 1.32, so 4000x3000 wins.
                    val difference = abs(candidate.width.toFloat() / candidate.height - viewRatio)
                    if (difference < minDifference) {
                        bestSize = candidate
                        minDifference = difference
                    }
                }
                bestSize
            }
        } else {
            Size(width, height)
        }

        // Only strictly wider than tall gives 16:9; square or taller gives 4:3, so the 4000x3000
        // pick yields 16:9 while a 1080x2340 view-size fallback yields 4:3.
        val previewAspectRatio =
            if (targetSize.width > targetSize.height) AspectRatio.RATIO_16_9 else AspectRatio.RATIO_4_3
        val previewResolutionSelector = ResolutionSelector.Builder()
            .setAspectRatioStrategy(AspectRatioStrategy(previewAspectRatio, AspectRatioStrategy.FALLBACK_RULE_AUTO))
            .build()
        val preview = Preview.Builder()
            .setResolutionSelector(previewResolutionSelector)
            .build()
        // If the view is gone, the preview gets no surface provider.
        controller.previewViewRef.get()?.let { view ->
            preview.setSurfaceProvider(view.surfaceProvider)
            view.scaleType = PreviewView.ScaleType.FILL_CENTER
        }
        controller.preview = preview

        val captureAspectRatio =
            if (targetSize.width > targetSize.height) AspectRatio.RATIO_16_9 else AspectRatio.RATIO_4_3
        val captureResolutionSelector = ResolutionSelector.Builder()
            .setAspectRatioStrategy(AspectRatioStrategy(captureAspectRatio, AspectRatioStrategy.FALLBACK_RULE_AUTO))
            .build()
        val imageCaptureBuilder = ImageCapture.Builder()
            .setResolutionSelector(captureResolutionSelector)
        // Uses the display's current rotation so captured images match the screen orientation, or
        // ROTATION_0 when the view or display is missing.
        val targetRotation = controller.previewViewRef.get()?.display?.rotation ?: Surface.ROTATION_0
        controller.imageCapture = imageCaptureBuilder
            .setTargetRotation(targetRotation)
            .setFlashMode(flashMode)
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .build()

        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        try {
            // Releases use cases from a previous run before binding the new group; a null hit by
            // the !! here or below throws inside the try and is only logged.
            controller.cameraBinding!!.unbindAll()
            val lifecycleOwner = controller.lifecycleOwner

            val useCaseGroupBuilder = UseCaseGroup.Builder()
                .addUseCase(controller.preview!!)
                .addUseCase(controller.imageCapture!!)
            val viewWidth = controller.previewViewRef.get()?.width ?: 0
            val viewHeight = controller.previewViewRef.get()?.height ?: 0
            // The view port gives preview and capture the same visible crop, matching the view's
            // aspect ratio and the preview's rotation.
            val viewPort = ViewPort.Builder(Rational(viewWidth, viewHeight), controller.preview!!.targetRotation)
                .build()
            val useCaseGroup = useCaseGroupBuilder
                .setViewPort(viewPort)
                .build()

            // camera is assigned only on success; after a failed bind it keeps its earlier value
            // while everything has been unbound.
            controller.camera = controller.cameraBinding!!.bindToLifecycle(lifecycleOwner, cameraSelector, useCaseGroup)
        } catch (exc: Exception) {
            // Any bind failure is only logged.
            Logger.log(LogLevel.ERROR)
        }
    }
}
