/*
 * UI event carrying a photo Uri and prompt id for cropping.
 */
package app.camera.ui

import events.UiEvent
import android.net.Uri

data class OpenCropPhotoEvent(
    val uri: Uri,
    val promptId: Int
) : UiEvent
