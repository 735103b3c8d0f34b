package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.controller

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.math.MathUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.DefaultLifecycleObserver
import android.net.Uri
import homework.helper.math.solver.answers.essay.writer.ai.lib.platform.manager.impl.FileManagerImpl
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import logging.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.ref.WeakReference

/**
 * Wrapper class for managing camera related logic.
 */
class CameraXController(
  private val context: Context,
  internal val lifecycleOwner: LifecycleOwner,
  previewView: PreviewView,
) : KoinComponent {

  private val tempFileProvider: FileManagerImpl by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
  /**
   * Held weakly so this controller does not keep the view, and its context, alive after the screen
   * is gone.
   */
  internal val previewViewRef: WeakReference<PreviewView> = WeakReference(previewView)
  /** Set by the bind step, app.camera.binding.CameraBinder. */
  internal var cameraBinding: ProcessCameraProvider? = null
  var imageCapture: ImageCapture? = null
    internal set
  internal var preview: Preview? = null
  internal var camera: Camera? = null

  /**
   * On destruction the use cases are unbound and every reference is dropped, so later calls to
   * setZoomRatio or takePhoto return without doing anything.
   */
  init {
    lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
      override fun onDestroy(owner: LifecycleOwner) {
        Logger.d("Camera X Controller: Destroyed")

        previewViewRef.clear()
        cameraBinding?.unbindAll()
        cameraBinding = null
        imageCapture = null
        preview = null
        camera = null
      }
    })
  }

  /**
   * Sets the zoom ratio of the camera.
   *
   * @param linearZoom The factor applied to the current zoom ratio; the result is clamped
   * to the supported zoom range.
   */
  fun setZoomRatio(linearZoom: Float) {
    // Without a camera the request is ignored; nothing is queued for later.
    val camera = this.camera ?: return
    val cameraInfo = camera.cameraInfo
    val cameraControl = camera.cameraControl

    // If no zoom state has been published yet, the call does nothing.
    cameraInfo.zoomState.value?.also { zoomState ->
      val newZoom = zoomState.zoomRatio * linearZoom
      // When the range is unknown, both bounds fall back to 1, which pins the zoom at 1x.
      val minZoom = cameraInfo.zoomState.value?.minZoomRatio ?: 1F

      // Example: current ratio 2.0 and factor 1.5 give 3.0; with a supported range of 1.0 to 2.5,
      // the ratio sent is 2.5.
      val clampedZoom = MathUtils.clamp(
        /* value = */ newZoom,
        /* min = */ minZoom,
        /* max = */ cameraInfo.zoomState.value?.maxZoomRatio ?: 1F,
      )

      cameraControl.setZoomRatio(
        /* ratio = */
        clampedZoom,
      )

      // At the minimum zoom the preview fills the view. At any other zoom it is fitted whole
      // inside the view.
      previewViewRef.get()?.also { previewView ->
        if (clampedZoom == minZoom) {
          previewView.scaleType = PreviewView.ScaleType.FILL_CENTER
        } else {
          previewView.scaleType = PreviewView.ScaleType.FIT_CENTER
        }
      }
    }
  }

  /**
   * Takes a photo using the image capture api
   *
   * @param onPhotoCaptured The callback to be invoked when the photo is captured.
   * @param onPhotoCaptureError The callback to be invoked when an error occurs.
   * @see [ImageCapture.takePicture]
   */
  fun takePhoto(
    onPhotoCaptured: (ImageCapture.OutputFileResults) -> Unit,
    onPhotoCaptureError: (ImageCaptureException) -> Unit,
  ) {
    // Silently returns when no camera is bound (its capture use case counts only then) and no
    // stand-in picture is handed in; neither callback runs.
    val imageCapture = this.imageCapture.takeIf { camera != null }
    if (imageCapture == null && StandInCapture.picture == null) return
    lifecycleOwner.lifecycleScope.launch {
      // If the temp file cannot be created, no capture starts and neither callback is invoked.
      tempFileProvider.createTempFile(extension = ".jpg").onSuccess { outputFile ->
        Logger.d { "Camera Controller: Creating temp file: $outputFile" }

        if (imageCapture == null) {
          // No camera: the stand-in picture is saved as the captured photo.
          StandInCapture.picture?.copyTo(outputFile, overwrite = true)
          onPhotoCaptured(ImageCapture.OutputFileResults(Uri.fromFile(outputFile)))
          return@onSuccess
        }
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder(outputFile).build()

        // Callbacks run on the main thread because the main executor is passed.
        imageCapture.takePicture(
          /* outputFileOptions = */ outputFileOptions,
          /* executor = */ ContextCompat.getMainExecutor(context),
          /* imageSavedCallback = */
          object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
              onPhotoCaptured(outputFileResults)
            }

            override fun onError(exc: ImageCaptureException) {
              onPhotoCaptureError(exc)
            }
          },
        )
      }
    }
  }
}
