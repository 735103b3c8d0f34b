package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest

/** Asks the screen to take a picture into [uri]. */
data class TakePhoto(val uri: Uri)

/** Asks the screen to open the photo picker. */
data class PickVisualMedia(val request: PickVisualMediaRequest)

/** Asks the screen to explain a permission it needs, with a button that opens the settings. */
data class PermissionDialogEffect(val title: Int, val message: Int, val confirmButtonText: Int)

/** Asks the screen to show an alert whose confirm restarts the chat. */
data class AlertDialogEffect(val title: Int, val message: Int)

/** Asks the screen to open the limits paywall: no subscription and no free request left. */
object OpenLimitsPaywall

/** Asks the screen to close the chat. */
object NavigateBack
