/*
 * The two wire encodings; SetPendingCall treats a HANDLER named "throw" as an error.
 */
package app.relay

/**
 * How a wire value is carried: as a plain JSON value, or as a named handler (a proxy or a thrown
 * error) whose value describes it.
 */
enum class RenderItem {
    RAW,
    HANDLER
}
