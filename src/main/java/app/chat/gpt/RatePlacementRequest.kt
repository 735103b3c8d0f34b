/*
 * Chat event asking for a custom rate prompt at a placement, with an optional callback; toString
 * labels it ShowCustomRateEvent.
 */
package app.chat.gpt

import app.chat.events.ChatEvent
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

data class RatePlacementRequest(
    val ratePlacement: RatePlacement,
    val onReviewFinished: (() -> Unit)? = null
) : ChatEvent {

    override fun toString(): String {
        return "ShowCustomRateEvent(ratePlacement=$ratePlacement, onReviewFinished=$onReviewFinished)"
    }
}
