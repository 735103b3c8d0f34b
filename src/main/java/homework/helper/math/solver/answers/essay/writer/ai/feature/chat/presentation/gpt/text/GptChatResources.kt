package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import android.content.Context
import homework.helper.math.solver.answers.essay.writer.ai.R

/** The GPT chat screen's sizes, read from the app's resources. */
class GptChatResources(context: Context) {
    /** Space below each message of the chat list, in pixels. */
    val itemSpacing: Int = context.resources.getDimensionPixelSize(R.dimen.gpt_chat_item_spacing)
}
