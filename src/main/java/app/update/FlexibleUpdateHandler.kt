/*
 * Starts a Play Core flexible update flow for the given activity after a check on required option
 * bits; the completion step does nothing.
 */
package app.update

import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.appupdate.AppUpdateInfo
import updates.UpdateHandler

object FlexibleUpdateHandler : UpdateHandler {
    override fun startUpdate(
        appUpdateManager: AppUpdateManager,
        info: AppUpdateInfo,
        activity: AppCompatActivity
    ) {
        // Both required option properties (appUpdateType, allowAssetPackDeletion) are always set here
        val setProperties = (0 or 1 or 2).toByte()
        if (setProperties.toInt() != 3) {
            val missing = StringBuilder()
            // Bit 1 stands for appUpdateType and bit 2 for allowAssetPackDeletion; each clear bit
            // adds its name to the exception message.
            if ((setProperties.toInt() and 1) == 0) {
                missing.append(" appUpdateType")
            }
            if ((setProperties.toInt() and 2) == 0) {
                missing.append(" allowAssetPackDeletion")
            }
            throw IllegalStateException("Missing required properties:" + missing.toString())
        }

        // Default options for FLEXIBLE let the download run in the background while the app stays
        // usable.
        appUpdateManager.startUpdateFlow(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))
    }

    /**
     * Empty body, so calling it leaves the manager untouched.
     */
    override fun completeUpdate(appUpdateManager: AppUpdateManager)
    {

    }
}
