/*
 * The two operations a relay message can ask for at its target path.
 */
package app.relay

/**
 * What a message asks the other side to do with its path: set a value there, or call it.
 */
enum class BaseEffect {
    SET,
    APPLY
}
