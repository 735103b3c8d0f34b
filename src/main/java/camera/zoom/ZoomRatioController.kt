/*
 * Tracks a camera zoom ratio, writes it into every capture request and calls a(null) on the
 * waiting completer once a capture result shows that ratio was used. setZoomRatio stores the ratio
 * and completer, applyCaptureOptions copies the ratio into each request, and onCaptureResult
 * checks each result against the target. At most one completer waits at a time, and both a new
 * ratio and resetZoom pass the old one a cancellation exception.
 */
package camera.zoom

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.util.Range
import androidx.camera.core.CameraControl
import androidx.concurrent.futures.b_2
import capture.CaptureOptions
import characteristics.CameraCharacteristicsSource

class ZoomRatioController(cameraCharacteristicsSource: CameraCharacteristicsSource) :
    ZoomControl {
    /**
     * Ratio that applyCaptureOptions writes into each request; resetZoom sets it back to 1.0.
     */
    var zoomRatio = 1.0f
    /**
     * Ratio a result's request must carry before the waiting completer is called.
     */
    var targetZoomRatio = 1.0f
    val zoomRatioRange: Range<Float>
    /**
     * Can only become true on API 34 and later, when the device lists the zoom settings override.
     */
    var settingsOverrideSupported = false
    var completer: b_2<Void>? = null

    init {
        // The range must be present, because a null lookup fails this non-null cast and the
        // constructor throws.
        zoomRatioRange = cameraCharacteristicsSource.get(
            CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE) as Range<Float>
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            settingsOverrideSupported =
                (cameraCharacteristicsSource.impl.characteristics as CameraCharacteristics)[CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES]?.contains(
                    CameraMetadata.CONTROL_SETTINGS_OVERRIDE_ZOOM) == true
        }
    }

    override fun setZoomRatio(zoomRatio: Float, completer: b_2<Void>) {
        this.zoomRatio = zoomRatio
        this.completer?.b(
            CameraControl.OperationCanceledException("There is a new zoomRatio being set"))
        this.targetZoomRatio = this.zoomRatio
        this.completer = completer
    }

    override fun getMaxZoomRatio(): Float {
        return zoomRatioRange.upper
    }

    override fun getMinZoomRatio(): Float {
        return zoomRatioRange.lower
    }

    override fun applyCaptureOptions(captureOptions: CaptureOptions) {
        captureOptions.setCaptureRequestOption(CaptureRequest.CONTROL_ZOOM_RATIO,
            zoomRatio)
        if (settingsOverrideSupported && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            captureOptions.setCaptureRequestOption(CaptureRequest.CONTROL_SETTINGS_OVERRIDE,
                CameraMetadata.CONTROL_SETTINGS_OVERRIDE_ZOOM)
        }
    }

    override fun resetZoom() {
        zoomRatio = 1.0f
        if (completer != null) {
            completer!!.b(CameraControl.OperationCanceledException("Camera is not active."))
            completer = null
        }
    }

    override fun onCaptureResult(result: TotalCaptureResult) {
        if (completer != null) {
            // Reads the ratio from the request behind the result. For example, after
            // setZoomRatio(2.0f), results whose requests still carry 1.0 are skipped, and the
            // first one carrying 2.0 clears the completer.
            val currentZoomRatio = result.request?.get(CaptureRequest.CONTROL_ZOOM_RATIO)
            if (currentZoomRatio == null) return
            if (targetZoomRatio == currentZoomRatio) {
                completer!!.a(null)
                completer = null
            }
        }
    }
}
