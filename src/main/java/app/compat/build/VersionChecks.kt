/*
 * Decides whether the device counts as at least VanillaIceCream: API 35 or higher always does, API
 * 34 only when its preview codename compares high enough, and lower levels never do; the object's
 * init queries SdkExtensions once.
 */
package app.compat.build

import android.os.Build
import android.os.ext.SdkExtensions

object VersionChecks  {
    /**
     * Release builds report "REL" and never match; otherwise the comparison ignores case, so
     * codename "VanillaIceCream" against itself gives 0 and returns true.
     */
    fun isCodenameAtLeast(codename: String, buildCodename: String): Boolean =
        "REL" != buildCodename &&
                buildCodename.uppercase().compareTo(codename.uppercase()) >= 0

    const val NONE = 0

    init {
        val sdkInt = Build.VERSION.SDK_INT
        // Results are discarded; the calls run once when the object is initialised
        if (sdkInt >= 30) SdkExtensions.getExtensionVersion(30)
        if (sdkInt >= 30) SdkExtensions.getExtensionVersion(31)
        if (sdkInt >= 30) SdkExtensions.getExtensionVersion(33)
        if (sdkInt >= 30) SdkExtensions.getExtensionVersion(1000000)
    }

    val isAtLeastVanillaIceCream: Boolean
        get() {
            if (Build.VERSION.SDK_INT < 35) {
                // Only API 34 reaches the codename check, where a preview build can still qualify.
                if (Build.VERSION.SDK_INT < 34) return false
                return isCodenameAtLeast("VanillaIceCream", Build.VERSION.CODENAME)
            } else {
                return true
            }
        }

}
