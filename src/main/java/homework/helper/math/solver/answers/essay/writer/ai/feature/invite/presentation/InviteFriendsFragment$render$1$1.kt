/*
 * Reads UiState.titleText through a property reference, casting the receiver to UiState first.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation

import invite.ui.UiState
import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to UiState.titleText used while rendering
internal object `InviteFriendsFragment$render$1$1` : PropertyReference1Impl(
    UiState::class.java,
    "titleText",
    "getTitleText()Ljava/lang/CharSequence;",
    0,
) {
    /**
     * A receiver that is not a UiState makes the cast throw ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as UiState).titleText
}
