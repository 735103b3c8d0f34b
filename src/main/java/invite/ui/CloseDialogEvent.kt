/*
 * An event with no payload; since its only field is always Unit, every instance is equal.
 */
package invite.ui

internal data class CloseDialogEvent(val data: Unit = Unit)
