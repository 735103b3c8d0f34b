/*
 * Names the scan chat's effects: copy and share carry text, and the rest reuse scan chat event
 * classes.
 */
package chatcontract

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan.ScanChatEvent

/** Puts [text] on the clipboard. */
data class CopyTextEffect(val text: String)

/** Shares [text] with another app. */
data class ShareTextEffect(val text: String)

/**
 * An alias adds no new type, so these effects are matched as the events themselves.
 */
typealias ShowMessageEffect = ScanChatEvent.ShowMessage

typealias ShowRateDialogEffect = ScanChatEvent.ShowAppReview

typealias ShowDislikeOptionsEffect = ScanChatEvent.NavigateToSolve
