package chatcontract

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

/** Puts [text] on the clipboard. */
data class CopyTextEffect(val text: String)

/** Shares [text] with another app. */
data class ShareTextEffect(val text: String)

/** Shows a short [message]. */
data class ShowMessageEffect(val message: String)

/** Offers the rate dialog for [placement]; [onClose] runs once it is done with. */
class ShowRateDialogEffect(val placement: RatePlacement, val onClose: () -> Unit)

/** Opens the dislike options for an answer to a task of [taskType]. */
data class ShowDislikeOptionsEffect(val taskType: String)
