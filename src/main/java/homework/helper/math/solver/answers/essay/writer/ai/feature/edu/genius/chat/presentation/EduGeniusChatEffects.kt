package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest

/** Asks the screen to take a picture into [uri]. */
data class TakePhoto(val uri: Uri)

/** Asks the screen to open the photo picker. */
data class PickVisualMedia(val request: PickVisualMediaRequest)
