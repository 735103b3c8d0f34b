package app.chat.events

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

/**
 * Defines a chat event that asks for the custom rating prompt, with an optional completion
 * callback.
 */
data class ShowCustomRateEvent(
    val ratePlacement: RatePlacement,
    val onReviewFinished: (() -> Unit)?,
) : ChatEvent
