/*
 * Satisfies UpdateHandler with two empty methods, so neither starting nor completing an update
 * touches the manager or activity.
 */
package app.update

import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import updates.UpdateHandler

object NoOpUpdateHandler : UpdateHandler {
    override fun startUpdate(
        appUpdateManager: AppUpdateManager,
        info: AppUpdateInfo,
        activity: AppCompatActivity
    ) {
        // no-op
    }

    /**
     * Like startUpdate, makes no call on the manager.
     */
    override fun completeUpdate(appUpdateManager: AppUpdateManager)
    {

    }
}
