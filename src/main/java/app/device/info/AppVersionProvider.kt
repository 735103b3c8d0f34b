/*
 * Derives an AppVersion from a version name. It falls back to the installed package's version name
 * when the given one is empty, and to DefaultVersion.value when anything fails. getAppVersion does
 * the lookup and error handling, while parseVersion in the companion does the number parsing and
 * needs no instance.
 */
package app.device.info

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import logging.Logger
import sdk.SdkVersions
import version.AppVersion
import version.DefaultVersion
import java.io.IOException

class AppVersionProvider(val application: Application) {

    fun getAppVersion(versionName: String): AppVersion = try {
        // An empty name means the installed package is asked. A null versionName there falls back
        // to the text of DefaultVersion.value.
        val appVersionName = if (versionName.isEmpty()) {
            val packageManager: PackageManager = application.packageManager
            val packageInfo: PackageInfo
            // API level 33 (Tiramisu) and above take PackageInfoFlags
            val flags =
                if (SdkVersions.current.apiLevel >= 33) {
                    packageManager.getPackageInfo(
                        application.packageName,
                        android.content.pm.PackageManager.PackageInfoFlags.of(0),
                    )
                } else {
                    @Suppress("DEPRECATION")
                    packageManager.getPackageInfo(application.packageName, 0)
                }
            packageInfo = flags
            packageInfo.versionName ?: DefaultVersion.value.toString()
        } else {
            versionName
        }
        parseVersion(appVersionName)
    } catch (e: Exception) {
        // every failure is logged as an error
        when (e) {
            is PackageManager.NameNotFoundException -> {
                Logger.log(LogLevel.ERROR)
            }
            is NumberFormatException -> {
                Logger.log(LogLevel.ERROR)
            }
            else -> {
                Logger.log(LogLevel.ERROR)
            }
        }
        DefaultVersion.value
    }

    // The installed package's version code.
    fun getVersionCode(): Long =
        application.packageManager.getPackageInfo(application.packageName, 0).longVersionCode

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun parseVersion(versionName: String): AppVersion {
            // Missing or non-numeric parts become 0, and the third part keeps only its digits. So
            // 2.10.3-beta gives 2, 10 and 3, and 1.x gives 1, 0 and 0.
            val parts = versionName.split(".")
            val major = parts.getOrNull(0)?.toIntOrNull() ?: 0
            val minor = parts.getOrNull(1)?.toIntOrNull() ?: 0
            val patch = parts.getOrNull(2)
                ?.filter { it.isDigit() }
                ?.toIntOrNull() ?: 0
            return AppVersion(major, minor, patch)
        }
    }
}
