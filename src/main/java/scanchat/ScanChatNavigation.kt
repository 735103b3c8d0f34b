package scanchat

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan.ScanChatEvent

/** The older scan chat's "solve another task": back to the camera for a new task. */
object Loading

/** The older scan chat's "solve another task" without a free request or subscription: the limits paywall. */
typealias Paywall = ScanChatEvent.NavigateToLimits
