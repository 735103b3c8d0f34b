package htmlbanner

/** The load state of the SN banner's web view, as the screen hosting it sees it. */
interface BannerState
