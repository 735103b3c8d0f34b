/*
 * Toast request whose icon defaults to the share drawable; text has no default and must always be
 * given.
 */
package invite.ui

import androidx.annotation.DrawableRes
import homework.helper.math.solver.answers.essay.writer.ai.R

internal data class ShowToastEvent(
    @DrawableRes val iconResId: Int = R.drawable.ic_toast_share,
    val text: String
) : InviteEvent
