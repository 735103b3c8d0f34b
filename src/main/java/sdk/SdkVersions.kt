package sdk

import android.os.Build
import homework.helper.math.solver.answers.essay.writer.ai.lib.platform.SdkVersion

/**
 * The Android version the app runs on.
 */
object SdkVersions {
    val current: SdkVersion
        get() = SdkVersion(Build.VERSION.SDK_INT)
}
