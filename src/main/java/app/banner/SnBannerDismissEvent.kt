package app.banner

/** Leaves the banner screen. */
class SnBannerDismissEvent : SnBannerEvent
