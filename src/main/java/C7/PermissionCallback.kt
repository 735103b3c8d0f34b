/*
 * Picks a recovery for a denied camera permission by its fixed action code; code 0 relaunches the
 * fragment's permission launcher, and the result comes back through that launcher's own callback.
 */
package C7

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.CameraFragment

/**
 * The button of the camera screen's denied-permission dialog: action 0 asks for the camera
 * permission again; any other action, where the system no longer asks, opens the app's settings.
 */
class PermissionCallback(private val fragment: CameraFragment, private val action: Int) : () -> Unit {
    override fun invoke() {
        if (action == 0) {
            fragment.requestCameraPermission.launch(Manifest.permission.CAMERA)
        } else {
            // Any code but 0, such as 1, lands here; requireContext throws if the fragment is
            // detached when the button is pressed.
            fragment.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", fragment.requireContext().packageName, null)))
        }
    }
}
