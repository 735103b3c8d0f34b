package callbacks

/** Knows the callback URLs of the HTML pages (CallbacksHandlerImpl.allowedHosts). */
interface CallbacksHandler
