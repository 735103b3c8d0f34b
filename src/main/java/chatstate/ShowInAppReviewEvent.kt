package chatstate

import app.chat.events.ChatEvent
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

/** Asks the screen to start the Play in-app review for [ratePlacement]. */
data class ShowInAppReviewEvent(
    val ratePlacement: RatePlacement,
    val onReviewFinished: (() -> Unit)?,
) : ChatEvent
