package htmlbanner

/** An action that the SN banner's web view hands to the screen hosting it. */
interface BannerEventAction
