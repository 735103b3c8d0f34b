/*
 * Immutable HistoryEvent carrying only a RatePlacement, and equality compares that placement.
 */
package app.dialogs

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

data class ShowCustomRateEvent(
    val ratePlacement: RatePlacement,
) : HistoryEvent
