/*
 * Applies discover-screen values to the fragment's views by kind. Kind 0 handles navigation and
 * banner events, 1 feeds the prompt list, and 2 toggles the advertisement area. Kind 3 shows or
 * hides the tagged banner view, and any other kind drives the no-connection view and its gradient
 * animation. The banner-add path reuses a kind-3 handler to apply the view model's current banner
 * state right after inserting the view. A value of the wrong type for its kind throws
 * ClassCastException at the cast.
 */
package app.discover.events

import android.view.View
import androidx.core.view.children
import bannerstate.BannerAdShown
import bannerstate.BannerAdState
import com.applovin.mediation.ads.MaxAdView
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.presentation.DiscoverFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import logging.Logger

// One observer of the discover screen; kind selects what the incoming value is and how it is applied.
class DiscoverEventHandler(
    private val fragment: DiscoverFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // DiscoverEvent subtypes not matched below are ignored, since this when is a
                // statement.
                val event = value as DiscoverEvent
                when (event) {
                    is ShowSubscriptionScreenEvent -> {
                        val bannerPlacement = event.htmlRouterPlacement
                        fragment.navigator.navigateToSnBanner(
                            fragment.requireParentFragment(),
                            bannerPlacement
                        )
                    }

                    is OpenGptChatEvent -> {
                        val taskInput = event.taskInput
                        fragment.navigator.navigateToChat(
                            fragment.requireParentFragment(),
                            taskInput
                        )
                    }

                    is AddBannerAdEvent -> {
                        val adResult = event.bannerAdData
                        // Requires a live binding; the !! throws if it is null.
                        val binding = fragment.binding!!

                        // Removing every existing MaxAdView first keeps at most one banner in the
                        // container.
                        binding.container.children
                            .filterIsInstance<MaxAdView>()
                            .forEach { adViewInContainer ->
                                binding.container.removeView(adViewInContainer)
                            }

                        binding.container.addView(adResult.maxAdView)
                        // The added view shows only while the banner state says so (kind 3).
                        DiscoverEventHandler(fragment, 3)(fragment.viewModel.uiState().value.bannerAdState)
                        if (!adResult.isAdViewCached) {
                            adResult.maxAdView.loadAd()
                        }
                    }
                }
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val items = value as List<Nothing>
                // An adapter of another type is skipped silently by the safe cast.
                val adapter = fragment.binding!!.promptsList.adapter
                (adapter as? PromptAdapter)?.submitList(items)
            }

            2 -> {
                val visible = value as Boolean
                Logger.log(LogLevel.DEBUG)
                fragment.binding!!.advertisement.visibility =
                    if (visible) View.VISIBLE else View.GONE
            }

            3 -> {
                val state = value as BannerAdState
                Logger.log(LogLevel.DEBUG)
                val adView: MaxAdView? = fragment.binding!!.container
                    .findViewWithTag<MaxAdView>("banner_ad_view")
                // Does nothing if no view in the container carries the banner_ad_view tag.
                adView?.visibility = if (state is BannerAdShown) View.VISIBLE else View.GONE
            }

            else -> {
                val visible = value as Boolean
                Logger.log(LogLevel.DEBUG)
                val noConnectionView = fragment.binding!!.noConnection
                if (visible) {
                    noConnectionView.visibility = View.VISIBLE
                    noConnectionView.startGradientAnimation()
                } else {
                    noConnectionView.visibility = View.GONE
                    // Listeners are detached before cancelling so the hidden view's gradient stops
                    // updating.
                    val animator = noConnectionView.gradientAnimator
                    animator.removeAllUpdateListeners()
                    animator.cancel()
                }
            }
        }
    }
}
