package app.update

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.a_2
import com.google.android.play.core.install.InstallException
import logging.Logger2
import updatecore.ActivityResultCallback
import updatecore.AppUpdateInfo
import updatecore.AppUpdateManagerImpl
import updatecore.TaskRunnable
import updates.UpdateHandler

/**
 * Handles an immediate update, where the app is blocked until the update is applied.
 */
object ImmediateUpdateHandler : UpdateHandler {
    override fun startUpdate(
        appUpdateManager: a_2,
        info: AppUpdateInfo,
        activity: AppCompatActivity
    ) {
        // Both required option properties (appUpdateType, allowAssetPackDeletion) are always set here
        val setProperties = (0 or 1 or 2).toByte()
        // The mask 1|2 is always 3 here, so this branch never runs; each set bit marks one
        // required property.
        if (setProperties.toInt() != 3) {
            val missing = StringBuilder()
            if ((setProperties.toInt() and 1) == 0) {
                missing.append(" appUpdateType")
            }
            if ((setProperties.toInt() and 2) == 0) {
                missing.append(" allowAssetPackDeletion")
            }
            throw IllegalStateException("Missing required properties:" + missing.toString())
        }

        // Callback argument 0 selects the immediate update type; FlexibleUpdateHandler passes 1.
        appUpdateManager.c(info, activity, ActivityResultCallback(0))

    }

    override fun completeUpdate(appUpdateManager: a_2) {
        val packageName = appUpdateManager.c.packageName
        val managerImpl = appUpdateManager.a
        val connector = managerImpl.serviceConnector
        // With no service connection, the error code -9 is logged only when PlayCore error logging
        // is enabled, and a failed task is built.
        if (connector == null) {
            val args = arrayOf<Any?>(-9)
            val loggable = Log.isLoggable("PlayCore", 6)
            val logger = AppUpdateManagerImpl.logger
            if (loggable) {
                Logger2.log(logger.tag, "onError(%d)", args)
            }
            Tasks.forException<Void>(InstallException(-9))
        } else {
            val args = arrayOf<Any?>(packageName)
            AppUpdateManagerImpl.logger.info("completeUpdate(%s)", args)
            val source = TaskCompletionSource<Void>()
            // The request task is wrapped in a second task so it runs on the connector's handler
            // thread rather than the caller's.
            val requestTask = TaskRunnable(managerImpl, source, source, packageName, 1)
            val postTask = TaskRunnable(connector, source, source, requestTask, 2)
            connector.handler().post(postTask)
            // The task is built but not returned, so callers cannot observe completion or failure.
            source.task
        }
    }
}
