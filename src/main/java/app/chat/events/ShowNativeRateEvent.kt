/*
 * Chat event that asks for a native rating prompt at a placement, with an optional callback for
 * when the review ends.
 */
package app.chat.events

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

data class ShowNativeRateEvent(
    val ratePlacement: RatePlacement,
    val onReviewFinished: (() -> Unit)?
) : ChatEvent
