/*
 * Pairs an onboarding step number with its onboarding id, as UiAction.
 */
package app.paywall

data class OnboardingShown(val step: Int, val onboardingId: String):UiAction()
