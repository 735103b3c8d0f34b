/*
 * Handles the result a banner screen returns under the subscription request key. A non-empty
 * banner id starts the view model's rewarded-ad flow, and in either case the stored result and
 * this listener are then cleared.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import android.os.Bundle
import androidx.fragment.app.clearFragmentResultListener
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import logging.Logger

class BannerResultListener(
    private val fragment: CameraFragment,
) : Function2<String, Bundle, Unit> {
    override fun invoke(requestKey: String, result: Bundle) {
        Logger.log(LogLevel.DEBUG)
        (result.getString("SnBannerFragment.Args.BannerId") ?: "").let { bannerId ->
            if (bannerId.isNotEmpty()) {
                fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.getViewModel().onShowRewardedAdClicked(source = bannerId) }
            }
        }

        // Clearing both makes each registration fire once, even when the id is missing or empty.
        fragment.parentFragmentManager.clearFragmentResult("SnBannerFragment.RequestKey.Subscription")
        fragment.clearFragmentResultListener("SnBannerFragment.RequestKey.Subscription")
    }
}
