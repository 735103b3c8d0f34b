/*
 * Reads the running API level from Build.VERSION.SDK_INT.
 */
package sdk

import android.os.Build
import homework.helper.math.solver.answers.essay.writer.ai.lib.platform.SdkVersion

/**
 * The Android version the app runs on.
 */
object SdkVersions {
    /**
     * A getter, so every read builds a new SdkVersion from the current level.
     */
    val current: SdkVersion
        get() = SdkVersion(Build.VERSION.SDK_INT)

    /**
     * True below Android 13, which shows no confirmation of its own when an app copies to the
     * clipboard, so the app shows one.
     */
    fun isClipboardSupported(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
}
