package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import android.view.View
import app.chat.gpt.FragmentScopeInit

/**
 * Close button listener; it hands the custom-chat flag to the view model's close flow.
 */
internal class GptChatCloseListener(
    private val fragment: GptChatFragment,
    private val isCustomChat: Boolean,
) : View.OnClickListener  {

    override fun onClick(v: View?) {
        fragment.viewModel.onCloseChatScreen(FragmentScopeInit(fragment, isCustomChat, 1))
    }
}
