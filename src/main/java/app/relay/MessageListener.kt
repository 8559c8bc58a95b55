/*
 * Callback for raw relay messages; each implementation decides which messages concern it.
 */
package app.relay

/**
 * Receives every message the page posts through the relay, as raw JSON.
 */
interface MessageListener {
    fun onMessage(json: String)
}
