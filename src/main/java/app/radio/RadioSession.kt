/*
 * Holds one process-wide, mutable reference to a RadioSession. It is null until some caller
 * assigns it.
 */
package app.radio

/**
 * The radio being played in the background, if any; playback state changes are routed to it.
 */
class RadioSession {
    companion object {
        var radio: RadioSession? = null
    }
}
