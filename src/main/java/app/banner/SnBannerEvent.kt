package app.banner

/** One-off events of the SN banner screen, handled by SnBannerDispatcher. */
interface SnBannerEvent
