/*
 * Strategy interface over Play Core's AppUpdateManager. Callers pass the manager into both calls,
 * so an implementation need not keep its own.
 */
package updates

import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager

/** How an available in-app update is started and completed (flexible, immediate or none). */
interface UpdateHandler {
    fun startUpdate(appUpdateManager: AppUpdateManager, info: AppUpdateInfo, activity: AppCompatActivity)

    fun completeUpdate(appUpdateManager: AppUpdateManager)
}
