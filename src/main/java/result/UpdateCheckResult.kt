package result

import com.google.android.play.core.appupdate.AppUpdateInfo

/** No update is offered. */
object NoUpdate

/** Play reports an update for [info]. */
data class UpdateAvailable(val info: AppUpdateInfo)

/** The update check failed with [exception]. */
data class UpdateFailed(val exception: Exception)
