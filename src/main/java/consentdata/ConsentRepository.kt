package consentdata

import consentapi.ConsentFlow
import consentapi.ConsentHandler

/** One consent state, handed out by the consent module both as [ConsentFlow] and as [ConsentHandler]. */
class ConsentRepository : ConsentFlow, ConsentHandler
