package consentapi

/** The consent state as changed by its users; the tree calls no member of it. */
interface ConsentHandler
