/*
 * Routes a fragment result to the chat view model, with the branch chosen by the type given at
 * construction. Type 0 reads a boolean under the delivered key and passes it on as the dislike
 * outcome. Any other type reads a banner id and passes it on. Each branch then clears the stored
 * result and the listener for its fixed request key.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import android.os.Bundle
import androidx.fragment.app.clearFragmentResultListener
import androidx.lifecycle.viewModelScope
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.Logger
import kotlinx.coroutines.launch

/**
 * Fragment result listener of [GptChatFragment].
 * type=0 => dislike option result, passed to [GptChatViewModel.onDislikeOptionSuccess]
 * other types => banner result, passed to [GptChatViewModel.onShowRewardedAdClicked]
 */
class GptFragmentResultListener(
    private val fragment: GptChatFragment,
    private val type: Int
) : (String, Bundle) -> Unit {

    /**
     * Both view-model calls are launched in viewModelScope, so the clearing below runs without
     * waiting for them.
     */
    override fun invoke(key: String, bundle: Bundle) {
        when (type) {
            0 -> {
                Logger.d(LogTopic.NONE) { "Dislike option result received" }
                val isDislikeSuccessful =
                    bundle.getBoolean(key, false)
                fragment.viewModel.viewModelScope.launch { fragment.viewModel.onDislikeOptionSuccess(isDislikeSuccessful) }
                fragment.parentFragmentManager.clearFragmentResult("DislikeOptionRootFragment.Args.DislikeSuccessful")
                fragment.clearFragmentResultListener("DislikeOptionRootFragment.Args.DislikeSuccessful")
            }

            else -> {
                Logger.d(LogTopic.NONE) { "Banner result received" }
                // A missing or empty banner id skips the view-model call, but the result and
                // listener are still cleared.
                bundle.getString("SnBannerFragment.Args.BannerId")?.let { bannerId ->
                    if (bannerId.isNotEmpty()) fragment.viewModel.viewModelScope.launch { fragment.viewModel.onShowRewardedAdClicked(bannerId) }
                }
                fragment.parentFragmentManager.clearFragmentResult("SnBannerFragment.RequestKey.Subscription")
                fragment.clearFragmentResultListener("SnBannerFragment.RequestKey.Subscription")
            }
        }
    }
}
