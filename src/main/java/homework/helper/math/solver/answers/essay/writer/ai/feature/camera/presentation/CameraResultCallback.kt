/*
 * Routes two activity results from the camera fragment into its view model. A picked image Uri
 * goes to onImageSelected in a coroutine. A granted camera permission is reported, and then flash
 * and capture restart. A denial is reported and followed by one of two dialogs, chosen by whether
 * Android would still show a rationale.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import C7.PermissionCallback
import android.Manifest
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import kotlinx.coroutines.launch
import logging.Logger as Logger2

// Handles the media picker result (branch 0) and the camera permission result (other branches).
class CameraResultCallback(
    private val branch: Int,
    private val fragment: CameraFragment,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (branch) {
            0 -> {
                // A null Uri is only logged, and nothing reaches the view model.
                result as Uri?

                if (result != null) {
                    Logger2.log(LogLevel.DEBUG)
                    // Launched in the fragment's own lifecycleScope, not the view's, so it is not
                    // tied to the view being alive.
                    fragment.lifecycleScope.launch { fragment.getViewModel().onImageSelected(result) }
                } else {
                    Logger2.log(LogLevel.DEBUG)
                }
            }
            else -> {
                result as Boolean
                if (result) {
                    fragment.getViewModel().onCameraPermissionGranted()
                    fragment.restartFlash()
                    fragment.capturePhoto()
                } else {
                    // In this denied branch, Android returns true when the user can still be asked
                    // again and usually false when further requests would show no prompt. Each
                    // case gets its own texts and its own PermissionCallback variant, 0 or 1.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), Manifest.permission.CAMERA)) {
                        fragment.getViewModel().onCameraPermissionDecline()
                        fragment.dialog(
                            2132017589,
                            2132017591,
                            PermissionCallback(fragment, 0),
                        )
                    } else {
                        fragment.getViewModel().onCameraPermissionDecline()
                        fragment.dialog(
                            2132017588,
                            2132017590,
                            PermissionCallback(fragment, 1),
                        )
                    }
                }
            }
        }
    }
}
