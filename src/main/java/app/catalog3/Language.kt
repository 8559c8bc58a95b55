/*
 * Holds a language code and an optional title. name falls back to Locale's display language for
 * the code when the title is null or empty; for example, code de on an English device gives
 * German.
 */
package app.catalog3

import java.util.Locale

/**
 * A language publications are filtered by: its name, its ISO code, and in search results the
 * number of hits. Without a name, the code's display name in the device language is shown.
 */
class Language(private val title: String?, val code: String) {
    @JvmField
    var count: Int = 0

    val name: String
        get() = if (title.isNullOrEmpty()) Locale(code).displayLanguage else title

    companion object {
        /** Java's Locale keeps the old codes of Hebrew, Indonesian and Yiddish; the service takes the current ones. */
        @JvmStatic
        fun normalize(code: String): String = when (code) {
            "iw" -> "he"
            "in" -> "id"
            "ji" -> "yi"
            else -> code
        }

        @JvmStatic
        fun fromCode(code: String): String = normalize(code)
    }
}
