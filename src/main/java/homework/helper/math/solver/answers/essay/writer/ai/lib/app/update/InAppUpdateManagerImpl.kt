/*
 * Checks Google Play for an app update and drives its install through a pluggable update handler.
 * checkForUpdates stores the handler and emits exactly one result: NoUpdate, UpdateAvailable or
 * UpdateFailed. An available update's info is cached in appUpdateInfo, and startUpdateFlow needs
 * that cache before it can start. resumeInProgressUpdate registers the install-state listener once
 * for the immediate handler, offers a completion snackbar when a download has finished, and
 * restarts the flow for an update already in progress; unregisterListener undoes that
 * registration. checkForUpdates, startUpdateFlow, resumeInProgressUpdate and unregisterListener
 * all return early for the no-op handler.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.app.update

import android.content.IntentSender
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import install.InstallStateListener
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import logging.Logger
import app.device.info.ActivityHolder
import app.device.info.ResourceHelper
import result.NoUpdate
import result.UpdateAvailable
import result.UpdateFailed
import app.update.ImmediateUpdateHandler
import app.update.NoOpUpdateHandler
import updates.UpdateHandler

class InAppUpdateManagerImpl(
    val activityProvider: ActivityHolder,
    val appUpdateManager: AppUpdateManager,
    val resourceProvider: ResourceHelper
) {
    /**
     * Stays null until a check or a resume finds an update, and startUpdateFlow does nothing while
     * it is null.
     */
    var appUpdateInfo: AppUpdateInfo? = null
    /**
     * Acts as the handler until checkForUpdates replaces it.
     */
    var updateStrategy: UpdateHandler = ImmediateUpdateHandler

    /**
     * Set and cleared only by resumeInProgressUpdate and unregisterListener, so repeated resumes
     * do not register the listener twice.
     */
    var listenerRegistered = false
    val installStateListener = InstallStateListener(this)

    /**
     * The flow is cold, so the handler is stored and the query made only when a collector
     * subscribes, not when this method is called.
     */
    fun checkForUpdates(updateStrategy: UpdateHandler) = flow {
        this@InAppUpdateManagerImpl.updateStrategy = updateStrategy

        if (updateStrategy is NoOpUpdateHandler) {
            emit(NoUpdate); return@flow
        }

        try {
            // Turns the Play task callbacks into a suspension, and a task failure is rethrown here
            // and handled by the catch below.
            val info = suspendCancellableCoroutine<AppUpdateInfo> { continuation ->
                appUpdateManager.appUpdateInfo
                    .addOnSuccessListener { continuation.resume(it) }
                    .addOnFailureListener { continuation.resumeWithException(it) }
            }
            // Only UPDATE_AVAILABLE counts, so every other availability, including an update
            // already in progress, emits NoUpdate.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                appUpdateInfo = info
                emit(UpdateAvailable(info))
            } else emit(NoUpdate)
        } catch (exc: Exception) {
            Logger.log(LogLevel.ERROR)
            emit(UpdateFailed(exc))
        }
    }

    /**
     * Unregister the update listener.
     */
    fun unregisterListener() {
        if (updateStrategy is NoOpUpdateHandler) return
        // Only the immediate handler registers the listener, so only that case has a registration
        // to remove.
        if (updateStrategy is ImmediateUpdateHandler) {
            appUpdateManager.unregisterListener(installStateListener)
            listenerRegistered = false
        }
    }

    /**
     * Resume an in-progress update.
     */

    fun resumeInProgressUpdate() {
        if (updateStrategy is NoOpUpdateHandler) return
        if (updateStrategy is ImmediateUpdateHandler && !listenerRegistered) {
            appUpdateManager.registerListener(installStateListener)
            listenerRegistered = true
        }

        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    showSnackbar()
                }
                if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // Caches the in-progress info because startUpdateFlow reads it from the field
                    // and returns early when it is null.
                    appUpdateInfo = info
                    startUpdateFlow()
                }
            }
    }

    /**
     * Show snackbar indicating the download has finished.
     */
    fun showSnackbar() {
        // With no current activity there is no view to attach to, so nothing is shown.
        val activity = activityProvider.getActivity() ?: return
        val hostView = activity.findViewById<View>(android.R.id.content)
        val message = resourceProvider.getString2(R.string.flexible_download_ready)
        val actButton = resourceProvider.getString2(R.string.general_complete)
        // The snackbar stays up until its action is pressed, and that action asks the manager to
        // install the downloaded update.
        Snackbar.make(
            hostView, message, Snackbar.LENGTH_INDEFINITE
        )
            .setAction(actButton) { appUpdateManager.completeUpdate() }
            .setActionTextColor(
                ContextCompat.getColor(activity, R.color.color_cameraActiveTool)
            )
            .show()
    }

    /**
     * Start the update flow based on the update strategy.
     */
    fun startUpdateFlow() {
        // All three guards must pass: an activity to launch from, cached update info, and a
        // handler that performs updates.
        val activity = activityProvider.getActivity() ?: return
        val info = appUpdateInfo ?: return
        if (updateStrategy is NoOpUpdateHandler) return
        try {
            if (updateStrategy is ImmediateUpdateHandler) {
                appUpdateManager.registerListener(installStateListener)
            }
            updateStrategy.startUpdate(appUpdateManager, info, activity)
        } catch (exc: IntentSender.SendIntentException) {
            Logger.log(LogLevel.ERROR)
        }
    }
}
