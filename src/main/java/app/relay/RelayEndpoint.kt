package app.relay

/**
 * One endpoint the page opened on the relay, known by its id.
 */
class RelayEndpoint(val id: String?)
