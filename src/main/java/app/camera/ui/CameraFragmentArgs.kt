/*
 * Holds the single required navigation argument of the camera screen, an integer prompt id, and
 * rebuilds it from a Bundle.
 */
package app.camera.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class CameraFragmentArgs(

    val promptId: Int

) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraFragmentArgs {
            bundle.classLoader = CameraFragmentArgs::class.java.classLoader

            val __promptId: Int

            // A missing key fails at once with IllegalArgumentException, because getInt alone
            // would return 0 for an absent key.
            if (bundle.containsKey("promptId")) {

                __promptId = bundle.getInt("promptId")

            } else {

                throw IllegalArgumentException("Required argument \"promptId\" is missing and does not have an android:defaultValue")

            }

            return CameraFragmentArgs(
                __promptId
            )
        }
    }
}
