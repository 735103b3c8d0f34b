/*
 * Discover event requesting the subscription screen for a strip-ad placement.
 */
package app.discover.events

import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement

data class ShowSubscriptionScreenEvent(val htmlRouterPlacement: HtmlRouterPlacement.BannerStripAd) :
    DiscoverEvent
