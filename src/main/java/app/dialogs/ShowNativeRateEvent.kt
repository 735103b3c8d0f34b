/*
 * Has the same shape as ShowCustomRateEvent but is a distinct type, so handlers can tell them
 * apart.
 */
package app.dialogs

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

data class ShowNativeRateEvent(
    val ratePlacement: RatePlacement,
) : HistoryEvent
