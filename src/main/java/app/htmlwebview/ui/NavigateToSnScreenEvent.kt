/*
 * A WebViewEvent carrying an Onboarding placement, the type NavigateToSnBanner takes.
 */
package app.htmlwebview.ui

import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement

data class NavigateToSnScreenEvent(val placement: HtmlRouterPlacement.Onboarding) : WebViewEvent
