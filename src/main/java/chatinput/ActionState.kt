/*
 * Describes each state of the chat input's action button as an icon, a background and an enabled
 * flag; all states share one background.
 */
package chatinput

import androidx.annotation.DrawableRes
import homework.helper.math.solver.answers.essay.writer.ai.R

/** What the chat input's action button shows and does: voice input while empty, send once text is typed. */
sealed class ActionState(
    @DrawableRes val iconResId: Int,
    @DrawableRes val backgroundResId: Int,
    val enabled: Boolean,
)

/**
 * Both usable states are enabled and differ only in icon. The error states reuse these icons with
 * enabled set to false.
 */
object EmptyInputState : ActionState(R.drawable.all_ic_mic, R.drawable.chat_input_action_bg, true)

object FilledInputState : ActionState(R.drawable.ic_send, R.drawable.chat_input_action_bg, true)

/** The input can't be used (no requests left); the field pulses. */
object ErrorInputState : ActionState(R.drawable.all_ic_mic, R.drawable.chat_input_action_bg, false)

/** The action can't be used while an answer is on its way. */
object ErrorActionState : ActionState(R.drawable.ic_send, R.drawable.chat_input_action_bg, false)
