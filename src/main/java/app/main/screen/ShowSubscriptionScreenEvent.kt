/*
 * Event asking the main screen to open the subscription screen for a given placement.
 */
package app.main.screen

import events.UiEvent
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement

data class ShowSubscriptionScreenEvent(
  val htmlRouterPlacement: HtmlRouterPlacement.FreeRequestCounter,
) : UiEvent
