/*
 * Holds four on/off flags for chat features, passable through Bundles or Intents as a Parcelable.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.chat.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatConfig(
    val extraOptionAvailable: Boolean,
    val chatInputAvailable: Boolean,
    val solveAnotherTaskAvailable: Boolean,
    val additionalQuestionEnabled: Boolean
) : Parcelable
