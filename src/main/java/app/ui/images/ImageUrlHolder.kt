/*
 * Holds one mutable URL string that callers read and write directly through its public field.
 */
package app.ui.images

/** The image URL an edition list currently goes by; its screen sets it as the value changes. */
class ImageUrlHolder {
    @JvmField var url: String = ""
}
