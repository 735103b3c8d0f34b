/*
 * Starts a Play Core immediate update flow for the given activity after the same bit check on
 * required options, and finishes by asking the manager to complete the update.
 */
package app.update

import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.appupdate.AppUpdateInfo
import updates.UpdateHandler

object ImmediateUpdateHandler : UpdateHandler {
    override fun startUpdate(
        appUpdateManager: AppUpdateManager,
        info: AppUpdateInfo,
        activity: AppCompatActivity
    ) {
        // Both required option properties (appUpdateType, allowAssetPackDeletion) are always set here
        val setProperties = (0 or 1 or 2).toByte()
        if (setProperties.toInt() != 3) {
            val missing = StringBuilder()
            // Bit 1 stands for appUpdateType, bit 2 for allowAssetPackDeletion; the value 3 means
            // both are set.
            if ((setProperties.toInt() and 1) == 0) {
                missing.append(" appUpdateType")
            }
            if ((setProperties.toInt() and 2) == 0) {
                missing.append(" allowAssetPackDeletion")
            }
            throw IllegalStateException("Missing required properties:" + missing.toString())
        }

        // IMMEDIATE runs the full-screen update flow, which the user goes through before returning
        // to the app.
        appUpdateManager.startUpdateFlow(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))

    }

    override fun completeUpdate(appUpdateManager: AppUpdateManager) {
        // Delegates straight to the manager to finish the update.
        appUpdateManager.completeUpdate()
    }
}
