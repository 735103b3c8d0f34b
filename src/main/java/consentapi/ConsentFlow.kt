package consentapi

/** The consent state as read by its users; the tree calls no member of it. */
interface ConsentFlow
