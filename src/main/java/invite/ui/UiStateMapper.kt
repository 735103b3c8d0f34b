/*
 * A state reducer that replaces all four texts with values fixed at construction, keeping the
 * styling of the two Spanned titles.
 */
package invite.ui

import android.text.Spanned

internal class UiStateMapper(
    private val titleText: Spanned,
    private val titleStepText: Spanned,
    private val titleThirdStepText: String,
    private val inviteLinkText: String
) : (UiState) -> UiState {

    /**
     * The incoming texts are discarded, so every call yields equal states. copy builds a new
     * object and leaves the input unchanged.
     */
    override fun invoke(state: UiState) = state.copy(
        titleText = titleText,
        titleStepText = titleStepText,
        titleThirdStepText = titleThirdStepText,
        inviteLinkText = inviteLinkText
    )
}
