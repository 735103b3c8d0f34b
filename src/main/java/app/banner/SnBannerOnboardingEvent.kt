package app.banner

/** Continues the onboarding past the banner. */
object SnBannerOnboardingEvent : SnBannerEvent
