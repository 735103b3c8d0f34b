/*
 * Holds the invite screen's texts; CharSequence lets styled Spanned values and plain strings share
 * one type.
 */
package invite.ui

internal data class UiState(
    val titleText: CharSequence,
    val titleStepText: CharSequence,
    val titleThirdStepText: CharSequence,
    val inviteLinkText: CharSequence
)
