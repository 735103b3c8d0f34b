/*
 * Navigation action to the image crop screen, carrying the photo Uri and the prompt id as Bundle
 * arguments under the keys imageCropUri and promptId.
 */
package app.camera.ui

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

// --- Navigation Action: Navigate to Image Crop Fragment ---
data class NavigateToImageCrop(
    val imageCropUri: Uri,
    val promptId: Int
) : NavDirections {

    override val actionId: Int
        get() = 2131362621

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The branch depends on the class, not the value. Uri implements Parcelable, so
            // putParcelable is taken, and the Serializable path only serves types that are not
            // Parcelable.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("imageCropUri", this.imageCropUri as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    throw UnsupportedOperationException(
                        Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putSerializable("imageCropUri", this.imageCropUri as Serializable)
            }
            result.putInt("promptId", this.promptId)
            return result
        }

}
