package billing

/**
 * A state of the connection to the billing service (Disconnected).
 */
interface ConnectionState
