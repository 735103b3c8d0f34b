package app.crashlytics.session

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import x4.D0
import x4.Z_2
import x4.a0_2

object ProcessDetailsLookup {
    /**
     * @param processName The process name of the process.
     * @param pid The pid of the process.
     * @param importance The importance of the process.
     * @return The corresponding process details.
     */

    private fun createProcessInfo(processName: String, pid: Int, importance: Int = 0): a0_2 {
        // The fallback entry uses importance 0 and is never marked as the default process.
        val builder = Z_2()
        builder.a = processName
        builder.b = pid
        builder.c = importance
        builder.d = false
        // Flags pid, importance and the default-process value as set
        builder.e = (builder.e.toInt() or 1 or 2 or 4).toByte()
        return builder.a()

    }

    /**
     * @return The process details of all running processes for this app.
     */
    fun getAppProcesses(context: Context): ArrayList<a0_2> {
        // Only processes sharing this app's uid are kept. The application's processName identifies
        // the default process.
        val currentUid = context.applicationInfo.uid
        val processName = context.applicationInfo.processName

        // Find all running app processes.
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing service or a null list both give an empty list, and null entries are dropped.
        val runningProcessList =
            (if (activityManager != null) activityManager.runningAppProcesses else listOf())
                .orEmpty().filterNotNull()

        val appProcessInfoList: MutableList<ActivityManager.RunningAppProcessInfo> =
            java.util.ArrayList()
        for (runningProcess in runningProcessList) {
            if (runningProcess.uid == currentUid) {
                appProcessInfoList.add(runningProcess)
            }
        }

        val result = java.util.ArrayList<a0_2>(appProcessInfoList.size)
        for (appProcessInfo in appProcessInfoList) {
            val builder = Z_2()
            val appProcessName = appProcessInfo.processName
                ?: throw NullPointerException("Null processName")
            builder.a = appProcessName
            builder.b = appProcessInfo.pid
            builder.c = appProcessInfo.importance
            builder.d = appProcessName == processName
            // OR-ing 1, 2 and 4 sets the low three bits and keeps the rest, so 0 becomes 7.
            builder.e = (builder.e.toInt() or 1 or 2 or 4).toByte()
            result.add(builder.a())
        }
        return result
    }

    /**
     * Returns the process details for the current process, which may not be in the list of the app's
     * running processes.
     *
     * @param context Used to list the app's running processes.
     * @return The process details for the current process.
     */
    fun getCurrentProcessDetails(context: Context): D0 {
        val pid = android.os.Process.myPid()

        // Look for the current pid among the app's running processes
        for (processInfo in getAppProcesses(context)) {
            // The first entry whose pid matches wins.
            if (processInfo.b == pid) {
                return processInfo
            }
        }

        // We couldn't match the process details, let's generate something instead
        return  createProcessInfo( if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU )
            android.os.Process.myProcessName()
        else Application.getProcessName()?:"", pid)
    }
}
