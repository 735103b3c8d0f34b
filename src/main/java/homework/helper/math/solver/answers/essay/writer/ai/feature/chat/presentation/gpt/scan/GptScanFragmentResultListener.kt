/*
 * Handles fragment results for the scan chat fragment in one of two modes, chosen by key. A
 * nonzero key reads a dislike-success flag, and zero reads a banner id for a rewarded ad. Each
 * branch passes its value to the view model, then clears the stored result and removes the
 * listener, so each result is consumed once.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import android.os.Bundle
import androidx.fragment.app.clearFragmentResultListener

internal class GptScanFragmentResultListener(
    val fragment: GptScanChatFragment,
    val key: Int
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, result: Bundle) {
        when {
            key != 0 -> {
                // The dislike flag is stored under the request key itself
                result
                    .getBoolean(requestKey, false)
                    .also { isSuccessful ->
                        fragment.viewModel.onDislikeOptionSuccess(isSuccessful)
                    }

                // The key cleared here is fixed rather than taken from requestKey, so it matches
                // only when the listener was registered under this same key.
                fragment.parentFragmentManager
                    .clearFragmentResult("DislikeOptionRootFragment.RequestKey.DislikeSuccessful")

                fragment
                    .clearFragmentResultListener(
                        "DislikeOptionRootFragment.RequestKey.DislikeSuccessful"
                    )
            }

            else -> {
                // A missing or empty banner id is skipped, but the result and the listener are
                // still cleared below.
                result
                    .getString("SnBannerFragment.Args.BannerId")
                    ?.takeIf { it.isNotEmpty() }
                    ?.also { placement ->
                        fragment.viewModel.onShowRewardedAdClicked(bannerId = placement)
                    }

                fragment.parentFragmentManager
                    .clearFragmentResult("SnBannerFragment.RequestKey.Subscription")

                fragment
                    .clearFragmentResultListener(
                        "SnBannerFragment.RequestKey.Subscription"
                    )
            }
        }
    }
}
