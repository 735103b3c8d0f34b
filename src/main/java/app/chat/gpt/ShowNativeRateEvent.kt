/*
 * Chat event asking for the native rate prompt at a placement, with an optional completion
 * callback.
 */
package app.chat.gpt

import app.chat.events.ChatEvent
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

data class ShowNativeRateEvent(
    val ratePlacement: RatePlacement,
    val onReviewFinished: (() -> Unit)? = null
) : ChatEvent
