/*
 * Holds the image crop screen's two navigation arguments and rebuilds them from a Bundle. It
 * throws IllegalArgumentException when imageCropUri or promptId is absent or when the URI is null.
 */
package app.navigation.events

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class ImageCropFragmentArgs(
    val imageCropUri: Uri,
    val promptId: Int
) : NavArgs {

    companion object {
        @JvmStatic
        @JvmName("fromBundle")
        fun fromBundle(bundle: Bundle): ImageCropFragmentArgs {
            // Uses this class's loader so the stored Uri Parcelable can be unmarshalled.
            bundle.classLoader = ImageCropFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("imageCropUri")) {
                throw IllegalArgumentException("Required argument \"imageCropUri\" is missing and does not have an android:defaultValue")
            }
            val imageCropUri: Uri? = if (Parcelable::class.java.isAssignableFrom(Uri::class.java) || Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                bundle.get("imageCropUri") as Uri?
            } else {
                throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (imageCropUri == null) {
                throw IllegalArgumentException("Argument \"imageCropUri\" is marked as non-null but was passed a null value.")
            }
            if (!bundle.containsKey("promptId")) {
                throw IllegalArgumentException("Required argument \"promptId\" is missing and does not have an android:defaultValue")
            }
            // getInt runs only after the key is confirmed present, so its default of 0 never
            // stands in for a missing key.
            return ImageCropFragmentArgs(imageCropUri, bundle.getInt("promptId"))
        }
    }
}
