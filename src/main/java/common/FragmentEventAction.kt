/*
 * When invoked with a context, runs the fragment step that the kind code picks. The shown step
 * never reads the context.
 */
package common

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.banner.CloseToShowAd
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation.SnBannerFragment

/**
 * A fragment step that [kind] picks; the build has kind 2 alone: the SN banner screen closes to show
 * a rewarded ad, handing the banner id back under the subscription key.
 */
internal class FragmentEventAction(
    private val kind: Int,
    private val fragment: SnBannerFragment,
    private val event: Any?,
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        // Kind 2 needs the event to be a CloseToShowAd, or the cast throws. Any other kind throws
        // through error. The result is set before navigateUp so that it is stored for the previous
        // screen's result listener before this screen leaves the back stack.
        when (kind) {
            2 -> {
                fragment.setFragmentResult(
                    "SnBannerFragment.RequestKey.Subscription",
                    bundleOf("SnBannerFragment.Args.BannerId" to (event as CloseToShowAd).bannerId),
                )
                fragment.findNavController().navigateUp()
            }
            else -> error("Unknown fragment step $kind")
        }
    }
}
