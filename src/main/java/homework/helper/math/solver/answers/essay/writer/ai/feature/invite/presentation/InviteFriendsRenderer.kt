/*
 * Registers four renders on a RenderQueue, each pairing one UiState property with an
 * InviteFriendsCallback built from the fragment and an integer.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation

import invite.ui.InviteFriendsCallback
import invite.ui.UiState
import render.RenderQueue

// Binds each state property to the fragment callback that renders it
class InviteFriendsRenderer(val fragment: InviteFriendsFragment) : (RenderQueue) -> Unit {

    /**
     * Must run on the queue before state updates arrive, or those properties have no render bound.
     */
    override fun invoke(renderQueue: RenderQueue) {
        with(renderQueue) {
            // titleText takes 4, while the three properties below take 0, 1 and 2 in order.
            addRender(
                mapper = UiState::titleText,
                render = InviteFriendsCallback(fragment, 4)
            )

            addRender(
                mapper = UiState::titleStepText,
                render = InviteFriendsCallback(fragment, 0)
            )

            addRender(
                mapper = UiState::titleThirdStepText,
                render = InviteFriendsCallback(fragment, 1)
            )

            addRender(
                mapper = UiState::inviteLinkText,
                render = InviteFriendsCallback(fragment, 2)
            )
        }
    }
}
